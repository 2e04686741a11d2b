/*
 * Starts the app with a notification-style intent on StartActivity2 carrying aod extras, then
 * follows the screen it forwards to. A category id leads to the audio list, whose item plays in
 * the AOD player. An item id leads straight to the player, where the right panel's track list
 * switches the album to another track. The expected media links come from media in PlayerScreens,
 * which is built from the server's base URL.
 */
package com.privator.app.fam.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.privator.app.fam.R;
import com.privator.app.fam.player.activity.AodPlayerActivity;
import com.privator.app.fam.ui.activity.AodViewAllActivity;
import com.privator.app.fam.ui.activity.loginProcess.StartActivity2;

import org.junit.Test;
import org.robolectric.Robolectric;

/** AOD categories and items, as a notification opens them at the program's start. */
public class AodTest extends PlayerScreens {

    private StartActivity2 startFromNotification(String contentId, boolean isCategory, String name) {
        // The extras mirror a push's data, with every value sent as a string, the booleans
        // included.
        Intent push = new Intent(context(), StartActivity2.class).putExtra("contentType", "aod").putExtra("contentId", contentId)
                .putExtra("isCategory", String.valueOf(isCategory)).putExtra("isSubItem", "false").putExtra("categoryName", name);
        return Robolectric.buildActivity(StartActivity2.class, push).setup().get();
    }

    @Test
    public void audioCategoryListsItemsThatPlayInTheAodPlayer() {
        // Id 31 with isCategory true routes to the AOD list screen for that category.
        AodViewAllActivity list = next(startFromNotification("31", true, "موسیقی"), AodViewAllActivity.class).get();
        RecyclerView grid = list.findViewById(R.id.rv);
        // Two cells mean the category's items have been bound.
        idleUntil(() -> grid.getChildCount() == 2);
        // The category name passed in the intent is the first text on the screen. The screen text
        // is also the failure message, so a failing run shows what was on screen.
        assertTrue(screenText(list), screenText(list).startsWith("موسیقی\n"));
        assertTrue(screenText(list), screenText(list).contains("آواز باران") && screenText(list).contains("آلبوم نوروز"));
        // The first cell plays item 401.
        grid.getChildAt(0).performClick();
        AodPlayerActivity player = next(list, AodPlayerActivity.class).get();
        assertEquals(media("a/401.mp3"), readyUri(player));
    }

    @Test
    public void albumPlaysAnotherTrackChosenInItsSerialPanel() {
        // Id 403 as a plain item skips the list and opens the player on its first track, 403-1.
        AodPlayerActivity player = next(startFromNotification("403", false, ""), AodPlayerActivity.class).get();
        assertEquals(media("a/403-1.mp3"), readyUri(player));
        openDrawer(player, R.id.right_panel_clickable, R.id.drawer_right);
        player.findViewById(R.id.drawer_right).findViewById(R.id.item1).performClick();   // "موسیقی های دیگر آلبوم"
        // The panel fills after a drawer slide and a load, so the window is drawn on each step
        // until three track rows are bound.
        drawUntil(player, () -> player.findViewById(R.id.rv) != null && ((RecyclerView) player.findViewById(R.id.rv)).getChildCount() == 3);
        assertTrue(screenText(player), screenText(player).contains("بهار\nسبزه\nسفره"));
        ((RecyclerView) player.findViewById(R.id.rv)).getChildAt(1).performClick();
        // Tapping the second row switches the same player to 403-2, without starting a new
        // activity.
        idleUntil(() -> player.player != null && media("a/403-2.mp3").equals(player.player.getCurrentMediaItem().playbackProperties.uri.toString()));
    }
}
