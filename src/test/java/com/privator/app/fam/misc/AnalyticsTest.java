/*
 * Plays VOD 205 as a signed-in user and checks what gets recorded: entries in the app's tracker
 * and a session record in the server's log. The path runs from the details screen's play button to
 * a player activity built from the intent that button started. The test waits for the player to be
 * ready, then presses pause.
 */
package com.privator.app.fam.misc;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.android.exoplayer2.Player;
import com.privator.app.fam.BackendTest;
import com.privator.app.fam.R;
import com.privator.app.fam.app.AppController;
import com.privator.app.fam.player.activity.VodPlayerActivity;
import com.privator.app.fam.ui.activity.VodDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;
import java.util.Map;

/** Playback analytics (PlayerTracker) and the session log the stand-in records. */
public class AnalyticsTest extends BackendTest {

    @Test
    public void playbackIsTrackedAndPauseIsLogged() throws Exception {
        signIn("09120000002", "secret2");
        VodDetailsActivity details = Robolectric.buildActivity(VodDetailsActivity.class,
                new Intent(context(), VodDetailsActivity.class).putExtra("KEY_ITEM_ID", 205)).setup().get();
        idleUntil(() -> details.findViewById(R.id.btn_play).isShown());
        details.findViewById(R.id.btn_play).performClick();
        idleUntil(() -> shadowOf(details).peekNextStartedActivity() != null);
        VodPlayerActivity player = Robolectric.buildActivity(VodPlayerActivity.class, shadowOf(details).getNextStartedActivity()).setup().get();
        // The player must reach READY before pause is pressed, so that both a ready event and a
        // pause event are tracked.
        idleUntil(() -> player.player != null && player.player.getPlaybackState() == Player.STATE_READY);
        player.findViewById(com.google.android.exoplayer2.ui.R.id.exo_pause).performClick();
        // The test waits for the server's first log entry after the pause before reading the
        // tracker.
        idleUntil(() -> !server.logs().isEmpty());
        List<Map<String, String>> tracked = AppController.getInstance().getTracker().getTracked();
        // Tracked entries are string maps. One of them must have a url starting with
        // vod/play/205/, the play request for this content.
        assertTrue(tracked.toString(), tracked.stream().anyMatch(t -> t.get("url") != null && t.get("url").startsWith("vod/play/205/")));
        // The event name joins kind, id and title with double colons. Both the ready event and the
        // pause event must carry it in e_n, with their action in e_a.
        String label = "vod::205::ماجراهای گربه کوچولو";
        assertTrue(tracked.toString(), tracked.stream().anyMatch(t -> "ready".equals(t.get("e_a")) && label.equals(t.get("e_n"))));
        assertTrue(tracked.toString(), tracked.stream().anyMatch(t -> "pause".equals(t.get("e_a")) && label.equals(t.get("e_n"))));
        // The first server log must name content 205 as vod. It is matched as raw JSON text, so
        // the key order and spacing must be exactly as written.
        assertTrue(server.logs().get(0), server.logs().get(0).contains("\"contentId\":\"205\",\"contentType\":\"vod\""));
    }
}
