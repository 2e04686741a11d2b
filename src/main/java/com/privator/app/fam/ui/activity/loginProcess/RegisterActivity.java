/*
 * Serves two flows on one form, chosen by the INTENT_TYPE_TASK extra: registering a new account,
 * and setting a new password after the forgot-password step. Both paths read the mobile and
 * password fields, validate them in the same order, and convert digits to English. They keep the
 * normalized values in the username and password fields, then call the unencrypted API service. A
 * successful registration opens VerifyCodeActivity with those credentials, and a successful
 * password change restarts LoginActivity as a fresh task carrying them. callApiAgain lets the
 * error view retry whichever call matches the recorded previous screen.
 */
package com.privator.app.fam.ui.activity.loginProcess;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.privator.app.fam.Ids;
import com.privator.app.fam.Layouts;
import com.privator.app.fam.Styles;
import com.privator.app.fam.api.model.output.BaseOutput;
import com.privator.app.fam.api.model.output.RegisterOutput;
import com.privator.app.fam.app.AppController;
import com.privator.app.fam.ui.activity.BaseUiActivity;
import com.privator.app.fam.ui.custom.view.textview.TextViewIranYekan;
import com.privator.app.fam.util.AppToast;
import com.privator.app.fam.util.ErrorViewController;
import com.privator.app.fam.util.NumberFormatter;
import com.privator.app.fam.util.SystemHelper;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisterActivity extends BaseUiActivity implements Callback<RegisterOutput>, ErrorViewController.ApiRetryListener, View.OnClickListener {
    /**
     * Extra keys used with the login and verify screens. INTENT_TYPE_TASK holds the simple class
     * name of the launching screen and selects the mode.
     */
    public final static String INTENT_USERNAME = "INTENT_USERNAME";
    public final static String INTENT_PASSWORD = "INTENT_PASSWORD";
    public final static String INTENT_TYPE_TASK = "INTENT_TYPE_TASK";
    EditText txtMobile, txtPassowrd, txtConfirmPassword, txtInvitationCode;
    View btnRegister, btnForgetChangePass, btnCancel, loading;
    ImageView imgLogo;
    FrameLayout container_invitaionCode;
    TextViewIranYekan btn_send_otp;

    /**
     * Hold the normalized credentials from the last submitted attempt so the response callbacks
     * can forward them. username becomes null in setUi when no username extra was passed.
     */
    String username = "", password = "";
    /**
     * Simple class name read from INTENT_TYPE_TASK. When the extra is absent it is null, which
     * leaves the layout's default visibility and turns callApiAgain into a no-op.
     */
    private String prevClass;


    /**
     * Must run after the views are found in onCreate. It sizes the logo to half the screen height
     * and a third of its width, so a 1080 by 2340 screen gives a logo 360 wide and 1170 tall. The
     * size is set by changing the logo's existing layout params object.
     */
    private void setUi() {
        ViewGroup.LayoutParams params = imgLogo.getLayoutParams();
        int screen_height = SystemHelper.getScreenHeight(this);
        int screen_width = SystemHelper.getScreenWidth(this);
        params.height = screen_height / 2;
        params.width = screen_width / 3;

        prevClass = getIntent().getStringExtra(INTENT_TYPE_TASK);

        String intentUsername = getIntent().getStringExtra(INTENT_USERNAME);
        username = intentUsername;
        if (intentUsername != null) {
            txtMobile.setText(intentUsername);
        }

        // Forgot-password mode hides the register and OTP buttons and the invitation field, and
        // locks the prefilled number. Any other non-null value selects register mode.
        if (prevClass != null) {
            if (prevClass.equals(ForgotPassowrdActivity.class.getSimpleName())) {
                //forgotPass
                btn_send_otp.setVisibility(View.GONE);
                btnRegister.setVisibility(View.GONE);
                btnForgetChangePass.setVisibility(View.VISIBLE);
                container_invitaionCode.setVisibility(View.GONE);
                txtMobile.setEnabled(false);
                txtPassowrd.setHint(getString(Styles.hint_new_password));
                txtConfirmPassword.setHint(getString(Styles.hint_confirm_new_password));


            } else {
                //register
                btn_send_otp.setVisibility(View.VISIBLE);
                btnRegister.setVisibility(View.VISIBLE);
                btnForgetChangePass.setVisibility(View.GONE);
                container_invitaionCode.setVisibility(View.VISIBLE);
                txtMobile.setEnabled(true);
                txtPassowrd.setHint(getString(Styles.hint_password));
                txtConfirmPassword.setHint(getString(Styles.hint_confirm_password));
            }
        }
    }

    @Override
    public void callApiAgain(Object data) {
        // Retries only when prevClass is exactly LoginActivity's or ForgotPassowrdActivity's
        // simple name. Any other value, including null, does nothing.
        if (prevClass != null) {
            if (prevClass.equals(LoginActivity.class.getSimpleName())) {
                register();
            } else if (prevClass.equals(ForgotPassowrdActivity.class.getSimpleName())) {
                forgetPassChange();
            }
        }
    }

    public void clearPasswordFields() {
        txtPassowrd.setText("");
        txtConfirmPassword.setText("");
    }

    /**
     * Runs the same checks as register, in order: empty number, length not 11, empty password,
     * missing "09" prefix after digit conversion, then password mismatch. Each failed check stops
     * with a toast. When all pass, it shows loading and calls changePassword with an inline
     * callback.
     */
    public void forgetPassChange() {
        String username = txtMobile.getText().toString();
        String pass = txtPassowrd.getText().toString();
        String confirmPass = txtConfirmPassword.getText().toString();


        // Length is measured on the raw text before digit conversion, so "09123456789" passes with
        // its 11 characters.
        if (username.length() == 0) {
            AppToast.makeText(this, Styles.error_mobile_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        if (username.length() != 11) {
            AppToast.makeText(this, Styles.error_mobile_length, Toast.LENGTH_SHORT).show();
            return;
        }
        if (username.length() == 0 || pass.length() == 0) {
            AppToast.makeText(this, getString(Styles.error_fields_empty), Toast.LENGTH_SHORT).show();
            return;
        }

        String enUsername = NumberFormatter.toEnglishDigits(username);
        String enPassword = NumberFormatter.toEnglishDigits(pass);
        String enConfirmPassword = NumberFormatter.toEnglishDigits(confirmPass);


        if (!enUsername.startsWith("09")) {
            AppToast.makeText(this, getString(Styles.error_mobile_format), Toast.LENGTH_SHORT).show();
            return;
        }
        // A mismatch clears both password fields so the user retypes both.
        if (!enPassword.equals(enConfirmPassword)) {
            AppToast.makeText(this, getString(Styles.error_password_mismatch), Toast.LENGTH_SHORT).show();
            clearPasswordFields();
            return;
        }
        showLoading();

        // Stored before the call so the success branch can put them in the login intent.
        this.username = enUsername;
        this.password = enPassword;

        AppController.getNotEncryptedRestApiService().changePassword(enUsername, enPassword, new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                dismissLoading();
                Gson gson = new Gson();
                // The body is parsed before the HTTP code is checked. Moving on to login needs
                // both HTTP 200 and a body status of 200; any other result only shows a message.
                BaseOutput output = gson.fromJson(response.body(), BaseOutput.class);
                if (response.code() == 200) {
                    if (output.getStatusCode() == 200) {
                        AppToast.makeText(getBaseContext(), output.getMessage(), Toast.LENGTH_LONG).show();

                        // Back to login with the new credentials
                        Intent intent = new Intent(RegisterActivity.this, LoginActivity.class);
                        intent.putExtra(INTENT_USERNAME, RegisterActivity.this.username);
                        intent.putExtra(INTENT_PASSWORD, RegisterActivity.this.password);
                        intent.putExtra("INTENT_FORGET_PASS_FLAG", true);
                        // CLEAR_TASK together with NEW_TASK drops this screen and the rest of the
                        // back stack, leaving the new LoginActivity as the task's root.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                                Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);

                    } else
                        AppToast.makeText(getBaseContext(), output.getMessage(), Toast.LENGTH_LONG).show();
                } else
                    AppToast.makeText(getBaseContext(), response.message(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                dismissLoading();
                AppToast.makeText(getBaseContext(), "خطا در برقراری ارتباط لطفا دوباره سعی کنید", Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. btn_send_otp is not routed here because it has its own lambda
        // listener.
        int id = v.getId();
        if (id == Ids.btnRegister) {
            register();
        } else if (id == Ids.btnCancel) {
            onBackPressed();
        } else if (id == Ids.btnForgetChangePass) {
            forgetPassChange();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layouts.activity_register);
        txtMobile = (EditText) findViewById(Ids.txtMobile);
        txtPassowrd = (EditText) findViewById(Ids.txtPassword);
        txtConfirmPassword = (EditText) findViewById(Ids.txtConfirmPassword);
        txtInvitationCode = (EditText) findViewById(Ids.txtInvitationCode);
        container_invitaionCode = (FrameLayout) findViewById(Ids.container_invitationCode);
        loading = findViewById(Ids.loading);
        btnCancel = findViewById(Ids.btnCancel);
        btnRegister = findViewById(Ids.btnRegister);
        btnForgetChangePass = findViewById(Ids.btnForgetChangePass);
        imgLogo = (ImageView) findViewById(Ids.imgLogo);
        btn_send_otp = (TextViewIranYekan) findViewById(Ids.btn_send_otp);

        // Called only after every view field it touches has been assigned above, and before the
        // listeners are attached.
        setUi();
        btnRegister.setOnClickListener(this);
        btnForgetChangePass.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        // Opens the OTP login screen on top of this one without finishing it.
        btn_send_otp.setOnClickListener((View v) -> {
            Intent intent = new Intent(RegisterActivity.this, LoginWithOtpActivity.class);
            startActivity(intent);
        });
    }

    @Override
    public void onFailure(Call<RegisterOutput> call, Throwable t) {
        dismissLoading();
        AppToast.makeText(this, getString(Styles.error_connection), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(Call<RegisterOutput> call, Response<RegisterOutput> response) {
        // Loading is dismissed and the response is passed to AppToast on every reply. Only a
        // successful HTTP reply whose body status is in 200–299, such as 201, moves on to code
        // verification.
        dismissLoading();
        AppToast.showResponseError(this, response);
        if (response.isSuccessful())
            if (response.body().getStatusCode() >= 200 && response.body().getStatusCode() < 300) {
                // Forwards the normalized credentials saved by register() and marks this screen as
                // the caller.
                Intent intent = new Intent(this, VerifyCodeActivity.class);
                intent.putExtra(INTENT_USERNAME, username);
                intent.putExtra(INTENT_PASSWORD, password);
                intent.putExtra("INTENT_PREVIOUS_CLASS", RegisterActivity.class.getSimpleName());
                startActivity(intent);
            }

    }

    /**
     * Reads all four fields; the invitation code may be empty and is sent after conversion.
     * Validation stops at the first failing rule. On success the call's result comes back to this
     * activity's onResponse or onFailure.
     */
    public void register() {
        String username = txtMobile.getText().toString();
        String pass = txtPassowrd.getText().toString();
        String confirmPass = txtConfirmPassword.getText().toString();
        String invitationCode = txtInvitationCode.getText().toString();

        if (username.length() == 0) {
            AppToast.makeText(this, Styles.error_mobile_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        if (username.length() != 11) {
            AppToast.makeText(this, Styles.error_mobile_length, Toast.LENGTH_SHORT).show();
            return;
        }
        if (pass.length() == 0) {
            AppToast.makeText(this, getString(Styles.error_password_empty), Toast.LENGTH_SHORT).show();
            return;
        }

        String enUsername = NumberFormatter.toEnglishDigits(username);
        String enPassword = NumberFormatter.toEnglishDigits(pass);
        String enConfirmPassword = NumberFormatter.toEnglishDigits(confirmPass);
        String enInvitationCode = NumberFormatter.toEnglishDigits(invitationCode);

        // The prefix is checked after conversion, so it tests the converted digits rather than the
        // raw text.
        if (!enUsername.startsWith("09")) {
            AppToast.makeText(this, getString(Styles.error_mobile_format), Toast.LENGTH_SHORT).show();
            return;
        }
        if (!enPassword.equals(enConfirmPassword)) {
            AppToast.makeText(this, getString(Styles.error_password_mismatch), Toast.LENGTH_SHORT).show();
            clearPasswordFields();
            return;
        }

        showLoading();
        // Stored only after every check passes, so onResponse forwards exactly the values that
        // were sent.
        this.username = enUsername;
        this.password = enPassword;
        AppController.getNotEncryptedRestApiService().registerUser(enUsername, enPassword, enInvitationCode, this);

    }
}
