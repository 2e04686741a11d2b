/*
 * Opens channels through openChannel, which fetches the channel as the lists receive it and
 * launches its details screen. The tests cover live playback, the orientation toggle, the
 * day-change loading dialog, the paid-channel redirect and the parental lock. The screen's player
 * field is read directly, and null means playback never began.
 */
package com.privator.app.fam.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;
import com.google.gson.JsonArray;
import com.privator.app.fam.R;
import com.privator.app.fam.app.AppState;
import com.privator.app.fam.ui.activity.ChannelDetailsActivity;
import com.privator.app.fam.ui.activity.PackagesActivity;

import org.junit.Test;

/** A channel tapped in a list opens its details screen and plays live. */
public class ChannelTest extends ContentScreens {

    @Test
    public void channelPlaysItsLiveStream() throws Exception {
        signIn("09120000001", "secret1");
        ChannelDetailsActivity<?> a = openChannel(101);
        // Playback counts as started when the player reaches STATE_READY with a media URI ending
        // in the channel's live path.
        idleUntil(() -> a.player != null && a.player.getPlaybackState() == Player.STATE_READY);
        assertTrue(a.player.getCurrentMediaItem().playbackProperties.uri.toString().endsWith("/media/live/101.m3u8"));

        // Each tap on img_rotation flips the requested orientation, first to landscape and then
        // back to portrait.
        click(a, R.id.img_rotation);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());
        assertEquals("نمایش افقی", toast());
        click(a, R.id.img_rotation);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());
    }

    @Test
    public void loadingAnotherDayCanBeClosedWithBack() throws Exception {
        signIn("09120000001", "secret1");
        ChannelDetailsActivity<?> a = openChannel(101);
        RecyclerView programmes = a.findViewById(R.id.rvMediasList);
        // The wait covers both a filled programme list and the first dialog being gone, so the
        // dialog read after button_previous is the new one.
        idleUntil(() -> programmes.getAdapter() != null && programmes.getAdapter().getItemCount() > 0 && !dialog().isShowing());
        a.findViewById(R.id.button_previous).performClick();
        // Pending fragment transactions run at once, so whatever the click added is in place
        // before the latest dialog is read.
        a.getSupportFragmentManager().executePendingTransactions();
        Dialog loading = dialog();
        assertTrue(loading.isShowing());
        loading.onBackPressed();
        assertFalse(loading.isShowing());
    }

    @Test
    public void paidChannelLeadsToThePackagesPage() throws Exception {
        signIn("09120000001", "secret1");           // whose subscription has run out
        ChannelDetailsActivity<?> a = openChannel(102);
        // Channel 102 sends the user to PackagesActivity with CINEMA_ONLINE_ID 0 instead of
        // playing, so no player is ever created.
        assertEquals(0, started(a, PackagesActivity.class).getIntExtra("CINEMA_ONLINE_ID", -1));
        assertNull(a.player);
    }

    @Test
    public void lockedChannelPlaysOnlyWithTheParentalCode() throws Exception {
        // Locks live:101 for the first seeded user, so opening that channel asks for a code first.
        synchronized (server) {
            JsonArray locks = new JsonArray();
            locks.add("live:101");
            server.data().getAsJsonArray("users").get(0).getAsJsonObject().add("locks", locks);
        }
        // searchPending is static and lasts between tests, so it is reset before signing in and
        // again at the end.
        AppState.searchPending = false;
        signIn("09120000001", "secret1");
        ChannelDetailsActivity<?> a = openChannel(101);
        idleUntil(() -> a.findViewById(R.id.txt_password) != null);
        ((TextView) a.findViewById(R.id.txt_password)).setText("9999");
        a.findViewById(R.id.btn_submit).performClick();
        idleUntil(() -> "رمز نادرست می باشد.".equals(toast()));
        assertNull(a.player);
        ((TextView) a.findViewById(R.id.txt_password)).setText("1234");
        a.findViewById(R.id.btn_submit).performClick();
        idleUntil(() -> a.player != null && a.player.getPlaybackState() == Player.STATE_READY);
        AppState.searchPending = false;             // the right code lets later locked items through
    }
}
