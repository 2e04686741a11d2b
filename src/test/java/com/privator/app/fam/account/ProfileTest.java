/*
 * Tests profile editing, the parental code dialog, password change and logging out against the
 * test server. profile() opens ProfileActivity from the drawer as the first test user and waits
 * until its container is shown. stored() reads one field of that user's server record, giving an
 * empty string when the field is absent. This lets idleUntil poll until a save has reached the
 * server.
 */
package com.privator.app.fam.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.gson.JsonObject;
import com.privator.app.fam.BaseActivity;
import com.privator.app.fam.R;
import com.privator.app.fam.ui.activity.ChangePasswordActivity;
import com.privator.app.fam.ui.activity.MainActivity;
import com.privator.app.fam.ui.activity.ProfileActivity;
import com.privator.app.fam.ui.activity.loginProcess.StartActivity2;

import org.junit.Test;

/** The profile (national-code check, parental code), change password, log out from the drawer. */
public class ProfileTest extends AccountScreens {

    private String stored(String key) {
        JsonObject u = user("09120000001");
        synchronized (server) {
            return u.has(key) ? u.get(key).getAsString() : "";
        }
    }

    private ProfileActivity<?> profile() throws Exception {
        ProfileActivity<?> p = open(ProfileActivity.class, fromDrawer("09120000001", "secret1", R.id.drawer_profile, ProfileActivity.class));
        // Waits until the container is visible before any field is read or typed.
        idleUntil(() -> p.findViewById(R.id.container).getVisibility() == View.VISIBLE);
        return p;
    }

    @Test
    public void profileIsShownAndSaved() throws Exception {
        ProfileActivity<?> p = profile();
        assertTrue(screenText(p).contains("نام کاربری شما: علی رضایی"));
        assertTrue(screenText(p).contains("ali@example.com"));

        type(p, R.id.txt_job, "پزشک");
        click(p, R.id.btn_submit);
        idleUntil(() -> stored("job").equals("پزشک"));
        // Fields the test does not touch are sent back as loaded, so the SMS flag stays 1 and the
        // e-mail flag stays 0.
        assertEquals("1", stored("allowSendSMS"));
        assertEquals("0", stored("allowSendEmail"));
    }

    @Test
    public void wrongNationalCodeIsRefused() throws Exception {
        ProfileActivity<?> p = profile();
        // The national code is refused on the device: the toast is read straight after the click.
        // idleUntil with true then runs the looper once, so any request would have gone out, and
        // the job must still hold its earlier value.
        type(p, R.id.txt_meli_code, "0012345678");
        type(p, R.id.txt_job, "پزشک");
        click(p, R.id.btn_submit);
        assertEquals("کدملی شما صحیح نمی باشد", toast());
        idleUntil(() -> true);
        assertEquals("مهندس", stored("job"));
    }

    @Test
    public void parentalCodeIsChangedInItsDialog() throws Exception {
        ProfileActivity<?> p = profile();
        click(p, R.id.btn_change_parental);
        // The dialog is shown through the fragment manager, so it can be found by its tag only
        // after the looper has run.
        idleUntil(() -> p.getSupportFragmentManager().findFragmentByTag("ChangeParentalDialog") != null);
        Dialog dialog = ((DialogFragment) p.getSupportFragmentManager().findFragmentByTag("ChangeParentalDialog")).getDialog();
        ((TextView) dialog.findViewById(R.id.txt_parental_code)).setText("5678");
        ((TextView) dialog.findViewById(R.id.txt_parental_code_repeat)).setText("5679");
        dialog.findViewById(R.id.btn_submit).performClick();
        // Codes that differ are refused on the device. After the repeat field is corrected, the
        // same dialog is submitted again; the server must then store the code and the dialog must
        // close.
        assertEquals(p.getString(R.string.passwords_not_match), toast());

        ((TextView) dialog.findViewById(R.id.txt_parental_code_repeat)).setText("5678");
        dialog.findViewById(R.id.btn_submit).performClick();
        idleUntil(() -> stored("parentalCode").equals("5678"));
        idleUntil(() -> !dialog.isShowing());
    }

    @Test
    public void passwordIsChangedFromTheProfile() throws Exception {
        ProfileActivity<?> p = profile();
        click(p, R.id.btn_change_password);
        ChangePasswordActivity change = open(ChangePasswordActivity.class, started(p, ChangePasswordActivity.class));
        // Three steps. New passwords that differ are refused on the device. A wrong old password
        // reaches the server, and its error toast leaves the screen open. The right one makes the
        // server store the new password and the screen finish.
        type(change, R.id.txt_old_pass, "wrong");
        type(change, R.id.txt_new_pass, "fresh1");
        type(change, R.id.txt_new_pass2, "fresh2");
        click(change, R.id.btn_submit);
        assertEquals(change.getString(R.string.passwords_not_match), toast());

        type(change, R.id.txt_new_pass2, "fresh1");
        click(change, R.id.btn_submit);
        idleUntil(() -> toast().equals("گذرواژه فعلی صحیح نیست"));
        assertFalse(change.isFinishing());

        type(change, R.id.txt_old_pass, "secret1");
        click(change, R.id.btn_submit);
        idleUntil(change::isFinishing);
        assertEquals("fresh1", stored("password"));
    }

    @Test
    public void logOutFromTheDrawerEndsTheSession() throws Exception {
        MainActivity main = signedInMain("09120000001", "secret1");
        click(main, R.id.drawer_exit);
        // Logging out must lead to the launcher screen, clear the local login state and remove
        // every session from the user's server record.
        started(main, StartActivity2.class);
        assertFalse(BaseActivity.isLoginUser(context()));
        synchronized (server) {
            assertEquals(0, user("09120000001").getAsJsonArray("sessions").size());
        }
    }

    @Test
    public void logOutOfASessionDisconnectedElsewhereShowsWhy() throws Exception {
        MainActivity main = signedInMain("09120000001", "secret1");
        synchronized (server) {
            // The user's session is removed on the server first, so the logout request fails and
            // the screen must show a toast explaining why.
            user("09120000001").getAsJsonArray("sessions").remove(0);
        }
        click(main, R.id.drawer_exit);
        idleUntil(() -> toast().equals("نشست شما منقضی شده است، دوباره وارد شوید"));
    }
}
