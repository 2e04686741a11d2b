/*
 * Changes the user's password through the encrypted REST service. changePass reads the three
 * fields and requires both new-password fields to be filled. It runs all three values through
 * NumberFormatter, checks that the two new ones match, shows a loading indicator and sends the
 * request with this activity as the Retrofit callback. The submit button, the editor action on the
 * confirmation field and an API retry all lead to the same changePass call.
 */
package com.privator.app.fam.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.privator.app.fam.Ids;
import com.privator.app.fam.Layouts;
import com.privator.app.fam.Styles;
import com.privator.app.fam.api.model.output.ChangePasswordOutput;
import com.privator.app.fam.app.AppController;
import com.privator.app.fam.util.AppToast;
import com.privator.app.fam.util.ErrorViewController;
import com.privator.app.fam.util.NumberFormatter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangePasswordActivity extends BaseUiActivity implements
        TextView.OnEditorActionListener, View.OnClickListener,
        Callback<ChangePasswordOutput>, ErrorViewController.ApiRetryListener {

    View btnSubmit;
    View btnCancel;
    EditText txtNewPass;
    EditText txtNewPass2;
    EditText txtOldPass;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layouts.activityChangePassword);
        btnSubmit = findViewById(Ids.btnSubmit);
        btnCancel = findViewById(Ids.btnCancel);
        txtNewPass = (EditText) findViewById(Ids.txtNewPass);
        txtNewPass2 = (EditText) findViewById(Ids.txtNewPass2);
        txtOldPass = (EditText) findViewById(Ids.txtOldPass);
        btnSubmit.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        txtNewPass2.setOnEditorActionListener(this);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        // Because && binds tighter than ||, this submits when the action comes from the
        // confirmation field without a key event (an IME action), or on any key-down event.
        if (txtNewPass2.getId() == v.getId() && event == null
                || event.getAction() == KeyEvent.ACTION_DOWN) {
            changePass();
            return true;
        }
        return false;
    }

    @Override
    public void onFailure(Call<ChangePasswordOutput> call, Throwable t) {
        // A network failure only hides the loader; the activity stays open so the user can try
        // again.
        dismissLoading();
    }

    @Override
    public void onResponse(Call<ChangePasswordOutput> call,
            Response<ChangePasswordOutput> response) {
        dismissLoading();
        // The response goes to the error toast helper whether it succeeded or not; only a
        // successful response then closes the screen.
        AppToast.showResponseError(this, response);
        if (response.isSuccessful()) {
            finish();
        }
    }

    private void changePass() {
        String newPass = txtNewPass.getText().toString();
        String newPass2 = txtNewPass2.getText().toString();
        String oldPass = txtOldPass.getText().toString();

        // The old password is not checked for emptiness here, only the two new ones.
        if (newPass.isEmpty() || newPass2.isEmpty()) {
            AppToast.makeText(this, getString(Styles.fillRequiredFields),
                    Toast.LENGTH_SHORT).show();
            return;
        }

        // The values are compared and sent only after formatting, so two inputs that differ only
        // in what NumberFormatter changes count as matching.
        newPass = NumberFormatter.format(newPass);
        newPass2 = NumberFormatter.format(newPass2);
        oldPass = NumberFormatter.format(oldPass);
        if (!newPass.equals(newPass2)) {
            AppToast.makeText(this, getString(Styles.passwordsNotMatch),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        showLoading();
        // The call returns at once; onResponse or onFailure later dismiss the loader that was just
        // shown.
        AppController
                .getEncryptedRestApiService().changePassword(oldPass,
                        newPass, this);
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == Ids.btnSubmit) {
            changePass();
        } else if (id == Ids.btnCancel) {
            onBackPressed();
        }

    }

    @Override
    public void callApiAgain(Object param) {
        // The retry ignores its parameter and reads the fields again, so any edits made since the
        // failure are sent.
        changePass();
    }
}
