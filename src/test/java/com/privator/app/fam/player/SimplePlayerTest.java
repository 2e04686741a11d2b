/*
 * Opens the simple player from the two screens that start it and checks, through readyUri(..),
 * which media it readies. The recording test gives the first server user one recorded programme
 * id, waits for the recordings list to show that row and clicks it; the trailer test opens the
 * details screen of item 201 and clicks its trailer button. In both, next(..) hands over the
 * SimplePlayerActivity that the click started.
 */
package com.privator.app.fam.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.privator.app.fam.R;
import com.privator.app.fam.app.AppController;
import com.privator.app.fam.player.activity.SimplePlayerActivity;
import com.privator.app.fam.ui.activity.RecordedListActivity;
import com.privator.app.fam.ui.activity.VodDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The simple player, as the recordings list and the trailer button open it (downloaded files: misc/DownloadsTest). */
public class SimplePlayerTest extends PlayerScreens {

    @Test
    public void recordingPlaysAndThePlayerIsLetGoOnLeaving() throws Exception {
        signIn("09120000001", "secret1");
        // JsonObject.add replaces any records member the first user already had, so the list holds
        // just this one id; the edit is made while holding the server object's lock.
        synchronized (server) {   // yesterday's first programme of channel 101, recorded
            server.data().getAsJsonArray("users").get(0).getAsJsonObject().add("records", JsonParser.parseString("[\"10104900\"]"));
        }
        RecordedListActivity list = Robolectric.buildActivity(RecordedListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv);
        // getChildAt(0) is null until the list has loaded and laid out its row, so the click waits
        // for exactly one child.
        idleUntil(() -> rows.getChildCount() == 1);
        rows.getChildAt(0).performClick();
        ActivityController<SimplePlayerActivity> c = next(list, SimplePlayerActivity.class);
        assertEquals(media("rec/10104900.m3u8"), readyUri(c.get()));
        c.pause().stop();
        assertNull(c.get().player);
    }

    @Test
    public void trailerPlaysFromTheDetailsScreen() {
        AppController.makeEncryptedRestApiService("");
        VodDetailsActivity details = Robolectric.buildActivity(VodDetailsActivity.class,
                new Intent(context(), VodDetailsActivity.class).putExtra("KEY_ITEM_ID", 201)).setup().get();
        idleUntil(() -> details.findViewById(R.id.btn_trailer).isShown());
        details.findViewById(R.id.btn_trailer).performClick();
        ActivityController<SimplePlayerActivity> c = next(details, SimplePlayerActivity.class);
        assertEquals(media("v/201_trailer.mp4"), readyUri(c.get()));
    }
}
