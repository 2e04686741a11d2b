/*
 * Runs a two-step mobile login. A tap on the send control requests a one-time code for the typed
 * number, and only a successful reply reveals the code field and submit button and starts a
 * two-minute resend lockout. Submit then posts the number, the code and device details, and this
 * activity's inherited Callback implementation receives the reply. sendOtp's network callback
 * reaches the private UI helpers through two static delegates, and the countdown timer is
 * cancelled on destroy.
 */
package com.privator.app.fam.ui.activity.loginProcess;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Toast;

import com.privator.app.fam.Ids;
import com.privator.app.fam.Layouts;
import com.privator.app.fam.Styles;
import com.privator.app.fam.api.model.output.BaseOutput;
import com.privator.app.fam.api.model.output2.LoginWithOtpOutput;
import com.privator.app.fam.app.AppController;
import com.privator.app.fam.ui.activity.loginProcess.data.PlatformInfo;
import com.privator.app.fam.ui.activity.loginProcess.data.SendOtpLoginRequest;
import com.privator.app.fam.ui.activity.loginProcess.data.SendOtpRequest;
import com.privator.app.fam.ui.custom.view.edittext.EditTextIranYekan;
import com.privator.app.fam.ui.custom.view.textview.TextViewIranYekan;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginWithOtpActivity extends LoginActivity {

    /**
     * Fixed values sent in the request's IP and MAC slots; no address is read from the device
     * here.
     */
    private static final String DEFAULT_IP = "0.0.0.0";
    private static final String DEFAULT_MAC = "aa:aa:aa:aa:aa";
    View btn_submit;
    View container_otp;
    TextViewIranYekan otp_controls_counter_text;
    TextViewIranYekan txtError;
    EditTextIranYekan txtMobile;
    EditTextIranYekan txtOtp;
    View otp_controls;
    /**
     * Resend lockout length: 2 × 60 × 1000 = 120000 ms, ticked once per second by startCountdown.
     */
    int countDownMillis = 2 * 60 * 1000;
    CountDownTimer timer;

    /**
     * Reports the display size in pixels as width then height: 1080 and 2340 give "1080x2340". The
     * result is sent inside PlatformInfo.
     */
    private String getScreenResolution(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        return width + "x" + height;
    }

    /**
     * Hides the code field and submit button while the request runs. They reappear and the
     * countdown starts only on an HTTP success whose body status is 200. Any other outcome shows
     * an error and leaves them hidden, so the user has to request a code again.
     */
    private void sendOtp(String mobileNumber) {
        container_otp.setVisibility(View.GONE);
        btn_submit.setVisibility(View.GONE);
        showLoading();
        AppController.getRestApiService().sendOtp(new SendOtpRequest(mobileNumber))
                .enqueue(new Callback<LoginWithOtpOutput>() {
                    @Override
                    public void onResponse(Call<LoginWithOtpOutput> call, Response<LoginWithOtpOutput> response) {
                        if (response.isSuccessful()) {
                            BaseOutput output = response.body();
                            // A null body or any status other than 200 counts as failure. The
                            // fallback message is used when there is no body at all.
                            if (output != null && output.getStatusCode() == 200) {
                                Toast.makeText(LoginWithOtpActivity.this, output.getMessage(), Toast.LENGTH_SHORT).show();
                                container_otp.setVisibility(View.VISIBLE);
                                btn_submit.setVisibility(View.VISIBLE);
                                startActivityCountdown(LoginWithOtpActivity.this);
                            } else {
                                showActivityError(LoginWithOtpActivity.this, output != null ? output.getMessage() : "خطای نامشخص");
                            }
                        } else {
                            showActivityError(LoginWithOtpActivity.this, "خطا در ارسال کد یکبارمصرف");
                        }
                        // Reached after every branch above, so loading is dismissed for both
                        // success and error replies.
                        dismissLoading();
                    }

                    @Override
                    public void onFailure(Call<LoginWithOtpOutput> call, Throwable t) {
                        dismissLoading();
                        showActivityError(LoginWithOtpActivity.this, getString(Styles.error_connection));
                    }
                });
    }

    private void showError(String error) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    /**
     * Locks the resend control and the mobile field, then counts down from countDownMillis.
     * onFinish re-enables the resend control and resets its label.
     */
    private void startCountdown() {
        otp_controls.setEnabled(false);
        txtMobile.setEnabled(false);

        timer = new CountDownTimer(countDownMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Convert milliseconds to minutes and seconds
                long totalSeconds = millisUntilFinished / 1000;
                // Example: 95400 ms left gives 95 s, which is 1 minute and 35 seconds, shown as
                // "01:35".
                long minutes = totalSeconds / 60;
                long seconds = totalSeconds % 60;
                
                // Format as MM:SS
                String timeFormatted = String.format("%02d:%02d", minutes, seconds);
                otp_controls_counter_text.setText(timeFormatted + " ارسال کد");
            }

            @Override
            public void onFinish() {
                otp_controls.setEnabled(true);
                otp_controls_counter_text.setText("ارسال کد");
            }
        };
        timer.start();
    }

    /**
     * Collects device details, using "unknown" when Build reports no model or release, and wraps
     * them with the number and code. The mobile number is stored in the inherited username field
     * before the call is queued, and the reply goes to this activity's inherited Callback
     * implementation.
     */
    private void verifyOtp(String mobileNumber, String userOtp) {
        String deviceModel = Build.MODEL != null ? Build.MODEL : "unknown";
        String platform = "Android";
        String platformVersion = Build.VERSION.RELEASE != null ? Build.VERSION.RELEASE : "unknown";
        String screenResolution = getScreenResolution(this);

        PlatformInfo platformInfo = new PlatformInfo(deviceModel, platform, platformVersion, DEFAULT_MAC, screenResolution);
        SendOtpLoginRequest request = new SendOtpLoginRequest(
                mobileNumber,
                userOtp,
                DEFAULT_IP,
                platformInfo
        );

        showLoading();
        username = mobileNumber;
        AppController.getRestApiService().loginWithOtp(request).enqueue(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layouts.activity_login_with_otp);
        txtMobile = (EditTextIranYekan) findViewById(Ids.txtMobile);
        // The login reply stores the number from txtUsername, which on this screen is the mobile field.
        txtUsername = txtMobile;
        txtOtp = (EditTextIranYekan) findViewById(Ids.txtOtp);
        txtError = (TextViewIranYekan) findViewById(Ids.txtError);
        container_otp = findViewById(Ids.container_otp);
        otp_controls = findViewById(Ids.otp_controls);
        otp_controls_counter_text = (TextViewIranYekan) findViewById(Ids.otp_controls_counter_text);
        btn_submit = findViewById(Ids.btn_submit);

        // Both start hidden; sendOtp reveals them only after the server confirms a code was sent.
        container_otp.setVisibility(View.GONE);
        btn_submit.setVisibility(View.GONE);

        btn_submit.setOnClickListener((View v) -> {
            String mobileNumber = txtMobile.getText().toString();
            String userOtp = txtOtp.getText().toString();
            // Both fields must be non-empty, and no other format check happens before the request.
            if (mobileNumber.isEmpty() || userOtp.isEmpty()) {
                showError("موبایل و کد نیاز است");
            } else {
                verifyOtp(mobileNumber, userOtp);
            }
        });

        otp_controls.setOnClickListener((View v) -> {
            String mobileNumber = txtMobile.getText().toString();
            // An empty number is rejected locally; any non-empty text is sent exactly as typed.
            if (!mobileNumber.isEmpty()) {
                sendOtp(mobileNumber);
            } else {
                showError("موبایل را وارد نمایید");
            }
        });
    }

    @Override
    public void onDestroy() {
        // Cancelling stops further onTick calls, which would otherwise keep updating this
        // activity's views after it is destroyed.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    /**
     * These static methods delegate to the private instance helpers. sendOtp's callback calls them
     * with the outer activity.
     */
    static void startActivityCountdown(LoginWithOtpActivity activity) {
        activity.startCountdown();
    }

    static void showActivityError(LoginWithOtpActivity activity, String error) {
        activity.showError(error);
    }
}
