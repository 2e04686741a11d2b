package com.privator.app.fam.content;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.privator.app.fam.BackendTest;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** What the content tests share: following the screens the program opens and reading the stand-in's state. */
abstract class ContentScreens extends BackendTest {

    /** A plain screen to open others from, as the program's lists and slides do through OpenHelper. */
    static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Waits for the program to start a screen of this class and returns the Intent it built. */
    Intent started(Activity from, Class<?> screen) {
        Intent[] found = new Intent[1];
        idleUntil(() -> {
            for (Intent i; found[0] == null && (i = shadowOf(from).getNextStartedActivity()) != null; )
                if (i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) found[0] = i;
            return found[0] != null;
        });
        return found[0];
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static void click(View root, int id) {
        root.findViewById(id).performClick();
    }

    /** Runs what is queued on the main looper (dialog buttons answer through it). */
    static void idle() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The row a list shows for this position, scrolled into view. */
    static View row(androidx.recyclerview.widget.RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    static String toast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /** A seeded user of the stand-in, read under its lock. */
    JsonObject user(String id) {
        synchronized (server) {
            for (var u : server.data().getAsJsonArray("users"))
                if (u.getAsJsonObject().get("userId").getAsString().equals(id)) return u.getAsJsonObject().deepCopy();
        }
        return null;
    }
}
