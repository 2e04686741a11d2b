// Stand-in for the Piwik PRO Android SDK's pro.piwik.sdk.extra.TrackHelper (not served by Maven Central).
// Written from the app's callers: track().event(category, action).name(label).with(tracker) and
// track().screen(path).title(title).with(tracker).
package pro.piwik.sdk.extra;

import java.util.LinkedHashMap;
import java.util.Map;

import pro.piwik.sdk.Tracker;

public class TrackHelper {

    public static TrackHelper track() {
        return new TrackHelper();
    }

    public EventBuilder event(String category, String action) {
        return new EventBuilder(category, action);
    }

    public Screen screen(String path) {
        return new Screen(path);
    }

    public static class EventBuilder {
        private final Map<String, String> params = new LinkedHashMap<>();

        EventBuilder(String category, String action) {
            params.put("e_c", category);
            params.put("e_a", action);
        }

        public EventBuilder name(String name) {
            params.put("e_n", name);
            return this;
        }

        /**
         * The tracker in this stub only keeps and logs the parameter map; the SDK's tracker sends
         * it to the analytics server.
         */
        public void with(Tracker tracker) {
            tracker.track(params);
        }
    }

    public static class Screen {
        private final Map<String, String> params = new LinkedHashMap<>();

        Screen(String path) {
            params.put("url", path);
        }

        public Screen title(String title) {
            params.put("action_name", title);
            return this;
        }

        public void with(Tracker tracker) {
            tracker.track(params);
        }
    }
}
