/*
 * Plays vod 205 from its details screen as a guest and checks the advert it carries. The player
 * first loads the advert media and shows a disabled skip button with a countdown. Once the
 * countdown ends, a skip starts a new player on the film's stream with the advert area hidden. The
 * label test checks that tapping the advertised title starts that film's details screen and also
 * restarts the player with the advert marked as played.
 */
package com.privator.app.fam.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.privator.app.fam.R;
import com.privator.app.fam.api.model.structure.Advertisment;
import com.privator.app.fam.app.AppController;
import com.privator.app.fam.player.activity.VodPlayerActivity;
import com.privator.app.fam.ui.activity.VodDetailsActivity;

import org.junit.Before;
import org.junit.Test;

/** The advert a VOD carries plays before it (vod 205 carries one with a video link). */
public class AdvertTest extends PlayerScreens {

    @Before
    public void guest() {
        // Runs before each test and rebuilds the REST service with an empty argument, so no test
        // here is signed in.
        AppController.makeEncryptedRestApiService("");
    }

    @Test
    public void advertPlaysFirstAndIsSkippedAfterItsCountdown() {
        VodPlayerActivity vod = playFromDetails(205).get();
        // The first stream the player prepares is the advert's, not the film's.
        assertEquals(media("ads/1.mp3"), readyUri(vod));
        TextView skip = vod.findViewById(R.id.skip_ads_button);
        assertTrue(vod.findViewById(R.id.ads_container).isShown());
        // The skip label shows a count of 5 at first, and the button stays disabled while that
        // countdown runs.
        assertEquals("رد کردن تبلیغ (5)", skip.getText().toString());
        assertFalse(skip.isEnabled());

        // Lets the countdown run out through idleUntil instead of skipping early.
        idleUntil(skip::isEnabled);
        skip.performClick();
        // Skipping starts a fresh player activity for the film itself.
        VodPlayerActivity content = next(vod, VodPlayerActivity.class).get();
        assertEquals(media("v/205.m3u8"), readyUri(content));
        assertEquals(View.GONE, content.findViewById(R.id.ads_container).getVisibility());
    }

    @Test
    public void advertLabelOpensTheAdvertisedFilm() {
        VodPlayerActivity vod = playFromDetails(205).get();
        // Waits for the advert to be ready before reading its label.
        readyUri(vod);
        TextView label = vod.findViewById(R.id.ads_clickable_label);
        assertEquals("تماشای روزهای روشن", label.getText().toString());
        label.performClick();

        Intent film = shadowOf(vod).getNextStartedActivity();          // the latest first
        assertEquals(VodDetailsActivity.class.getName(), film.getComponent().getClassName());
        Intent again = shadowOf(vod).getNextStartedActivity();         // the player restarts past the seen advert
        assertEquals(VodPlayerActivity.class.getName(), again.getComponent().getClassName());
        // The advert list travels as a parcelable extra, and its first advert comes back with
        // isPlayed set.
        assertTrue(again.<Advertisment>getParcelableArrayListExtra("INTENT_ADVERTISEMENT_LIST").get(0).isPlayed);
        // The advert's label leads to film 201.
        assertEquals(201, film.getIntExtra("KEY_ITEM_ID", 0));
    }
}
