/*
 * Exercises music playback across the music screen, the service's player with its notification,
 * and the mini player, all sharing one MusicPlayerService. Before each test the service is created
 * by hand and registered, so that the screen's bind receives its binder. The static repeat status
 * is reset because its value would otherwise carry over between tests. playTrack opens album 403,
 * taps a track row, delivers the start command that Robolectric only records, and waits for the
 * service's player to be ready. After each test the screen is torn down, then the service.
 */
package com.privator.app.fam.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;
import com.privator.app.fam.R;
import com.privator.app.fam.app.AppController;
import com.privator.app.fam.app.PreferenceStore;
import com.privator.app.fam.musicPlayer.MusicPlayerService;
import com.privator.app.fam.musicPlayer.MusicViewPlayerActivity;
import com.privator.app.fam.musicPlayer.RepeatStatus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

/** The music screen, the background music service with its notification, and the mini player. */
public class MusicTest extends PlayerScreens {
    /**
     * The test Application, used for binding, broadcasts and the service starts it records.
     */
    private Application app;
    /**
     * Controller for the one service instance that every bind in a test receives.
     */
    private ServiceController<MusicPlayerService> service;
    /**
     * Set only by playTrack. stopMusic uses it without a null check, so each test must call
     * playTrack.
     */
    private ActivityController<MusicViewPlayerActivity> screen;

    @Before
    public void musicService() {
        AppController.makeEncryptedRestApiService("");
        app = (Application) context();
        MusicPlayerService.repeatStatus = RepeatStatus.RepeatAlbum;   // the service's own default
        // create() runs onCreate but not onStartCommand, which playTrack delivers later.
        service = Robolectric.buildService(MusicPlayerService.class).create();
        // What the system hands to whoever binds the service.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicPlayerService.class), service.get().onBind(null));
    }

    @After
    public void stopMusic() {
        // The screen is torn down before the service it binds to.
        screen.pause().stop().destroy();
        service.destroy();
    }

    /** Opens album 403 on the music screen, as its notification does, and taps a track of its track list. */
    private MusicViewPlayerActivity playTrack(String name) {
        // KEY_ITEM_ID carries the album id 403, as the notification's intent does.
        screen = Robolectric.buildActivity(MusicViewPlayerActivity.class,
                new Intent(app, MusicViewPlayerActivity.class).putExtra("KEY_ITEM_ID", 403)).setup();
        MusicViewPlayerActivity music = screen.get();
        // Waits until the track list inside the pager shows the name, because the list loads
        // asynchronously.
        idleUntil(() -> find(music.findViewById(R.id.viewPager), name) != null);
        View row = find(music.findViewById(R.id.viewPager), name);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        // Clicks the whole list row, found by climbing from the text view up to the RecyclerView's
        // direct child.
        row.performClick();
        // The click only asks to start the service, and Robolectric records the request without
        // running it.
        assertEquals(MusicPlayerService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // Delivers that start by hand, with flags 0 and start id 1.
        service.startCommand(0, 1);
        idleUntil(() -> player() != null && player().getPlaybackState() == Player.STATE_READY);
        return music;
    }

    private Player player() {
        // Reads the service's player field directly, which is null until the service has set up a
        // player.
        return service.get().player;
    }

    private String trackName(MusicViewPlayerActivity music) {
        return ((TextView) music.findViewById(R.id.txt_trackName)).getText().toString();
    }

    @Test
    public void trackPlaysInTheBackgroundWithNotificationAndMiniPlayer() {
        MusicViewPlayerActivity music = playTrack("سبزه");
        // The second track of the album is playing, so the tapped row decides where playback
        // starts.
        assertEquals(media("a/403-2.mp3"), player().getCurrentMediaItem().playbackProperties.uri.toString());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The service posts its notification under id 101, and the notification's title follows
        // the current track.
        assertEquals("سبزه", shadowOf(notifications).getNotification(101).extras.getString("android.title"));
        Intent tap = shadowOf(shadowOf(notifications).getNotification(101).contentIntent).getSavedIntent();
        assertEquals(MusicViewPlayerActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(403, tap.getIntExtra("KEY_ITEM_ID", 0));
        assertEquals("سبزه", trackName(music));
        assertEquals(View.VISIBLE, music.findViewById(R.id.btnPause).getVisibility());

        // Next moves on to the third track, 403-3.
        music.findViewById(R.id.btnNext).performClick();
        idleUntil(() -> trackName(music).equals("سفره") && player().getPlaybackState() == Player.STATE_READY);
        assertEquals(media("a/403-3.mp3"), player().getCurrentMediaItem().playbackProperties.uri.toString());

        // setPackage limits the broadcast to the app's own receivers.
        app.sendBroadcast(new Intent(MusicPlayerService.NOTIFY_PAUSE).setPackage(app.getPackageName()));   // the notification's pause
        // The screen swaps its pause button for the play button once the pause has gone through.
        idleUntil(() -> music.findViewById(R.id.btnPlay).getVisibility() == View.VISIBLE);
        assertFalse(player().getPlayWhenReady());

        music.findViewById(R.id.btn_closeBottomPlayer).performClick();
        // Closing the mini player removes notification 101 as well.
        assertNull(shadowOf(notifications).getNotification(101));
        assertEquals(View.GONE, music.findViewById(R.id.smallMusicPlayer).getVisibility());
    }

    @Test
    public void repeatOneTrackStartsItAgainAtItsEnd() {
        MusicViewPlayerActivity music = playTrack("بهار");
        music.findViewById(R.id.btnRepeat).performClick();              // album -> this track
        // The new repeat mode is saved as 2 under the music repeat key. The 0 passed in is only
        // the fallback when nothing was saved.
        assertEquals(2, PreferenceStore.getInt(app, "PREFERENCE_STORAGE_CONFIG", "PREFERENCE_MUSIC_REPEAT_STATUS", 0));
        // Jumps to 300 ms before the end, so the track ends within a few idle steps.
        player().seekTo(player().getDuration() - 300);
        // A position back near zero with play still on means the same track started over instead
        // of the album moving on.
        idleUntil(() -> player().getCurrentPosition() < 1000 && player().getPlayWhenReady());
        assertEquals(media("a/403-1.mp3"), player().getCurrentMediaItem().playbackProperties.uri.toString());
        assertEquals("بهار", trackName(music));
    }
}
