/*
 * Opens VodDetailsActivity through OpenHelper.openContentDetails and waits until its container and
 * title are visible. Most checks read the server's record of user 1: toggling like and favourite
 * on film 201, a 7-star rate, and a posted comment. Other tests cover the trailer and share
 * buttons, film 204 which must be bought on its packages page, film 203 with the play button
 * hidden and a message shown, and a guest whose like turns into a login dialog.
 */
package com.privator.app.fam.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.privator.app.fam.R;
import com.privator.app.fam.app.AppController;
import com.privator.app.fam.player.activity.SimplePlayerActivity;
import com.privator.app.fam.ui.activity.PackagesActivity;
import com.privator.app.fam.ui.activity.VodDetailsActivity;
import com.privator.app.fam.ui.helper.OpenHelper;

import org.junit.Test;

/** A VOD's details, as OpenHelper opens them, against the stand-in. */
public class VodDetailsTest extends ContentScreens {

    private VodDetailsActivity details(int id) {
        Activity host = host();
        OpenHelper.openContentDetails(host, id, OpenHelper.BaseContentType.Vod);
        VodDetailsActivity a = open(VodDetailsActivity.class, started(host, VodDetailsActivity.class));
        // details returns only once both views are visible, so later clicks land on a loaded
        // screen.
        idleUntil(() -> a.findViewById(R.id.container).getVisibility() == View.VISIBLE && a.findViewById(R.id.txt_title).getVisibility() == View.VISIBLE);
        return a;
    }

    @Test
    public void likeFavouriteRateAndCommentReachTheServer() throws Exception {
        signIn("09120000001", "secret1");          // likes and favours film 201
        VodDetailsActivity a = details(201);
        assertTrue(screenText(a).contains("روزهای روشن"));

        click(a, R.id.img_like);
        click(a, R.id.img_favorite);
        // The like click must leave likes empty, while favorites ends with exactly one entry.
        idleUntil(() -> user("1").getAsJsonArray("likes").size() == 0 && user("1").getAsJsonArray("favorites").size() == 1);

        click(a, R.id.rate_stars_layout);
        dialog().findViewById(R.id.star7).performClick();
        // The server keys a rate by "vod:" plus the film id and stores the star count as text.
        idleUntil(() -> "7".equals(user("1").getAsJsonObject("rates").get("vod:201").getAsString()));

        click(a, R.id.btn_send_message);
        AlertDialog send = (AlertDialog) dialog();
        ((EditText) send.findViewById(R.id.edt_comment)).setText("دیدنی بود");
        send.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The comment counts as posted once its text appears on the details screen.
        idleUntil(() -> screenText(a).contains("دیدنی بود"));
    }

    @Test
    public void trailerAndShareOpenTheirScreens() throws Exception {
        signIn("09120000001", "secret1");
        VodDetailsActivity a = details(201);
        click(a, R.id.btn_trailer);
        assertTrue(started(a, SimplePlayerActivity.class).getStringExtra("INTENT_PLAY_LINK").endsWith("/media/v/201_trailer.mp4"));
        click(a, R.id.share_icon);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(a).getNextStartedActivity().getAction());
    }

    @Test
    public void pricedCinemaOnlineFilmIsBoughtOnItsPackagesPage() throws Exception {
        signIn("09120000001", "secret1");          // whose subscription has run out
        VodDetailsActivity a = details(204);
        // INVISIBLE rather than GONE, so the button keeps its place in the layout while playing is
        // blocked.
        assertEquals(View.INVISIBLE, a.findViewById(R.id.btn_play).getVisibility());
        click(a, R.id.btn_buy);
        // The buy button must carry the film's own id, 204, as CINEMA_ONLINE_ID.
        assertEquals(204, started(a, PackagesActivity.class).getIntExtra("CINEMA_ONLINE_ID", -1));
    }

    @Test
    public void filmWithoutCopyrightCannotBePlayed() throws Exception {
        signIn("09120000001", "secret1");
        VodDetailsActivity a = details(203);
        assertEquals(View.INVISIBLE, a.findViewById(R.id.btn_play).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_msg).getVisibility());
    }

    @Test
    public void guestIsAskedToLogInToLike() {
        // This empty-string call takes the place of signIn, and the test is named for a guest.
        AppController.makeEncryptedRestApiService("");
        VodDetailsActivity a = details(201);
        click(a, R.id.img_like);
        assertTrue(screenText(dialog().getWindow().getDecorView()).contains(a.getString(R.string.login_required_title)));
        // User 1's like count still being 1 shows the guest's click changed nothing on the server.
        assertEquals(1, user("1").getAsJsonArray("likes").size());
    }
}
