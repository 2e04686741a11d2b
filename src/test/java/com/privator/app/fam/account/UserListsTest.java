/*
 * Checks the signed-in user's personal screens, each reached from the main screen's drawer as user
 * 1. Tests seed or read the user's arrays in the server data and open the screen from the intent
 * the drawer produces. They then compare what is shown with what the server holds afterwards.
 */
package com.privator.app.fam.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.privator.app.fam.R;
import com.privator.app.fam.app.AppState;
import com.privator.app.fam.app.PreferenceStore;
import com.privator.app.fam.player.activity.VodPlayerActivity;
import com.privator.app.fam.ui.activity.BookmarkListActivity;
import com.privator.app.fam.ui.activity.ChannelDetailsActivity;
import com.privator.app.fam.ui.activity.FavoriteListActivity;
import com.privator.app.fam.ui.activity.NotificationListActivity;
import com.privator.app.fam.ui.activity.RecordedListActivity;
import com.privator.app.fam.ui.activity.SettingsActivity;
import com.privator.app.fam.ui.activity.SocialNetworksActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Favourites, bookmarks, recordings, notifications, settings, social networks, from the drawer. */
public class UserListsTest extends AccountScreens {

    /** The seeded user 1, signed in on the main screen. */
    private Intent drawer(int entry, Class<?> screen) throws Exception {
        return fromDrawer("09120000001", "secret1", entry, screen);
    }

    private JsonObject user1() {
        return user("09120000001");
    }

    /**
     * Returns the named array of user 1, first creating an empty one if it is absent. This lets
     * tests add to favorites, records or notifications even when the seed has none. Both steps run
     * under one lock, so the check and the add happen together.
     */
    private JsonArray list(String name) {
        synchronized (server) {
            if (!user1().has(name)) user1().add(name, new JsonArray());
            return user1().getAsJsonArray(name);
        }
    }

    @Test
    public void favouritesAreListedByKindAndOpenTheirPage() throws Exception {
        // vod:202 is added beside the seeded favourite, so both films' titles are expected. The
        // first title is awaited because the list loads from the server.
        list("favorites").add("vod:202");
        FavoriteListActivity fav = open(FavoriteListActivity.class, drawer(R.id.drawer_favorites, FavoriteListActivity.class));
        idleUntil(() -> screenText(fav).contains("شب های تهران"));
        assertTrue(screenText(fav).contains("روزهای روشن"));

        ViewPager pager = fav.findViewById(R.id.view_pager);
        // Page 1 of the pager lists channels. Its first row opens channel 101, which the test
        // reads back from the INPIT_CHANNEL_ID extra.
        pager.setCurrentItem(1);
        idleUntil(() -> screenText(fav).contains("شبکه خبر"));
        row(pager.getChildAt(1).findViewById(R.id.recycler_view), 0).performClick();
        Intent channel = started(fav, ChannelDetailsActivity.class);
        assertEquals("101", String.valueOf(channel.getExtras().get("INPIT_CHANNEL_ID")));
    }

    @Test
    public void bookmarksAreGroupedByContentAndPlayFromTheMark() throws Exception {
        // A mark at 300 is added for film 202. The bookmarks object is read without a guard, so
        // user 1 must already have one.
        synchronized (server) {
            JsonArray marks = new JsonArray();
            marks.add("300");
            user1().getAsJsonObject("bookmarks").add("vod:202", marks);
        }
        BookmarkListActivity marks = open(BookmarkListActivity.class, drawer(R.id.drawer_bookmarks, BookmarkListActivity.class));
        idleUntil(() -> screenText(marks).contains("شب های تهران"));
        assertTrue(screenText(marks).contains("روزهای روشن"));

        ExpandableListView groups = marks.findViewById(R.id.bookmark_list);
        // The group index follows which title comes first in the screen text: 0 if the title
        // checked at 261 appears before the other, otherwise 1.
        int group = screenText(marks).indexOf("روزهای روشن") < screenText(marks).indexOf("شب های تهران") ? 0 : 1;
        groups.expandGroup(group);
        // Child 1 of that group is taken from the adapter and clicked at its flat list position,
        // the way ExpandableListView dispatches child clicks. That mark starts the player with
        // INTENT_BOOKMARK 1800.
        View child = groups.getExpandableListAdapter().getChildView(group, 1, true, null, groups);
        groups.performItemClick(child, groups.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, 1)), 0);
        Intent play = started(marks, VodPlayerActivity.class);
        assertEquals("1800", play.getStringExtra("INTENT_BOOKMARK"));
    }

    @Test
    public void recordingsShowStorageAndOneIsRemoved() throws Exception {
        // Two recordings are seeded, so the list must show 2 rows and the storage line must begin
        // with the total-space label and 600.
        list("records").add("10104900");
        list("records").add("10104901");
        RecordedListActivity rec = open(RecordedListActivity.class, drawer(R.id.drawer_records, RecordedListActivity.class));
        RecyclerView rows = rec.findViewById(R.id.rv);
        idleUntil(() -> rows.getAdapter() != null);
        assertEquals(2, rows.getAdapter().getItemCount());
        assertTrue(((TextView) rec.findViewById(R.id.txt_storage)).getText().toString().startsWith("فضای کل: 600"));

        // Removing the first row must leave one row on screen and one record on the server.
        row(rows, 0).findViewById(R.id.btn_remove).performClick();
        idleUntil(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals(1, list("records").size());
    }

    @Test
    public void notificationsAreReadAndDeleted() throws Exception {
        NotificationListActivity notes = open(NotificationListActivity.class, drawer(R.id.drawer_notification, NotificationListActivity.class));
        idleUntil(() -> screenText(notes).contains("خوش آمدید"));
        RecyclerView rows = notes.findViewById(R.id.rv);
        assertTrue(screenText(notes).contains("فیلم تازه"));
        // sessionCounter is 1 before any note is opened and 0 after the first is read, while the
        // server stores read as the string true.
        assertEquals(1, AppState.sessionCounter);

        row(rows, 0).performClick();
        // The latest dialog is checked for both type and visibility, since it becomes the note's
        // AlertDialog only after the click is handled.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("فیلم شب های تهران اضافه شد", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals("true", list("notifications").get(0).getAsJsonObject().get("read").getAsString());
        assertEquals(0, AppState.sessionCounter);

        // Deleting the second row leaves one note on screen and one on the server.
        row(rows, 1).findViewById(R.id.img_delete).performClick();
        idleUntil(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals(1, list("notifications").size());
    }

    @Test
    public void settingsAreChosenAndKept() throws Exception {
        SettingsActivity settings = open(SettingsActivity.class, drawer(R.id.drawer_settings, SettingsActivity.class));
        click(settings, R.id.menu_wifi_quality);
        // The Wi-Fi quality choices appear in an AlertDialog. Item 1 is picked by position, and
        // submit stores its label in the settings preferences, shows the saved toast and finishes
        // the screen.
        ListView choices = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        choices.performItemClick(null, 1, 1);
        click(settings, R.id.btn_submit);
        assertEquals("بالا", PreferenceStore.getString2(context(), SettingsActivity.PREFERENCE_STORAGE_SETTINGS, SettingsActivity.PREFERENCE_WIFI_QUALITY));
        assertEquals(settings.getString(R.string.settings_saved), toast());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void socialNetworksShowTheLinks() throws Exception {
        SocialNetworksActivity social = open(SocialNetworksActivity.class, drawer(R.id.drawer_social_networks, SocialNetworksActivity.class));
        // Only checks that some link text is shown.
        assertTrue(screenText(social).contains("https://"));
    }
}
