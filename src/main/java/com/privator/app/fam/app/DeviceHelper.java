/*
 * Reads the device's ANDROID_ID from the secure system settings through the given context's
 * content resolver.
 */
package com.privator.app.fam.app;

import android.content.Context;
import android.provider.Settings;

public abstract class DeviceHelper {

    /**
     * The device's ANDROID_ID.
     */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
