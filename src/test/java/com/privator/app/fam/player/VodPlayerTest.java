package com.privator.app.fam.player;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.privator.app.fam.BackendTest;
import com.privator.app.fam.R;
import com.privator.app.fam.player.activity.VodPlayerActivity;
import com.privator.app.fam.ui.activity.VodDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The VOD player as the details screen opens it. */
public class VodPlayerTest extends BackendTest {

    @Test
    public void playFromDetailsStartsStreamAndSavesPosition() throws Exception {
        signIn("09120000001", "secret1");
        synchronized (server) { server.data().getAsJsonArray("vods").get(0).getAsJsonObject().add("seo", com.google.gson.JsonParser.parseString("{\"h2\":\"x\"}")); } // TODO other helper's
        VodDetailsActivity details = Robolectric.buildActivity(VodDetailsActivity.class,
                new Intent(context(), VodDetailsActivity.class).putExtra("KEY_ITEM_ID", 201)).setup().get();
        idleUntil(() -> details.findViewById(R.id.btn_play).isShown());
        details.findViewById(R.id.btn_play).performClick();
        idleUntil(() -> shadowOf(details).peekNextStartedActivity() != null);
        Intent intent = shadowOf(details).getNextStartedActivity();
        System.out.println("extras " + intent.getExtras());
        ActivityController<VodPlayerActivity> c = Robolectric.buildActivity(VodPlayerActivity.class, intent).setup();
        VodPlayerActivity player = c.get();
        idleUntil(() -> player.player != null);
        System.out.println("item " + player.player.getCurrentMediaItem().playbackProperties.uri);
        idleUntil(() -> player.player.getPlaybackState() == 3 || player.player.getPlayerError() != null);
        System.out.println("state " + player.player.getPlaybackState() + " " + player.player.getPlayerError() + " dur " + player.player.getDuration());
        android.app.AlertDialog d = (android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        System.out.println("dialog " + d + " " + (d == null ? "" : shadowOf(d).getMessage()));
        d.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> player.player.getCurrentPosition() > 1205_000);
        System.out.println("pos " + player.player.getCurrentPosition());
        player.findViewById(com.google.android.exoplayer2.ui.R.id.exo_pause).performClick();
        idleUntil(() -> !server.logs().isEmpty());
        System.out.println("logs " + server.logs());
        c.pause().stop();
        idleUntil(() -> { synchronized (server) { return !server.data().getAsJsonArray("users").get(0).getAsJsonObject().getAsJsonObject("positions").get("vod:201").getAsString().equals("1200"); } });
        synchronized (server) { System.out.println(server.data().getAsJsonArray("users").get(0).getAsJsonObject().getAsJsonObject("positions")); }
    }
}
