/*
 * Drives the drawers of the player screens. Each test opens a drawer by its edge strip, picks a
 * menu entry, and draws the window until the panel's list has appeared. Bookmarks are checked
 * against the server's stored data after a removal, and suggestions by the film they start. The
 * channel panels are checked by the guide text, by back navigation inside the drawer, and by a
 * switch to another channel's stream. The tests without a sign-in rebuild the REST service with an
 * empty argument first.
 */
package com.privator.app.fam.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.privator.app.fam.R;
import com.privator.app.fam.app.AppController;
import com.privator.app.fam.player.activity.VodPlayerActivity;
import com.privator.app.fam.ui.activity.ChannelDetailsActivity;
import com.privator.app.fam.ui.activity.VodDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The side panels of the player. */
public class PlayerPanelsTest extends PlayerScreens {

    @Test
    public void bookmarksPanelSeeksAndRemoves() throws Exception {
        signIn("09120000001", "secret1");           // bookmarks at 600 s and 1800 s of vod 201
        VodPlayerActivity vod = playFromDetails(201).get();
        readyUri(vod);
        openDrawer(vod, R.id.right_panel_clickable, R.id.drawer_right);
        vod.findViewById(R.id.drawer_right).findViewById(R.id.item1).performClick();  // "نشانه های من"
        // Waits until a remove icon is on screen, as the sign that the bookmark rows are bound and
        // drawn.
        drawUntil(vod, () -> vod.findViewById(R.id.img_remove) != null && vod.findViewById(R.id.img_remove).isShown());
        RecyclerView rows = vod.findViewById(R.id.rv);
        // The bookmarks at 600 s and 1800 s are shown as minutes 10 and 30, in that order.
        assertTrue(screenText(vod), screenText(vod).contains("دقیقه 10 ثانیه 0\nدقیقه 30 ثانیه 0"));

        // The first row seeks the player to 600 s. The position is kept in milliseconds, hence the
        // division by 1000.
        rows.getChildAt(0).performClick();
        idleUntil(() -> vod.player.getCurrentPosition() / 1000 == 600);
        // Removes the 1800 s bookmark through the second row's icon.
        rows.getChildAt(1).findViewById(R.id.img_remove).performClick();
        idleUntil(() -> rows.getAdapter().getItemCount() == 1);
        // The server now keeps only 600 for vod 201, stored as a JSON array of strings.
        assertEquals("{\"vod:201\":[\"600\"]}", user1("bookmarks"));
    }

    @Test
    public void suggestionsPanelOpensAnotherFilm() {
        // This test runs with no sign-in.
        AppController.makeEncryptedRestApiService("");
        VodPlayerActivity vod = playFromDetails(201).get();
        readyUri(vod);
        openDrawer(vod, R.id.left_panel_clickable, R.id.drawer_left);
        vod.findViewById(R.id.drawer_left).findViewById(R.id.item2).performClick();   // "محتوای دیگر"
        // The suggestions arrive after the drawer's content changes, so the window is drawn until
        // at least one row is bound.
        drawUntil(vod, () -> vod.findViewById(R.id.rv) != null && ((RecyclerView) vod.findViewById(R.id.rv)).getChildCount() > 0);
        ((RecyclerView) vod.findViewById(R.id.rv)).getChildAt(0).performClick();
        Intent film = shadowOf(vod).getNextStartedActivity();
        assertEquals(VodDetailsActivity.class.getName(), film.getComponent().getClassName());
        assertEquals(202, film.getIntExtra("KEY_ITEM_ID", 0));          // the first film of its category
    }

    @Test
    public void channelPanelsShowTheGuideAndSwitchChannels() {
        AppController.makeEncryptedRestApiService("");
        ChannelDetailsActivity live = Robolectric.buildActivity(ChannelDetailsActivity.class,
                new Intent(context(), ChannelDetailsActivity.class).putExtra("INPIT_CHANNEL_ID", 101)).setup().get();
        // Channel 101 must be playing its live stream before the panels are touched.
        assertEquals(media("live/101.m3u8"), readyUri(live));
        openDrawer(live, R.id.right_panel_clickable, R.id.drawer_right);
        DrawerLayout drawers = live.findViewById(R.id.drawer_layout);
        live.findViewById(R.id.drawer_right).findViewById(R.id.item1).performClick(); // "برنامه پخش شبکه"
        // Waits until the drawer is still open and the guide's first programme is shown.
        drawUntil(live, () -> drawers.isDrawerOpen(live.findViewById(R.id.drawer_right)) && screenText(live).contains("زمان شروع 00:00\nاخبار سراسری"));

        live.onBackPressed();                                           // back to the menu
        drawUntil(live, () -> drawers.isDrawerOpen(live.findViewById(R.id.drawer_right)) && screenText(live).contains("اطلاعات شبکه"));
        live.onBackPressed();                                           // and closed
        // Uses isDrawerVisible rather than isDrawerOpen, so a drawer still sliding shut keeps the
        // wait going.
        drawUntil(live, () -> !drawers.isDrawerVisible(live.findViewById(R.id.drawer_right)));
        openDrawer(live, R.id.left_panel_clickable, R.id.drawer_left);
        // The left drawer lists channel groups, and tapping a group row lists its channels.
        drawUntil(live, () -> find(live.findViewById(R.id.drawer_left), "مستند و کودک") != null);
        row(find(live.findViewById(R.id.drawer_left), "مستند و کودک")).performClick();
        drawUntil(live, () -> find(live.findViewById(R.id.drawer_left), "کودک") != null);
        // Picks the channel inside the group.
        row(find(live.findViewById(R.id.drawer_left), "کودک")).performClick();
        // The switch happens in the same player, which is now on stream 104.
        idleUntil(() -> live.player != null && media("live/104.m3u8").equals(live.player.getCurrentMediaItem().playbackProperties.uri.toString()));
    }

    /** The list row a text sits in. */
    private static View row(View v) {
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        // The text must sit inside a RecyclerView, or the climb runs out of parents; the returned
        // view is the RecyclerView's direct child, the row that takes the click.
        return v;
    }
}
