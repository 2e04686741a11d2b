/*
 * Forwards connectivity-change broadcasts to a NetworkChangeListener. The constructor registers
 * the receiver on the given context at once, so each instance pairs with one unregister call on
 * that same context. Each broadcast holds a partial wake lock while the listener runs.
 */
package com.lorredex.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.PowerManager;

import core.NetworkChangeListener;

public class NetworkConnectionIntentReceiver extends BroadcastReceiver {

    public NetworkChangeListener listener;
    public Context context;

    /**
     * Registers the broadcast listener with the context
     */
    public NetworkConnectionIntentReceiver(Context context, NetworkChangeListener listener) {
        this.listener = listener;
        this.context = context;
        context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        PowerManager manager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // A partial wake lock keeps the CPU running for the listener's call even with the screen
        // off.
        PowerManager.WakeLock wakeLock = manager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "BROKER");
        wakeLock.acquire();
        listener.onChange(context, intent);
        wakeLock.release();
    }

    public void unregister() {
        context.unregisterReceiver(this);
    }

}
