/*
 * True only when the link contains both "/vod/downloads/vod" and "_enc".
 */
package com.privator.app.fam.player.helper;

abstract public class VodFileChecker {

    public static boolean isEncryptedVodFile(String link) {
        return link.contains("/vod/downloads/vod") && link.contains("_enc");
    }
}
