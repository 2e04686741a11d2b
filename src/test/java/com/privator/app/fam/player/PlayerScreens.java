package com.privator.app.fam.player;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.exoplayer2.Player;
import com.google.gson.JsonElement;
import com.privator.app.fam.BackendTest;
import com.privator.app.fam.R;
import com.privator.app.fam.player.activity.BasePlayerActivity;
import com.privator.app.fam.player.activity.VodPlayerActivity;
import com.privator.app.fam.ui.activity.VodDetailsActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

/** Player tests: follow the screen a caller starts, and read what the stand-in holds. */
abstract class PlayerScreens extends BackendTest {

    /** Waits for the activity the given one starts, checks its class and brings it up with that Intent. */
    protected <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Opens the details screen of a VOD as a tap in a list does and presses play: the player it starts. */
    protected ActivityController<VodPlayerActivity> playFromDetails(int id) {
        return playFromDetails(new Intent(context(), VodDetailsActivity.class).putExtra("KEY_ITEM_ID", id));
    }

    protected ActivityController<VodPlayerActivity> playFromDetails(Intent intent) {
        VodDetailsActivity details = Robolectric.buildActivity(VodDetailsActivity.class, intent).setup().get();
        idleUntil(() -> details.findViewById(R.id.btn_play).isShown());
        details.findViewById(R.id.btn_play).performClick();
        return next(details, VodPlayerActivity.class);
    }

    /** Waits until the player has its stream ready and returns the URI it was prepared with. */
    protected String readyUri(BasePlayerActivity screen) {
        idleUntil(() -> screen.player != null && screen.player.getPlaybackState() == Player.STATE_READY);
        return screen.player.getCurrentMediaItem().playbackProperties.uri.toString();
    }

    /** Touches a drawer's edge strip and waits until the drawer has slid fully open. */
    protected void openDrawer(Activity screen, int edge, int drawer) {
        screen.findViewById(edge).performClick();
        drawUntil(screen, () -> ((DrawerLayout) screen.findViewById(R.id.drawer_layout)).isDrawerOpen(screen.findViewById(drawer)));
    }

    /** Runs the main looper and draws the window each step (drawer slides settle while drawn) until cond holds. */
    protected void drawUntil(Activity screen, BooleanSupplier cond) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888));
        idleUntil(() -> {
            screen.getWindow().getDecorView().draw(canvas);
            return cond.getAsBoolean();
        });
    }

    /** Texts shown in a dialog's window. */
    protected static String screenText(Dialog dialog) {
        StringBuilder out = new StringBuilder();
        if (dialog != null) texts(dialog.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void texts(View v, StringBuilder out) {
        if (v instanceof TextView) out.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
    }

    /** The view showing exactly this text, or null. */
    protected static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    /** A value the stand-in keeps for user 1 (e.g. "positions", "bookmarks"), as JSON text. */
    protected String user1(String key) {
        synchronized (server) {
            JsonElement v = server.data().getAsJsonArray("users").get(0).getAsJsonObject().get(key);
            return v == null ? "" : v.toString();
        }
    }

    /** A link the stand-in serves its media under. */
    protected String media(String path) {
        return server.baseUrl().replace("/api/v1/", "/media/") + path;
    }
}
