package com.privator.app.fam.main;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.privator.app.fam.BackendTest;
import com.privator.app.fam.R;
import com.privator.app.fam.app.AppController;
import com.privator.app.fam.ui.activity.MainActivity;

import org.robolectric.Robolectric;

/** What the main-screen tests share: the main screen as the start opens it, its tabs, the screens it starts. */
abstract class MainScreens extends BackendTest {
    static final String MOBILE = "09120000001", PASSWORD = "secret1";

    /** The main screen for a guest, visible, once its first tab is on screen. */
    MainActivity guestMain() {
        AppController.makeEncryptedRestApiService("");
        return shown(Robolectric.buildActivity(MainActivity.class).setup().get());
    }

    MainActivity shown(MainActivity main) {
        idleUntil(() -> tab(main) != null && tab(main).isVisible());
        return main;
    }

    static Fragment tab(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    /** Taps a bottom tab and waits for its fragment. */
    <T extends Fragment> T openTab(MainActivity main, int button, Class<T> type) {
        main.findViewById(button).performClick();
        idleUntil(() -> type.isInstance(tab(main)) && tab(main).isVisible());
        return type.cast(tab(main));
    }


    /** The stand-in's record of a user. */
    JsonObject user(String mobile) {
        synchronized (server) {
            for (JsonElement u : server.data().getAsJsonArray("users"))
                if (u.getAsJsonObject().get("username").getAsString().equals(mobile)) return u.getAsJsonObject();
        }
        return null;
    }

    /** A list laid out as on a phone screen (Robolectric doesn't lay out by itself). */
    static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        return list;
    }
}
