/*
 * Drives VodPlayerActivity as the details screen starts it, through playFromDetails(..), and
 * checks it against the server's stored user data and logs and the dialogs and toasts Robolectric
 * records. Most steps wait with idleUntil(..) on a condition; only the declined-offer test moves
 * the main looper clock by a set 20 seconds. AppState.searchPending is static, so the lock test
 * sets it at both ends.
 */
package com.privator.app.fam.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.util.MimeTypes;
import com.privator.app.fam.R;
import com.privator.app.fam.api.model.structure.Subtitle;
import com.privator.app.fam.app.AppController;
import com.privator.app.fam.app.AppState;
import com.privator.app.fam.player.activity.VodPlayerActivity;
import com.privator.app.fam.ui.activity.VodDetailsActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The VOD player as the details screen opens it. */
public class VodPlayerTest extends PlayerScreens {

    @Test
    public void playsFromDetailsResumesAndSavesThePosition() throws Exception {
        signIn("09120000001", "secret1");           // left vod 201 at 1200 s
        ActivityController<VodPlayerActivity> c = playFromDetails(201);
        VodPlayerActivity vod = c.get();
        assertEquals(media("v/201.m3u8"), readyUri(vod));

        // The latest alert dialog is taken as the resume offer; its positive button resumes there,
        // so the position must pass 1,202,000 ms, two seconds beyond the stored 1200 s.
        AlertDialog resume = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        resume.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> vod.player.getCurrentPosition() > 1_202_000);

