/*
 * Stand-in for the IMA ads SDK's com.google.ads.interactivemedia.v3.api.ImaSdkSettings, which is not served.
 * Only the members the app calls: setLanguage(String) (and its getter).
 */
package com.google.ads.interactivemedia.v3.api;

public class ImaSdkSettings {

    private String language = "en";

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getLanguage() {
        return language;
    }
}
