// Stand-in for the Piwik PRO Android SDK's pro.piwik.sdk.Tracker (not served by Maven Central).
// Written from the app's callers: it keeps the tracked screens and events of this process, in order.
package pro.piwik.sdk;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Tracker {
    private final Context context;
    private final List<Map<String, String>> tracked = new ArrayList<>();

    public Tracker(Context context) {
        this.context = context;
    }

    public synchronized void track(Map<String, String> params) {
        tracked.add(params);
        Log.d("Tracker", String.valueOf(params));
    }

    public synchronized List<Map<String, String>> getTracked() {
        return new ArrayList<>(tracked);
    }
}