        c.pause().stop();                           // leaving saves the resume point
        // Waits until the stored value is no longer the old 1200 before matching it; the regex
        // then accepts only 1202 to 1209 seconds.
        idleUntil(() -> !user1("positions").contains("\"vod:201\":\"1200\""));
        assertTrue(user1("positions"), user1("positions").matches(".*\"vod:201\":\"120[2-9]\".*"));
        c.destroy();                                // and the session log is sent as the controller goes
        idleUntil(() -> !server.logs().isEmpty());
        // The log gives the position in milliseconds where positions holds seconds: 120[2-9] plus
        // three digits matches 1,202,000 to 1,209,999.
        assertTrue(server.logs().get(0), server.logs().get(0).matches(".*\"contentId\":\"201\".*\"second\":\"120[2-9]\\d{3}\".*\"userId\":\"1\".*"));
    }

    @Test
    public void bookmarkButtonSavesOnlyAfterTenSeconds() throws Exception {
        signIn("09120000001", "secret1");
        VodPlayerActivity vod = playFromDetails(201).get();
        readyUri(vod);
        // Pressed first at the very start, under ten seconds in, it only shows the toast; the
        // press after 12 s adds the second count after the two stored bookmarks, and 1[2-9]
        // accepts 12 to 19 s.
        vod.findViewById(R.id.bookmarkButton).performClick();
        assertEquals("امکان نشانه گذاری بعد از 10 ثانیه اول می باشد", ShadowToast.getTextOfLatestToast());
        idleUntil(() -> vod.player.getCurrentPosition() > 12_000);
        vod.findViewById(R.id.bookmarkButton).performClick();
        idleUntil(() -> user1("bookmarks").matches(".*\\[\"600\",\"1800\",\"1[2-9]\"\\].*"));
    }

    @Test
    public void subtitlesOfTheLinkAreLoadedAndListed() {
        AppController.makeEncryptedRestApiService("");
        VodPlayerActivity vod = playFromDetails(201).get();
        readyUri(vod);
        // Passes only when the first text/vtt track group found has language fa; a VTT group in
        // another language, or none at all, keeps it waiting.
        idleUntil(() -> {
            TrackGroupArray groups = vod.player.getCurrentTrackGroups();
            for (int i = 0; i < groups.length; i++)
                if (MimeTypes.TEXT_VTT.equals(groups.get(i).getFormat(0).sampleMimeType)) return "fa".equals(groups.get(i).getFormat(0).language);
            return false;
        });
        vod.findViewById(R.id.subtitleButton).performClick();
        idleUntil(() -> vod.findViewById(R.id.subtitle_list) != null);
        ListView list = vod.findViewById(R.id.subtitle_list);
        assertEquals("فارسی", ((Subtitle) list.getItemAtPosition(0)).getName());
        vod.findViewById(R.id.reset_button).performClick();
        idleUntil(() -> vod.findViewById(R.id.subtitle_list) == null);
        assertEquals(View.GONE, vod.findViewById(com.google.android.exoplayer2.ui.R.id.exo_subtitles).getVisibility());
    }

    @Test
    public void nearTheEndCreditsTheNextItemIsOfferedAndPlayed() throws Exception {
        signIn("09120000002", "secret2");           // subscribed
        VodPlayerActivity vod = playFromDetails(201).get();
        readyUri(vod);
        // 6,000,000 minus 3,000 is 5,997,000 ms, three seconds before the 6,000 s credits mark, so
        // the next-item offer comes up soon after the seek.
        vod.player.seekTo(6_000_000 - 3_000);       // end credits start at 1:40:00
        idleUntil(() -> screenText(ShadowAlertDialog.getLatestAlertDialog()).contains("شب های تهران"));
        assertTrue(screenText(ShadowAlertDialog.getLatestAlertDialog()).contains("پخش ("));
        // The dialog is left untouched; the first screen finishing on its own shows the countdown
        // ran out and started item 202.
        idleUntil(vod::isFinishing);                // the countdown plays it by itself
        VodPlayerActivity next = next(vod, VodPlayerActivity.class).get();
        assertEquals(media("v/202.m3u8"), readyUri(next));
    }

    @Test
    public void theOfferedNextItemCanBeDeclined() throws Exception {
        signIn("09120000002", "secret2");
        VodPlayerActivity vod = playFromDetails(201).get();
        readyUri(vod);
        vod.player.seekTo(6_000_000 - 3_000);
        idleUntil(() -> screenText(ShadowAlertDialog.getLatestAlertDialog()).contains("شب های تهران"));
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        tap(offer.getWindow().getDecorView(), "بیخیال");
        // Advances the main looper clock 20 s at once; had declining not stopped the countdown,
        // the screen would have finished.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));    // longer than the countdown
        assertFalse(offer.isShowing());
        assertFalse(vod.isFinishing());
    }

    @Test
    public void lockedContentAsksTheParentalCodeBeforePlaying() throws Exception {
        // Cleared first as well, since the static flag may hold what an earlier test left.
        AppState.searchPending = false;
        signIn("09120000001", "secret1");
        VodPlayerActivity vod = playFromDetails(201).get();
        readyUri(vod);
        openDrawer(vod, R.id.right_panel_clickable, R.id.drawer_right);
        vod.findViewById(R.id.drawer_right).findViewById(R.id.item3).performClick();   // "افزودن قفل سرپرست"
        enterCode(vod, "1234");
        idleUntil(() -> ((TextView) vod.findViewById(R.id.txt_item3)).getText().toString().equals("حذف قفل سرپرست"));
        // Item 201 is now locked under code 1234, as both the button text and the stored locks
        // show.
        assertEquals("[\"vod:201\"]", user1("locks"));

        VodPlayerActivity again = playFromDetails(201).get();
        // A fresh screen for the same item must now ask for the code; the wrong one gives the
        // toast and no player is made.
        enterCode(again, "9999");
        idleUntil(() -> "رمز نادرست می باشد.".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(again.player);
        enterCode(again, "1234");
        assertEquals(media("v/201.m3u8"), readyUri(again));
        AppState.searchPending = false;             // the right code lets later locked items through
    }

    /**
     * Waits for the code field, which the screen's own flow must show, fills it and submits; the
     * helper opens nothing itself.
     */
    private void enterCode(VodPlayerActivity screen, String code) {
        idleUntil(() -> screen.findViewById(R.id.txt_password) != null);
        ((TextView) screen.findViewById(R.id.txt_password)).setText(code);
        screen.findViewById(R.id.btn_submit).performClick();
    }

    @Test
    public void interactiveEpisodeOffersItsChoicesAtTheEnd() throws Exception {
        signIn("09120000001", "secret1");
        VodPlayerActivity first = playFromDetails(new Intent(context(), VodDetailsActivity.class)
                .putExtra("KEY_ITEM_ID", 601).putExtra("type", "interactive")).get();
        assertEquals(media("i/601.m3u8"), readyUri(first));
        // 500 ms before the end, so the episode ends and its choices dialog opens, found by its
        // question text.
        first.player.seekTo(first.player.getDuration() - 500);
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && screenText(ShadowDialog.getLatestDialog()).contains("از کدام راه برود؟"));
        View choice = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "راه کوهستان");
        // Climbs three parents from the choice title to its tile; child 1 of the tile must be a
        // group whose first child is the play button, so a layout change there breaks this lookup.
        ViewGroup tile = (ViewGroup) choice.getParent().getParent().getParent();
        ((ViewGroup) tile.getChildAt(1)).getChildAt(0).performClick();      // its play button
        VodPlayerActivity chosen = next(first, VodPlayerActivity.class).get();
        assertEquals(media("i/603.m3u8"), readyUri(chosen));
    }
}
