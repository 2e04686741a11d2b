/*
 * Tracks whether any activity of the app is on screen by listening to the activity lifecycle
 * callbacks of the Application it registers with. One process-wide instance is created by init or
 * by the first parameterised get, and the no-argument get throws until that has happened. A resume
 * marks the app foreground at once and tells each AppListener only on the background-to-foreground
 * transition. A pause only posts a delayed ForegroundCheck, so moving between two activities
 * within the delay does not count as leaving. The static currentActivity records the class name of
 * the last resumed activity.
 */
package com.lorredex.push;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import core.ForegroundCheck;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ForegroundManager implements Application.ActivityLifecycleCallbacks {

    public static final String TAG = ForegroundManager.class.getName();

    private Handler handler = new Handler();
    /**
     * Copy-on-write, so listeners may add or remove themselves while onActivityResumed is
     * iterating over them.
     */
    public List<AppListener> listeners = new CopyOnWriteArrayList<>();
    private Runnable check;

    public boolean foreground = false;
    public boolean paused = true;

    private static ForegroundManager instance;
    private static String currentActivity = null;

    /**
     * Milliseconds a pause waits before the state is rechecked; a resume inside this window
     * cancels the pending check.
     */
    private static final long CHECK_DELAY = 500;

    public static ForegroundManager get(Application application) {
        if (instance == null) {
            init(application);
        }
        return instance;
    }

    public static ForegroundManager get(Context context) {
        if (instance == null) {
            Context appContext = context.getApplicationContext();
            if (appContext instanceof Application)
                return init((Application) appContext);
            throw new IllegalStateException("ForegroundManager is not initialised and cannot obtain the Application object");
        }
        return instance;
    }

    public static ForegroundManager get() {
        if (instance == null) {
            throw new IllegalStateException("ForegroundManager is not initialised - invoke at least once with parameterised init/get");
        }
        return instance;
    }

    public static ForegroundManager init(Application application) {
        if (instance == null) {
            instance = new ForegroundManager();
            application.registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    public void addListener(AppListener listener) {
        listeners.add(listener);
    }

    public String getActiveActivityClassName() {
        return currentActivity;
    }

    public boolean isBackground() {
        return !foreground;
    }

    public boolean isForeground() {
        return foreground;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
        paused = true;

        // Only one check is ever pending: an earlier one is removed before the new one is posted.
        if (check != null) {
            handler.removeCallbacks(check);
        }

        handler.postDelayed(check = new ForegroundCheck(this), CHECK_DELAY);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        paused = false;
        // Captured before foreground is set, so listeners fire only on the transition and not on
        // every resume.
        boolean wasBackground = !foreground;
        foreground = true;

        if (check != null) {
            handler.removeCallbacks(check);
        }

        if (wasBackground) {
            Log.d(TAG, "app foreground");
            for (AppListener l : listeners) {
                try {
                    l.onBecameForeground(activity.getClass());
                } catch (Exception exc) {
                    Log.e(TAG, "AppListener threw exception!", exc);
                }
            }
        } else {
            Log.d(TAG, "still foreground");
        }

        currentActivity = activity.getClass().getName();
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    public void removeListener(AppListener listener) {
        listeners.remove(listener);
    }

    public void removeListeners() {
        listeners.clear();
    }
}
