/*
 * Sign-in screen that validates a mobile number and password, converts Persian digits to Latin and
 * sends both, wrapped by SignedRequestBuilder, through the REST service with this activity as the
 * Retrofit callback. On success onResponse stores profile fields in PreferenceStore and the access
 * token and session in SecureStorage, then opens StartActivity2 and finishes. Error responses are
 * mapped by status code to messages: 1030 clears the stored token and session files, and 1027
 * opens LogoutOneDeviceActivity with the device list. Intent extras can prefill credentials for an
 * immediate login or set the flag forwarded to the start page.
 */
package com.privator.app.fam.ui.activity.loginProcess;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.request.SignedRequestBuilder;

import com.privator.app.fam.Ids;
import com.privator.app.fam.Layouts;
import com.privator.app.fam.Styles;
import com.privator.app.fam.api.model.output.BaseOutput;
import com.privator.app.fam.api.model.output.ProfileOutput;
import com.privator.app.fam.api.model.output.UserProfileOutput;
import com.privator.app.fam.api.model.responseItems.UserProfileResponse;
import com.privator.app.fam.app.AppController;
import com.privator.app.fam.app.PreferenceStore;
import com.privator.app.fam.app.SecureStorage;
import com.privator.app.fam.ui.activity.BaseUiActivity;
import com.privator.app.fam.ui.activity.LogoutOneDeviceActivity;
import com.privator.app.fam.ui.custom.view.textview.TextViewIranYekan;
import com.privator.app.fam.util.AppToast;
import com.privator.app.fam.util.ErrorParser;
import com.privator.app.fam.util.NumberFormatter;
import com.privator.app.fam.util.SystemHelper;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends BaseUiActivity implements TextView.OnEditorActionListener, View.OnClickListener, Callback<UserProfileOutput> {

    /**
     * Extra keys read in onCreate; INTENT_USERNAME is also used when starting registration.
     */
    public static final String INTENT_USERNAME = "INTENT_USERNAME";
    public static final String INTENT_PASSWORD = "INTENT_PASSWORD";
    public static final String INTENT_FORGET_PASS_FLAG = "INTENT_FORGET_PASS_FLAG";
    View btnRegister;
    View btnSubmit;
    View btnForgetPassword;
    EditText txtUsername;
    EditText txtPassword;
    TextViewIranYekan lblVersionCode;
    ImageView imgLogo;
    TextViewIranYekan btn_send_otp;

    /**
     * Updated by the text watcher on every keystroke and again by login(), so forgotPassword and
     * register pass the current field text even before any login attempt.
     */
    String username;
    String password;

    /**
     * Copied from INTENT_FORGET_PASS_FLAG in onCreate and forwarded to the start page as
     * IS_USER_LOGIN.
     */
    boolean forgetPassFlag = false;

    void forgotPassword() {

        Intent intent = new Intent(this, ForgotPassowrdActivity.class);
        // Null if the field was never edited and no login was attempted.
        intent.putExtra("mobileNumber", username);
        startActivity(intent);
    }

    private void login() {

        username = txtUsername.getText().toString();
        password = txtPassword.getText().toString();

        // Checks run in order: empty number, length other than 11, then missing password.
        if (username.length() == 0) {
            AppToast.makeText(this, Styles.invalidMobile, Toast.LENGTH_SHORT).show();
            return;
        }
        // E.g. "09123456789" has 11 characters and passes; length is counted before digit
        // conversion, so Persian digits count the same.
        if (username.length() != 11) {
            AppToast.makeText(this, Styles.invalidMobileLength, Toast.LENGTH_SHORT).show();
            return;
        }
        // Once past the length check the username has 11 characters, so only an empty password can
        // stop the flow from here.
        if (username.length() == 0 || password.length() == 0) {
            AppToast.makeText(this, getString(Styles.fillRequiredFields), Toast.LENGTH_SHORT).show();
            return;
        }
        if (password.length() == 0) {
            AppToast.makeText(this, Styles.enterPassword, Toast.LENGTH_SHORT).show();
            return;
        }


        // Conversion happens after validation; this converted username is what gets stored in
        // preferences on success.
        username = NumberFormatter.persian2Latin(username);
        password = NumberFormatter.persian2Latin(password);

        showLoading();


        //get encoded token
        SignedRequestBuilder signedRequestBuilder = new SignedRequestBuilder(username, password);
        // The payload string returned here is the only argument sent to login.
        String token = signedRequestBuilder.buildPayload(this);

        // The call runs asynchronously; the loading view shown above is dismissed in both
        // onResponse and onFailure.
        AppController.getRestApiService().login(token).enqueue(this);

    }

    private void register() {

        Intent i = new Intent(this, RegisterActivity.class);
        i.putExtra("INTENT_TYPE_TASK", LoginActivity.class.getSimpleName());
        i.putExtra(INTENT_USERNAME, username);

        startActivity(i);
    }

    /**
     * Forwards the device list and user id from the parsed error body to the screen that logs out
     * a device.
     */
    void handleMoreDeviceConnected(ProfileOutput profileOutput) {
        Intent intent = new Intent(this, LogoutOneDeviceActivity.class);
        intent.putExtra("INTENT_DEVICES", profileOutput.getProfile().getDevices());
        intent.putExtra("INTENT_USER_ID", profileOutput.getProfile().getUserId());
        startActivity(intent);
    }

    @Override
    public void callApiAgain(Object arg) {
        // A retry rereads both fields and repeats the full validation.
        login();
    }

    @Override
    public void onClick(View view) {

        int id = view.getId();


        if (id == Ids.btnSubmit) {
            login();
        }


        else if (id == Ids.btnRegister) {
            register();
        }

        else if (id == Ids.btnForgetPassword) {
            forgotPassword();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layouts.activityLogin);

        btnSubmit = findViewById(Ids.btnSubmit);
        btnRegister = findViewById(Ids.btnRegister);
        btnForgetPassword = findViewById(Ids.btnForgetPassword);
        txtUsername = findViewById(Ids.txtUsername);
        txtPassword = findViewById(Ids.txtPassword);


        lblVersionCode = findViewById(Ids.lblVersionCode);
        imgLogo = findViewById(Ids.imgLogo);

        btn_send_otp = findViewById(Ids.btnSendOtp);
        // The OTP button opens the OTP login screen directly, without any validation.
        btn_send_otp.setOnClickListener(v -> startActivity(new Intent(LoginActivity.this, LoginWithOtpActivity.class)));

        lblVersionCode.setText(SystemHelper.getVersionName(this));

        // Logo size is half the screen height by a third of the width; e.g. a 1920 by 1080 screen
        // gives 960 by 360 pixels.
        imgLogo.getLayoutParams().height = SystemHelper.getScreenHeight(this) / 2;
        imgLogo.getLayoutParams().width = SystemHelper.getScreenWidth(this) / 3;

        btnSubmit.setOnClickListener(this);
        btnRegister.setOnClickListener(this);
        btnForgetPassword.setOnClickListener(this);
        txtPassword.setOnEditorActionListener(this);

        // Auto-login only happens when both extras are present; login() still applies the usual
        // validation to them.
        if (null != getIntent().getStringExtra(INTENT_USERNAME) && null != getIntent().getStringExtra(INTENT_PASSWORD)) {

            txtUsername.setText(getIntent().getStringExtra(INTENT_USERNAME));
            txtPassword.setText(getIntent().getStringExtra(INTENT_PASSWORD));

            login();
        }

        // Only a true extra changes the flag; otherwise it stays false.
        if (getIntent().getBooleanExtra(INTENT_FORGET_PASS_FLAG,false)) {
            forgetPassFlag = getIntent().getBooleanExtra(INTENT_FORGET_PASS_FLAG,false);
        }




        txtUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                username = charSequence.toString();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    // region login Api Callbacks

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {

        // Triggers login for an editor action from the password field with no key event, as an IME
        // action sends, or for any key-down event; returning true consumes it.
        if ((txtPassword.getId() == textView.getId() && keyEvent == null)
                || (keyEvent.getAction() == KeyEvent.ACTION_DOWN)) {
            login();
            return true;
        }
        return false;
    }

    @Override
    public void onFailure(Call<UserProfileOutput> call, Throwable t) {
        dismissLoading();
        showError(getString(Styles.connectionError));
    }

    @Override
    public void onResponse(Call<UserProfileOutput> call, Response<UserProfileOutput> response) {
        dismissLoading();

        if (!response.isSuccessful()) {

            // The parsed status code picks the message; codes not listed fall to default, which
            // reads the raw body itself.
            BaseOutput output = ErrorParser.parseError(response);

            String errorMessage = "";
            switch (output.getStatusCode()) {
                case 1020:
                    AppToast.makeText(this, "نام کاربری یا گذرواژه صحیح نیست", Toast.LENGTH_LONG).show();
                    break;
                case 1034:
                    // For 1034 the server's own message is shown.
                    errorMessage += output.getMessage();
                    AppToast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
                    break;
                case 1030:
                    // For 1030 the stored token and session files are deleted before the message
                    // is shown.
                    SecureStorage.deleteTokenFile(this);
                    SecureStorage.deleteSessionFile(this);
                    AppToast.makeText(this, "این شماره غیر فعال می باشد", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    // read the raw error body character by character
                    int ch = -1;
                    while (true) {
                        try {
                            ch =  response.errorBody().charStream().read();
                        } catch (IOException e) {
                            e.printStackTrace();
                            ch = -1;
                        }
                        if (ch == -1) {
                            break;
                        }
                        errorMessage += (char) ch;
                    }

                    try {

                        //Parse output by gson
                        Gson gson = new Gson();
                        // The body is parsed first as BaseOutput for its message; for 1027 the
                        // same text is parsed again as ProfileOutput to get the devices.
                        BaseOutput baseOutput = gson.fromJson(errorMessage, BaseOutput.class);
                        AppToast.makeText(this, baseOutput.getMessage(), Toast.LENGTH_SHORT).show();

                        if(baseOutput.getStatusCode() == 1027) {

                            ProfileOutput profileOutput = gson.fromJson(errorMessage, ProfileOutput.class);
                            handleMoreDeviceConnected(profileOutput);
                        }

                    }

                    catch (JsonSyntaxException e) {
                        AppToast.makeText(this, "خطا در ساختار پاسخ", Toast.LENGTH_SHORT).show();
                    }

                    catch (JsonParseException e) {
                        AppToast.makeText(this, "خطا در تجزیه پاسخ", Toast.LENGTH_SHORT).show();
                    }

                    catch (IllegalStateException e) {
                        AppToast.makeText(this, "خطا: کلاس پاسخ نامعتبر", Toast.LENGTH_SHORT).show();
                    }

                    catch (Throwable e) {
                        AppToast.makeText(this, "پاسخ نامناسب: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    return;
            }

            return;
        }

        // Success path: the profile fields come from the response body's items.
        UserProfileResponse userProfile = response.body().getResponseItems();

//save into pref
        PreferenceStore.putString(this, "PREFERENCE_STORAGE_USER_PROFILE", "PREFERENCE_USER_FULL_NAME", userProfile.getUseFullName());
        PreferenceStore.putString(this, "PREFERENCE_STORAGE_USER_PROFILE", "PREFERENCE_USER_PIC_LINK", userProfile.getUserProfilePcitureLink());
        PreferenceStore.putString(this,"PREFERENCE_STORAGE_USER_PROFILE","PREFERENCE_USERNAME",username);
        PreferenceStore.putString(this,"PREFERENCE_STORAGE_USER_PROFILE","PREFERENCE_USER_ID",userProfile.getUserId());
        PreferenceStore.putString(this,"PREFERENCE_STORAGE_USER_PROFILE","PREFERENCE_USER_PHONE",txtUsername.getText().toString());
        // Any Throwable from these writes is ignored, and navigation to the start page still
        // happens.
        try {
            SecureStorage.writeToken(this, userProfile.getAccessToken());
            SecureStorage.writeSession(this, userProfile.getSession());
        } catch (Throwable ex) {
        }

        // go to start page
        Intent i = new Intent(this, StartActivity2.class);
        // IS_USER_LOGIN mirrors forgetPassFlag.
        if (forgetPassFlag)
            i.putExtra("IS_USER_LOGIN",true);
        else
            i.putExtra("IS_USER_LOGIN",false);
        startActivity(i);
        // Finishing removes this screen, so going back from the start page does not return to
        // login.
        finish();
    }

    // endregion

    // region Private Methods
    private void showError(String errorMessage) {
        // Uses a plain Toast rather than AppToast; only the connection-failure path calls it.
        Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
    }
    // endregion

}
