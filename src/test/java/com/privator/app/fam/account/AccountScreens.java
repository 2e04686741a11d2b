package com.privator.app.fam.account;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.privator.app.fam.BackendTest;
import com.privator.app.fam.ui.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** What the account tests share: typing, clicking, following the screen the program opens next. */
abstract class AccountScreens extends BackendTest {

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    static String toast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }


    /** The main screen, signed in. */
    MainActivity signedInMain(String mobile, String password) throws Exception {
        signIn(mobile, password);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The main screen, signed in, after a click on a drawer entry: the Intent it starts. */
    Intent fromDrawer(String mobile, String password, int entry, Class<?> screen) throws Exception {
        MainActivity main = signedInMain(mobile, password);
        assertNotNull(main.findViewById(entry));
        click(main, entry);
        return started(main, screen);
    }

    /** The stand-in's record of a user. */
    JsonObject user(String mobile) {
        synchronized (server) {
            for (JsonElement u : server.data().getAsJsonArray("users"))
                if (u.getAsJsonObject().get("username").getAsString().equals(mobile)) return u.getAsJsonObject();
        }
        return null;
    }

    /** A row of a list, laid out as on a phone screen. */
    static View row(RecyclerView list, int i) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(i);
    }
}
