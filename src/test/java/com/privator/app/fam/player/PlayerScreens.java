package com.privator.app.fam.player;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import androidx.drawerlayout.widget.DrawerLayout;

import com.privator.app.fam.BackendTest;
import com.privator.app.fam.R;
import com.privator.app.fam.player.activity.VodPlayerActivity;
import com.privator.app.fam.ui.activity.VodDetailsActivity;
import com.privator.app.fam.player.activity.BasePlayerActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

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
        synchronized (server) { for (var v : server.data().getAsJsonArray("vods")) v.getAsJsonObject().add("seo", com.google.gson.JsonParser.parseString("{\"h2\":\"x\"}")); } // TODO other helper's
        VodDetailsActivity details = Robolectric.buildActivity(VodDetailsActivity.class, intent).setup().get();
        idleUntil(() -> details.findViewById(R.id.btn_play).isShown());
        details.findViewById(R.id.btn_play).performClick();
        return next(details, VodPlayerActivity.class);
    }

    /** Touches a drawer's edge strip and waits until the drawer has slid fully open. */
    protected void openDrawer(Activity screen, int edge, int drawer) {
        screen.findViewById(edge).performClick();
        drawUntil(screen, () -> ((DrawerLayout) screen.findViewById(R.id.drawer_layout)).isDrawerOpen(screen.findViewById(drawer)));
    }

    /** Waits until the player has its stream ready and returns the URI it was prepared with. */
    protected String readyUri(BasePlayerActivity screen) {
        idleUntil(() -> screen.player != null && screen.player.getPlaybackState() == com.google.android.exoplayer2.Player.STATE_READY);
        return screen.player.getCurrentMediaItem().playbackProperties.uri.toString();
    }

    /** Runs the main looper and draws the window each step (drawer slides settle while drawn) until cond holds. */
    protected void drawUntil(Activity screen, java.util.function.BooleanSupplier cond) {
        android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(1080, 1920, android.graphics.Bitmap.Config.ARGB_8888));
        idleUntil(() -> { screen.getWindow().getDecorView().draw(canvas); return cond.getAsBoolean(); });
    }

    /** Texts shown in a dialog's window. */
    protected static String screenText(android.app.Dialog dialog) {
        StringBuilder out = new StringBuilder();
        if (dialog != null) texts(dialog.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void texts(android.view.View v, StringBuilder out) {
        if (v instanceof android.widget.TextView) out.append(((android.widget.TextView) v).getText()).append('\n');
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) texts(((android.view.ViewGroup) v).getChildAt(i), out);
    }

    /** The view showing exactly this text, or null. */
    protected static android.view.View find(android.view.View v, String text) {
        if (v instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) v).getText())) return v;
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.view.View found = find(((android.view.ViewGroup) v).getChildAt(i), text);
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

    protected String media(String path) {
        return server.baseUrl().replace("/api/v1/", "/media/") + path;
    }
}
