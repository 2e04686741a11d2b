/*
 * Stand-in for the IMA ads SDK's com.google.ads.interactivemedia.v3.api.ImaSdkSettings, which is not served.
 * Only the member the app calls: setLanguage(String).
 */
package com.google.ads.interactivemedia.v3.api;

public class ImaSdkSettings {

    private String language = "en";

    public void setLanguage(String language) {
        this.language = language;
    }
}
