/*
 * Checks how the app answers links sent from outside. Each link is wrapped in a browsable VIEW
 * intent and resolved through the package manager, which proves the manifest routes it to
 * OpenUrlActivity, and is then built into that activity. Season and channel links must forward to
 * their details screens and finish, whether signed out or with a stored sign-in. Other paths stay
 * loaded in the web view, and a non-numeric id is refused with a toast. The in-app browser is
 * checked on its own, fed through its WEB_URL extra.
 */
package com.privator.app.fam.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.google.android.exoplayer2.Player;
import com.privator.app.fam.BackendTest;
import com.privator.app.fam.OpenUrlActivity;
import com.privator.app.fam.R;
import com.privator.app.fam.ui.activity.ActivityBrowser;
import com.privator.app.fam.ui.activity.ChannelDetailsActivity;
import com.privator.app.fam.ui.activity.VodDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Web links opened from outside (VIEW intents) and the in-app browser. */
public class WebLinksTest extends BackendTest {

    /** The VIEW intent a browser sends for the link, resolved through the manifest as the system does. */
    private OpenUrlActivity open(String link) {
        // CATEGORY_BROWSABLE is the category a browser adds, so the resolution below matches what
        // a tapped link would.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        // Fails here if the manifest's intent filter stops matching the link.
        assertEquals(OpenUrlActivity.class.getName(),
                context().getPackageManager().resolveActivity(view, 0).activityInfo.name);
        return Robolectric.buildActivity(OpenUrlActivity.class, view).setup().get();
    }

    /** Follows each link from a cold start, with no screen started before, into its details screen, which plays. */
    private void seasonAndChannelLinksOpenTheContent(int likeIcon) {
        // The last path segment, 201, is the id the screen must forward as KEY_ITEM_ID.
        OpenUrlActivity vod = open("https://streaming.example/vod/season/201");
        Intent details = shadowOf(vod).getNextStartedActivity();
        assertEquals(VodDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(201, details.getIntExtra("KEY_ITEM_ID", -1));
        // After forwarding, the link screen is finishing rather than staying open.
        assertTrue(vod.isFinishing());
        VodDetailsActivity film = Robolectric.buildActivity(VodDetailsActivity.class, details).setup().get();
        // Waits for both the title view and the film's own title text, so the like icon checked
        // below reflects the loaded film.
        idleUntil(() -> film.findViewById(R.id.txt_title).getVisibility() == View.VISIBLE && screenText(film).contains("روزهای روشن"));
        // Compares the resource the like icon was created from: the gray thumb when signed out,
        // and the black one for a user who likes the film.
        assertEquals(likeIcon, shadowOf(((ImageView) film.findViewById(R.id.img_like)).getDrawable()).getCreatedFromResId());

        OpenUrlActivity channel = open("https://streaming.example/tv/channel/101");
        Intent live = shadowOf(channel).getNextStartedActivity();
        assertEquals(ChannelDetailsActivity.class.getName(), live.getComponent().getClassName());
        // Channel id 101 comes from the link path.
        assertEquals(101, live.getIntExtra("INPIT_CHANNEL_ID", -1));
        ChannelDetailsActivity<?> a = Robolectric.buildActivity(ChannelDetailsActivity.class, live).setup().get();
        // The channel screen counts as opened only once its player reaches STATE_READY.
        idleUntil(() -> a.player != null && a.player.getPlaybackState() == Player.STATE_READY);
    }

    @Test
    public void linksOpenTheContentSignedOut() {
        seasonAndChannelLinksOpenTheContent(R.drawable.ic_thumb_up_gray_24dp);
    }

    @Test
    public void linksOpenTheContentSignedInWithTheStoredToken() throws Exception {
        // Stores the sign-in instead of signing in live, so the link screens must pick up the
        // stored token themselves.
        storeSignIn("09120000001", "secret1");      // who likes film 201
        seasonAndChannelLinksOpenTheContent(R.drawable.ic_thumb_up_black_24dp);
    }

    @Test
    public void otherLinksLoadInTheWebView() {
        OpenUrlActivity page = open("https://streaming.example/pages/about-us");
        assertEquals("https://streaming.example/pages/about-us", shadowOf((WebView) page.findViewById(R.id.aa2)).getLastLoadedUrl());
        assertFalse(page.isFinishing());
        OpenUrlActivity deep = open("https://streaming.example/pages/help/faq");      // a third segment that is no id
        assertEquals("https://streaming.example/pages/help/faq", shadowOf((WebView) deep.findViewById(R.id.aa2)).getLastLoadedUrl());
        // Neither page link finishes the screen, because the web view stays on it.
        assertFalse(deep.isFinishing());
    }

    @Test
    public void badContentIdIsRefused() {
        // "abc" is no number, so the screen starts nothing, shows a toast and finishes.
        OpenUrlActivity bad = open("https://streaming.example/vod/season/abc");
        assertEquals("امکان نمایش این لینک وجود ندارد", ShadowToast.getTextOfLatestToast());
        assertTrue(bad.isFinishing());
    }

    @Test
    public void browserLoadsItsPageAndCloses() {
        // The page address comes in the WEB_URL extra.
        ActivityBrowser browser = Robolectric.buildActivity(ActivityBrowser.class,
                new Intent(context(), ActivityBrowser.class).putExtra("WEB_URL", "https://streaming.example/help")).setup().get();
        assertEquals("https://streaming.example/help", shadowOf((WebView) browser.findViewById(R.id.web_view)).getLastLoadedUrl());
        // The close button finishes the browser screen.
        browser.findViewById(R.id.close_button).performClick();
        assertTrue(browser.isFinishing());
    }
}
