/*
 * Asks the server to reset the password for a mobile number, which is prefilled from the
 * "mobileNumber" intent extra. The request button and the retry callback both go through
 * requestNewPassword. It validates the number locally, converts Persian digits to Latin, shows the
 * loading view and sends the request with this activity as the Retrofit callback. onResponse or
 * onFailure then hides the loading view. A successful response with status code 200 opens
 * VerifyCodeActivity with this class's simple name and the typed number.
 */
package com.privator.app.fam.ui.activity.loginProcess;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.privator.app.fam.Ids;
import com.privator.app.fam.Layouts;
import com.privator.app.fam.Styles;
import com.privator.app.fam.api.model.output.ForgotPasswordOutput;
import com.privator.app.fam.app.AppController;
import com.privator.app.fam.ui.activity.BaseUiActivity;
import com.privator.app.fam.util.AppToast;
import com.privator.app.fam.util.ErrorViewController;
import com.privator.app.fam.util.NumberFormatter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgotPassowrdActivity extends BaseUiActivity implements
        View.OnClickListener,
        Callback<ForgotPasswordOutput>,
        ErrorViewController.ApiRetryListener {


    // region UI Members

    View btnRequestPass;
    View btnCancel;
    EditText txtMobile;
    View loading;
    // endregion

    @Override
    public void callApiAgain(Object arg) {
        // A retry repeats the full validation and request, using whatever the field holds now.
        requestNewPassword();
    }

    private void requestActivateCode() {
    }

    // region Lifecycle Methods

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == Ids.btnCancel) {
            onBackPressed();
        }

        else if (id == Ids.btnRequestPass) {
            requestNewPassword();
        }
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layouts.activityForgotPassword);

        btnRequestPass= findViewById(Ids.btnRequestPass);
        btnCancel= findViewById(Ids.btnCancel);
        txtMobile =  findViewById(Ids.txtMobile);
        loading =  findViewById(Ids.loading);

        // If the extra is absent this is null, and the field is left empty.
        String mobile = getIntent().getStringExtra("mobileNumber");

        txtMobile.setText(mobile);

        btnRequestPass.setOnClickListener(this);
        btnCancel.setOnClickListener(this);


    }

    // endregion

    // region Api Callbacks

    @Override
    public void onFailure(Call<ForgotPasswordOutput> call, Throwable t) {
        dismissLoading();
        AppToast.makeText(this, getString(Styles.connectionError), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(Call<ForgotPasswordOutput> call, Response<ForgotPasswordOutput> response) {

        dismissLoading();

        // A non-2xx response, or a body status code other than 200, ends here without moving on.
        if (!response.isSuccessful() || response.body().getStatusCode() != 200) {
            AppToast.showResponseError(this, response);
            return;
        }
        else {
            AppToast.showResponseError(this, response);
        }

        Intent i = new Intent(this, VerifyCodeActivity.class);
        i.putExtra("INTENT_PREVIOUS_CLASS", ForgotPassowrdActivity.class.getSimpleName());
        // Passes the field text as typed, not the Latin-converted number sent in the request.
        i.putExtra("INTENT_USERNAME", txtMobile.getText().toString());
        startActivity(i);

    }


    // endregion

    // region Request Methods


    public void requestNewPassword() {
        String mobile = txtMobile.getText().toString();
        // Checks run in order: empty, shorter than 10 characters, then the "09" prefix; e.g.
        // "0912345678" has 10 characters, passes the length check and then must start with "09".
        if (mobile.length() == 0) {
            AppToast.makeText(this, getString(Styles.fillRequiredFields), Toast.LENGTH_SHORT).show();
            return;
        }
        if (mobile.length() < 10) {
            AppToast.makeText(this, getString(Styles.invalidMobile), Toast.LENGTH_SHORT).show();
            return;
        }
        // Converting before the prefix check lets a number typed with Persian digits still match
        // "09".
        mobile = NumberFormatter.persian2Latin(mobile);
        if (!mobile.startsWith("09")) {
            AppToast.makeText(this, getString(Styles.invalidMobileFormat), Toast.LENGTH_SHORT).show();
            return;
        }

        showLoading();
        // This activity is passed as the callback, so the result arrives in onResponse or
        // onFailure.
        AppController.getNotEncryptedRestApiService().requestPasswordReset(mobile, this);
    }


    // endregion

}
