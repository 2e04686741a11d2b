/*
 * Each method matches a MusicPlayerEventBus method with the same name and arguments, and is called
 * on the thread that posted the event.
 */
package player;

import com.privator.app.fam.api.model.structure.SerialItem;

/**
 * Receives the music player's events from MusicPlayerEventBus.
 */
public interface MusicPlayerListener {
    void play(SerialItem item);

    void pause(SerialItem item);

    void next(SerialItem item);

    void previous(SerialItem item);

    void ready(SerialItem item);

    void stop();

    void seekTo(long positionMs, long durationMs);

    void settingsChanged();
}
