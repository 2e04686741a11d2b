package player;

import com.privator.app.fam.api.model.structure.SerialItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide list of music player listeners. The music service posts its events here and every
 * registered listener (the service itself, the mini player) receives them on the posting thread.
 */
public abstract class MusicPlayerEventBus {

    private static final List<MusicPlayerListener> listeners = new ArrayList<>();

    public static void register(MusicPlayerListener listener) {
        if (!listeners.contains(listener))
            listeners.add(listener);
    }

    public static void delete(MusicPlayerListener listener) {
        listeners.remove(listener);
    }

    /**
     * A copy is walked, so a listener may register or delete itself while an event is delivered.
     */
    private static List<MusicPlayerListener> current() {
        return new ArrayList<>(listeners);
    }

    public static void play(SerialItem item) {
        for (MusicPlayerListener listener : current()) listener.play(item);
    }

    public static void pause(SerialItem item) {
        for (MusicPlayerListener listener : current()) listener.pause(item);
    }

    public static void next(SerialItem item) {
        for (MusicPlayerListener listener : current()) listener.next(item);
    }

    public static void previous(SerialItem item) {
        for (MusicPlayerListener listener : current()) listener.previous(item);
    }

    public static void ready(SerialItem item) {
        for (MusicPlayerListener listener : current()) listener.ready(item);
    }

    public static void stop() {
        for (MusicPlayerListener listener : current()) listener.stop();
    }

    public static void seekTo(long positionMs, long durationMs) {
        for (MusicPlayerListener listener : current()) listener.seekTo(positionMs, durationMs);
    }

    public static void settingsChanged() {
        for (MusicPlayerListener listener : current()) listener.settingsChanged();
    }
}
