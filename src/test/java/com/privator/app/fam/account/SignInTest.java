/*
 * Drives the sign-in screens from start to finish against the shared server data. Each test opens
 * a screen from an intent, types into its fields and clicks, then follows the next screen the app
 * launches. It finally checks the stored token, the profile preferences, toasts and the user's
 * session count on the server. Seeded numbers have fixed roles: 0001 signs in normally, 0003 has
 * too many devices, 0004 is refused and 0009 is not registered. Server reads hold the server's
 * lock because requests from the screens change that data.
 */
package com.privator.app.fam.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.privator.app.fam.R;
import com.privator.app.fam.app.PreferenceStore;
import com.privator.app.fam.app.SecureStorage;
import com.privator.app.fam.ui.activity.LogoutOneDeviceActivity;
import com.privator.app.fam.ui.activity.loginProcess.ForgotPassowrdActivity;
import com.privator.app.fam.ui.activity.loginProcess.LoginActivity;
import com.privator.app.fam.ui.activity.loginProcess.LoginWithOtpActivity;
import com.privator.app.fam.ui.activity.loginProcess.RegisterActivity;
import com.privator.app.fam.ui.activity.loginProcess.StartActivity2;
import com.privator.app.fam.ui.activity.loginProcess.VerifyCodeActivity;

import org.junit.Test;

/** Password login, OTP login, registration, forgotten password, the device limit. */
public class SignInTest extends AccountScreens {

    /**
     * Opens a fresh login screen and fills both fields. Callers pass an empty password where only
     * the mobile matters, as on the way to register or to recover a password.
     */
    private LoginActivity loginScreen(String mobile, String password) {
        LoginActivity login = open(LoginActivity.class, new Intent(context(), LoginActivity.class));
        type(login, R.id.txt_username, mobile);
        type(login, R.id.txt_password, password);
        return login;
    }

    /**
     * Counts the sessions stored for a user. A user with no sessions array counts as 0, so a user
     * who never logged in reads 0 instead of failing. The lock keeps the count from being read
     * while a request changes it.
     */
    private int sessions(String mobile) {
        synchronized (server) {
            JsonObject u = user(mobile);
            return u.has("sessions") ? u.getAsJsonArray("sessions").size() : 0;
        }
    }

    @Test
    public void passwordLoginStoresTokenAndProfileThenStarts() throws Exception {
        LoginActivity login = loginScreen("09120000001", "secret1");
        // The token, the full name and the single session are checked only after StartActivity2
        // has been reached, the point where the login flow is complete.
        click(login, R.id.btn_submit);
        started(login, StartActivity2.class);
        assertNotNull(SecureStorage.readToken(context()));
        assertEquals("علی رضایی", PreferenceStore.getString2(context(), "PREFERENCE_STORAGE_USER_PROFILE", "PREFERENCE_USER_FULL_NAME"));
        assertEquals(1, sessions("09120000001"));
    }

    @Test
    public void loginFormShowsMistakesAndWrongCredentials() {
        LoginActivity login = loginScreen("", "secret1");
        click(login, R.id.btn_submit);
        // The empty mobile is rejected at once, so the toast is read directly without waiting.
        assertEquals(login.getString(R.string.invalid_mobile), toast());

        type(login, R.id.txt_username, "09120000001");
        type(login, R.id.txt_password, "wrong");
        click(login, R.id.btn_submit);
        // The server answers a wrong password later, so the toast is awaited. The session count
        // staying at 0 shows that a failed login leaves no session behind.
        idleUntil(() -> toast().equals("نام کاربری یا گذرواژه صحیح نیست"));
        assertEquals(0, sessions("09120000001"));

        // The fourth seeded user gives a matching password yet is still refused, with a different
        // message.
        type(login, R.id.txt_username, "09120000004");
        type(login, R.id.txt_password, "secret4");
        click(login, R.id.btn_submit);
        idleUntil(() -> toast().equals("این شماره غیر فعال می باشد"));
    }

