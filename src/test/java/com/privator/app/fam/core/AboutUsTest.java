/*
 * Opens MainActivity, clicks the drawer's about-us entry and builds AboutUsActivity from the
 * intent it started. One test compares the shown text with the first list item of the server's
 * about-us HTML. The other stops the server first and expects the retry button with empty text. It
 * then restarts the server on the same port and checks that retry fills the text and hides the
 * button.
 */
package com.privator.app.fam.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.privator.app.fam.BackendTest;
import com.privator.app.fam.Ids;
import com.privator.app.fam.R;
import com.privator.app.fam.app.AppController;
import com.privator.app.fam.ui.activity.AboutUsActivity;
import com.privator.app.fam.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Drawer "about us": the page from the server, and the retry after a failed load. */
public class AboutUsTest extends BackendTest {

    private AboutUsActivity openFromDrawer() {
        AppController.makeEncryptedRestApiService("");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(Ids.drawerAboutUs).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(AboutUsActivity.class, intent).setup().get();
    }

    @Test
    public void showsThePageFromTheServer() {
        AboutUsActivity about = openFromDrawer();
        TextView text = about.findViewById(R.id.txt_about_us);
        idleUntil(() -> text.getText().length() > 0);
        assertTrue(text.getText().toString().contains(aboutUsFirstItem()));
    }

    @Test
    public void retryLoadsThePageAfterAFailure() {
        // Stopping the server before the screen opens makes its first load fail.
        server.stop();
        AboutUsActivity about = openFromDrawer();
        View retry = about.findViewById(R.id.btn_retry);
        idleUntil(() -> retry.getVisibility() == View.VISIBLE);
        TextView text = about.findViewById(R.id.txt_about_us);
        assertEquals(0, text.getText().length());

        // Reusing server.port() keeps the address the app already calls valid; the field is
        // reassigned because the old instance is stopped.
        server = stubserver.StandInServer.start(server.port());
        retry.performClick();
        idleUntil(() -> text.getText().length() > 0);
        assertEquals(View.GONE, retry.getVisibility());
    }

    private String aboutUsFirstItem() {
        synchronized (server) {
            String html = server.data().getAsJsonObject("pages").getAsJsonObject("about-us").get("text").getAsString();
            // Adding 4 skips "<li>", and the item runs to the next "<", trimmed; "<li> Films
            // </li>" gives "Films". Without any "<li>", indexOf gives -1 and the slice starts at
            // 3.
            int li = html.indexOf("<li>") + 4;
            return html.substring(li, html.indexOf("<", li)).trim();
        }
    }
}
