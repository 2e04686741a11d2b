/*
 * Stand-in for the IMA ads SDK's com.google.ads.interactivemedia.v3.api.ImaSdkFactory, which is not served.
 * Only the members the app calls: getInstance() and createImaSdkSettings().
 */
package com.google.ads.interactivemedia.v3.api;

public class ImaSdkFactory {

    private static final ImaSdkFactory INSTANCE = new ImaSdkFactory();

    public static ImaSdkFactory getInstance() {
        return INSTANCE;
    }

    public ImaSdkSettings createImaSdkSettings() {
        return new ImaSdkSettings();
    }
}