    @Test
    public void tooManyDevicesListsThemAndOneIsDisconnected() {
        // For user 3 the login opens the device list instead of the main screen.
        LoginActivity login = loginScreen("09120000003", "secret3");
        click(login, R.id.btn_submit);
        LogoutOneDeviceActivity devices = open(LogoutOneDeviceActivity.class, started(login, LogoutOneDeviceActivity.class));
        assertTrue(screenText(devices).contains("Pixel 6"));

        RecyclerView list = devices.findViewById(R.id.recycler_view);
        // Deleting the first row removes that session on the server. The test waits for both the
        // server count and the adapter, because each changes only after the reply.
        list.getChildAt(0).findViewById(R.id.btn_delete).performClick();
        idleUntil(() -> sessions("09120000003") == 0);
        idleUntil(() -> list.getAdapter().getItemCount() == 0);

        // The same filled login screen is submitted again. With the slot freed it now reaches
        // StartActivity2, and the user holds exactly one session.
        click(login, R.id.btn_submit);
        started(login, StartActivity2.class);
        assertEquals(1, sessions("09120000003"));
    }

    @Test
    public void otpLoginSendsCodeCountsDownAndSignsIn() throws Exception {
        LoginWithOtpActivity otp = open(LoginWithOtpActivity.class, new Intent(context(), LoginWithOtpActivity.class));
        type(otp, R.id.txt_mobile, "09120000002");
        // Tapping otp_controls requests a code. The code container becomes visible, and text such
        // as 01:5x (between 1:50 and 1:59) shows the countdown is already running.
        click(otp, R.id.otp_controls);
        idleUntil(() -> otp.findViewById(R.id.container_otp).getVisibility() == View.VISIBLE);
        idleUntil(() -> screenText(otp).contains("01:5"));

        // The code is read back from the server, because lastCode returns whatever was last issued
        // for that number.
        type(otp, R.id.txt_otp, server.lastCode("09120000002"));
        click(otp, R.id.btn_submit);
        started(otp, StartActivity2.class);
        assertNotNull(SecureStorage.readToken(context()));
        assertEquals("09120000002", PreferenceStore.getString2(context(), "PREFERENCE_STORAGE_USER_PROFILE", "PREFERENCE_USER_PHONE"));
    }

    @Test
    public void registerVerifiesCodeThenLogsIn() throws Exception {
        // Only the mobile is typed here. On the register screen only the two password fields are
        // filled.
        LoginActivity login = loginScreen("09350000009", "");
        click(login, R.id.btn_register);
        RegisterActivity register = open(RegisterActivity.class, started(login, RegisterActivity.class));
        type(register, R.id.txt_password, "pass99");
        type(register, R.id.txt_confirm_password, "pass99");
        click(register, R.id.btn_register);

        VerifyCodeActivity verify = open(VerifyCodeActivity.class, started(register, VerifyCodeActivity.class));
        type(verify, R.id.txt_verify_code, server.lastCode("09350000009"));
        click(verify, R.id.btn_submit);

        // After verification the flow returns to a login screen that goes on to StartActivity2
        // with no further click, leaving the new account with one session.
        LoginActivity again = open(LoginActivity.class, started(verify, LoginActivity.class));
        started(again, StartActivity2.class);
        assertEquals(1, sessions("09350000009"));
        assertNotNull(SecureStorage.readToken(context()));
    }

