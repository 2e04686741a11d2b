/*
 * Enumerates three repeat modes: none, repeat the music, repeat the album.
 */
package com.privator.app.fam.musicPlayer;

public enum RepeatStatus {
    NoRepeat,
    RepeatMusic,
    RepeatAlbum,
}
