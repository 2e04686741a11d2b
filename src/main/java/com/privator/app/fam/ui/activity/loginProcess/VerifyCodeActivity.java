/*
 * Sends the code the user typed, together with the username, to the validation endpoint. On a 200
 * status in the reply body it moves on to the next screen, chosen by INTENT_PREVIOUS_CLASS.
 * Username and password arrive in the launch intent under RegisterActivity's keys, and the
 * password is only passed on to the login screen. Resend asks the server for a new code and only
 * shows its result. The base class's loading dialog wraps each request, and every callback
 * dismisses it.
 */
package com.privator.app.fam.ui.activity.loginProcess;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.privator.app.fam.Layouts;
import com.privator.app.fam.Styles;
import com.privator.app.fam.api.model.output.ResendCodeOutput;
import com.privator.app.fam.api.model.output.ValidateCodeOutput;
import com.privator.app.fam.app.AppController;
import com.privator.app.fam.ui.activity.BaseUiActivity;
import com.privator.app.fam.util.AppToast;
import com.privator.app.fam.util.NumberFormatter;

import butterknife.ButterKnife;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Checks the code sent by SMS. INTENT_PREVIOUS_CLASS names the screen that asked for it: after
 * registration the new account is logged in, after a forgotten password the new password is set
 * in RegisterActivity.
 */
public class VerifyCodeActivity extends BaseUiActivity implements View.OnClickListener, Callback<ValidateCodeOutput> {
    /**
     * Holds the simple class name of the calling screen. Only ForgotPassowrdActivity's name is
     * told apart; any other value, null included, is treated as registration.
     */
    public final static String INTENT_PREVIOUS_CLASS = "INTENT_PREVIOUS_CLASS";

    EditText txtVerifyCode;
    View btnSubmit;
    View btnCancel;
    View btnResendCode;

    private String prevClass;
    private String username;
    private String password;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layouts.activityVerifyCode);
        ButterKnife.bind(this);

        prevClass = getIntent().getStringExtra(INTENT_PREVIOUS_CLASS);
        username = getIntent().getStringExtra(RegisterActivity.INTENT_USERNAME);
        password = getIntent().getStringExtra(RegisterActivity.INTENT_PASSWORD);

        btnSubmit.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnResendCode.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == btnSubmit) {
            validateCode();
        } else if (v == btnCancel) {
            onBackPressed();
        } else if (v == btnResendCode) {
            resendCode();
        }
    }

    @Override
    public void callApiAgain(Object data) {
        // A retry from the base class repeats validation with whatever is in the field now.
        validateCode();
    }

    private void validateCode() {
        // The typed code passes through NumberFormatter.persian2Latin before the empty check, so
        // only a field that converts to no characters at all is refused here.
        String code = NumberFormatter.persian2Latin(txtVerifyCode.getText().toString());
        if (code.length() == 0) {
            AppToast.makeText(this, Styles.fillRequiredFields, Toast.LENGTH_SHORT).show();
            return;
        }
        showLoading();
        AppController.getNotEncryptedRestApiService().validateCode(code, username, this);
    }

    private void resendCode() {
        showLoading();
        AppController.getNotEncryptedRestApiService().resendCode(username, new Callback<ResendCodeOutput>() {
            @Override
            public void onResponse(Call<ResendCodeOutput> call, Response<ResendCodeOutput> response) {
                dismissLoading();
                // The reply goes to AppToast.showResponseError whatever its status, and the screen
                // stays open so the new code can be entered.
                AppToast.showResponseError(VerifyCodeActivity.this, response);
            }

            @Override
            public void onFailure(Call<ResendCodeOutput> call, Throwable t) {
                dismissLoading();
                AppToast.makeText(VerifyCodeActivity.this, Styles.connectionError, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onResponse(Call<ValidateCodeOutput> call, Response<ValidateCodeOutput> response) {
        dismissLoading();
        // showResponseError runs before the checks, so it sees failed and successful replies
        // alike. Only a successful reply whose body reports statusCode 200 goes on.
        AppToast.showResponseError(this, response);
        if (!response.isSuccessful() || response.body() == null || response.body().getStatusCode() != 200)
            return;

        Intent intent;
        if (ForgotPassowrdActivity.class.getSimpleName().equals(prevClass)) {
            // The code proves the number; the new password is chosen on the register screen.
            intent = new Intent(this, RegisterActivity.class);
            // RegisterActivity reads INTENT_TYPE_TASK to know it is setting a new password. No
            // password is sent, because it has not been chosen yet.
            intent.putExtra(RegisterActivity.INTENT_TYPE_TASK, ForgotPassowrdActivity.class.getSimpleName());
            intent.putExtra(RegisterActivity.INTENT_USERNAME, username);
        } else {
            // The account is active now: log in with the credentials just registered.
            intent = new Intent(this, LoginActivity.class);
            intent.putExtra(LoginActivity.INTENT_USERNAME, username);
            intent.putExtra(LoginActivity.INTENT_PASSWORD, password);
            // CLEAR_TASK together with NEW_TASK starts the login screen in a fresh task, so back
            // cannot return to the registration or code screens.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        startActivity(intent);
        // This screen closes in both cases, so back from the next screen does not return to the
        // code entry.
        finish();
    }

    @Override
    public void onFailure(Call<ValidateCodeOutput> call, Throwable t) {
        dismissLoading();
        AppToast.makeText(this, Styles.connectionError, Toast.LENGTH_SHORT).show();
    }
}
