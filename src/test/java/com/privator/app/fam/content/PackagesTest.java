/*
 * Exercises PackagesActivity opened with a CINEMA_ONLINE_ID extra. The page lists five packages:
 * rows 0 and 1 start the Bazaar and Myket store screens, and row 3 is an operator package. The
 * operator package is activated through a dialog where the code sent by SMS is typed, or renewed
 * directly when the user holds a lapsed subscription. holdsActive reads the server's user record
 * to confirm that subscription S4 ends up unexpired.
 */
package com.privator.app.fam.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.privator.app.fam.R;
import com.privator.app.fam.ui.activity.BazaarPackageActivity;
import com.privator.app.fam.ui.activity.MyketPackageActivity;
import com.privator.app.fam.ui.activity.PackagesActivity;

import org.junit.Test;

/** The packages page as BaseActivity.goToPackagesPage opens it, with SubscriptionAdapter's three commands. */
public class PackagesTest extends ContentScreens {

    private PackagesActivity<?> packages(int cinemaOnlineId) {
        // packages returns only after the adapter is attached, so callers can index rows straight
        // away.
        PackagesActivity<?> a = open(PackagesActivity.class, new Intent(context(), PackagesActivity.class).putExtra("CINEMA_ONLINE_ID", cinemaOnlineId));
        RecyclerView list = a.findViewById(R.id.rvPackages);
        idleUntil(() -> list.getAdapter() != null);
        return a;
    }

    private boolean holdsActive(String userId, String serviceId) {
        JsonObject u = user(userId);
        // A user without a subs array is treated as having none, and the method returns false.
        for (var sub : u.has("subs") ? u.getAsJsonArray("subs") : new JsonArray()) {
            JsonObject s = sub.getAsJsonObject();
            // expiry is in seconds, so the clock is divided by 1000; an expiry set 3600 seconds in
            // the past gives false.
            if (s.get("serviceId").getAsString().equals(serviceId) && s.get("expiry").getAsLong() > System.currentTimeMillis() / 1000) return true;
        }
        return false;
    }

    @Test
    public void packagesAreListedAndAStorePackageOpensItsStore() throws Exception {
        signIn("09120000001", "secret1");
        PackagesActivity<?> a = packages(0);
        RecyclerView list = a.findViewById(R.id.rvPackages);
        assertEquals(5, list.getAdapter().getItemCount());
        assertTrue(screenText(a).contains("اشتراک یک ماهه"));
        row(list, 0).performClick();
        // The Bazaar screen must receive the same CINEMA_ONLINE_ID the page was opened with, 0
        // here.
        assertEquals(0, started(a, BazaarPackageActivity.class).getIntExtra("CINEMA_ONLINE_ID", -1));
        row(list, 1).performClick();
        started(a, MyketPackageActivity.class);
    }

    @Test
    public void operatorPackageIsActivatedWithTheSmsCode() throws Exception {
        signIn("09210000005", "secret5");
        PackagesActivity<?> a = packages(0);
        row(a.findViewById(R.id.rvPackages), 3).performClick();
        idleUntil(() -> dialog() instanceof AlertDialog && dialog().isShowing());
        AlertDialog code = (AlertDialog) dialog();
        ((EditText) code.findViewById(R.id.txt_verify_code)).setText(server.lastCode("09210000005"));
        code.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> holdsActive("5", "S4"));
    }

    @Test
    public void lapsedOperatorPackageIsRecharged() throws Exception {
        // Holding server's monitor keeps this edit from interleaving with any other code that
        // synchronizes on server.
        synchronized (server) {
            JsonObject lapsed = new JsonObject();
            lapsed.addProperty("serviceId", "S4");
            lapsed.addProperty("expiry", System.currentTimeMillis() / 1000 - 3600);
            JsonArray subs = new JsonArray();
            subs.add(lapsed);
            // Index 4 of users is taken to be user "5", who signs in below; the S4 entry expired
            // an hour ago.
            server.data().getAsJsonArray("users").get(4).getAsJsonObject().add("subs", subs);
        }
        signIn("09210000005", "secret5");
        PackagesActivity<?> a = packages(0);
        View operator = row(a.findViewById(R.id.rvPackages), 3);
        // With a lapsed S4, the operator row's action label must show the activation text.
        assertEquals("فعالسازی", ((TextView) operator.findViewById(R.id.subscription_action)).getText().toString());
        // No code dialog is answered here: the single tap must be enough to end with an active S4.
        operator.performClick();
        idleUntil(() -> holdsActive("5", "S4"));
    }
}