    @Test
    public void forgottenPasswordIsReplacedAndUsedToLogIn() {
        // The forgotten-password screen is entered with only the mobile filled, and its request
        // button is pressed without typing the number again.
        LoginActivity login = loginScreen("09120000002", "");
        click(login, R.id.btn_forgot_password);
        ForgotPassowrdActivity forgot = open(ForgotPassowrdActivity.class, started(login, ForgotPassowrdActivity.class));
        click(forgot, R.id.btn_request_pass);

        VerifyCodeActivity verify = open(VerifyCodeActivity.class, started(forgot, VerifyCodeActivity.class));
        type(verify, R.id.txt_verify_code, server.lastCode("09120000002"));
        click(verify, R.id.btn_submit);

        // A verified code leads to RegisterActivity in its change-password form, recognised by the
        // visible btn_forget_change_pass.
        RegisterActivity change = open(RegisterActivity.class, started(verify, RegisterActivity.class));
        assertEquals(View.VISIBLE, change.findViewById(R.id.btn_forget_change_pass).getVisibility());
        type(change, R.id.txt_password, "newpass2");
        type(change, R.id.txt_confirm_password, "newpass2");
        click(change, R.id.btn_forget_change_pass);

        LoginActivity again = open(LoginActivity.class, started(change, LoginActivity.class));
        started(again, StartActivity2.class);
        // The password is compared on the server's copy of the user, so the change must have
        // reached the server and not only the login.
        synchronized (server) {
            assertEquals("newpass2", user("09120000002").get("password").getAsString());
        }
    }

    @Test
    public void registrationMistakesAreShown() {
        // RegisterActivity is opened directly with task and username extras, here carrying the
        // number of registered user 1.
        RegisterActivity register = open(RegisterActivity.class, new Intent(context(), RegisterActivity.class)
                .putExtra(RegisterActivity.INTENT_TYPE_TASK, "LoginActivity").putExtra(RegisterActivity.INTENT_USERNAME, "09120000001"));
        type(register, R.id.txt_password, "pass99");
        type(register, R.id.txt_confirm_password, "pass98");
        click(register, R.id.btn_register);
        // Mismatched passwords are caught on the screen. The toast appears at once and the
        // password field is emptied.
        assertEquals(register.getString(R.string.passwords_not_match), toast());
        assertEquals("", ((android.widget.TextView) register.findViewById(R.id.txt_password)).getText().toString());

        type(register, R.id.txt_password, "pass99");
        type(register, R.id.txt_confirm_password, "pass99");
        click(register, R.id.btn_register);
        // Matching passwords reach the server, which refuses a number that is already registered.
        idleUntil(() -> toast().equals("این شماره قبلا ثبت شده است"));
    }

    @Test
    public void wrongCodeIsRefusedAndANewOneCanBeSent() {
        // The mobile arrives through the mobileNumber extra. No user has 09129999999, so the first
        // request fails with a not-found message.
        ForgotPassowrdActivity forgot = open(ForgotPassowrdActivity.class, new Intent(context(), ForgotPassowrdActivity.class).putExtra("mobileNumber", "09129999999"));
        click(forgot, R.id.btn_request_pass);
        idleUntil(() -> toast().equals("کاربری با این شماره یافت نشد"));

        // A known number typed into the field is what the second request sends.
        type(forgot, R.id.txt_mobile, "09120000002");
        click(forgot, R.id.btn_request_pass);
        VerifyCodeActivity verify = open(VerifyCodeActivity.class, started(forgot, VerifyCodeActivity.class));
        String first = server.lastCode("09120000002");
        // A wrong code is built from the real one: 00000, or 11111 if the real code is 00000, so
        // it can never match by chance.
        type(verify, R.id.txt_verify_code, first.equals("00000") ? "11111" : "00000");
        click(verify, R.id.btn_submit);
        idleUntil(() -> toast().equals("کد وارد شده صحیح نیست"));

        // Send-again issues a new code. Waiting until lastCode differs from the first ensures the
        // fresh code is typed, and a correct code leads on to RegisterActivity.
        click(verify, R.id.btn_send_again);
        idleUntil(() -> !first.equals(server.lastCode("09120000002")));
        type(verify, R.id.txt_verify_code, server.lastCode("09120000002"));
        click(verify, R.id.btn_submit);
        started(verify, RegisterActivity.class);
    }
}
