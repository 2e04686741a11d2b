/*
 * Inflates its own layout and checks the two fields locally. Only when they pass does it send the
 * code through the encrypted REST service, with the dialog itself as the Retrofit callback.
 * setWaiting switches between the progress and the two buttons around the request. The callbacks
 * restore the buttons, show the outcome, and close the dialog only on success.
 */
package com.privator.app.fam.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.privator.app.fam.Ids;
import com.privator.app.fam.Layouts;
import com.privator.app.fam.Styles;
import com.privator.app.fam.api.model.output.ChangeProfileOutput;
import com.privator.app.fam.app.AppController;
import com.privator.app.fam.util.AppToast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sets a new parental-lock code for the account. The code is typed twice and saved to the profile;
 * the dialog closes once the server accepts it.
 */
public class ChangeParentalDialog extends DialogFragment implements View.OnClickListener, Callback<ChangeProfileOutput> {
    /**
     * Toast text for an empty first field; the other messages come from Styles.
     */
    private final static String EMPTY_PARENTAL_CODE = "رمز نمیتواند خالی باشد";

    EditText txtParentalCode;
    EditText txtParentalCodeRepeat;
    View btnSubmit;
    View btnCancel;
    View loading;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(Layouts.dialogChangeParental, container, false);
        txtParentalCode = view.findViewById(Ids.txtParentalCode);
        txtParentalCodeRepeat = view.findViewById(Ids.txtParentalCodeRepeat);
        btnSubmit = view.findViewById(Ids.btn_submit);
        btnCancel = view.findViewById(Ids.btn_cancel);
        loading = view.findViewById(Ids.loading);
        btnSubmit.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == Ids.btn_cancel) {
            dismiss();
        } else if (v.getId() == Ids.btn_submit) {
            changeParentalCode();
        }
    }

    private void changeParentalCode() {
        String code = txtParentalCode.getText().toString();
        String repeat = txtParentalCodeRepeat.getText().toString();
        // Only the first field is checked for emptiness; an empty repeat after a non-empty code
        // fails the equality check below instead.
        if (code.length() == 0) {
            AppToast.makeText(getContext(), EMPTY_PARENTAL_CODE, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!code.equals(repeat)) {
            AppToast.makeText(getContext(), Styles.passwordsNotMatch, Toast.LENGTH_SHORT).show();
            return;
        }
        // Both buttons are hidden while the request runs, so neither a second submit nor a cancel
        // can happen until a callback arrives.
        setWaiting(true);
        AppController.getEncryptedRestApiService().updateParentalCode(code, this);
    }

    private void setWaiting(boolean waiting) {
        loading.setVisibility(waiting ? View.VISIBLE : View.GONE);
        btnSubmit.setVisibility(waiting ? View.GONE : View.VISIBLE);
        btnCancel.setVisibility(waiting ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onResponse(Call<ChangeProfileOutput> call, Response<ChangeProfileOutput> response) {
        // A null context means the dialog is no longer attached, so the reply is dropped without
        // touching its views.
        if (getContext() == null)
            return;
        setWaiting(false);
        AppToast.showResponseError(getContext(), response);
        // Success needs an HTTP success, a body, and status code 200 in that body; any other reply
        // leaves the dialog open with the buttons back.
        if (response.isSuccessful() && response.body() != null && response.body().getStatusCode() == 200)
            dismiss();
    }

    @Override
    public void onFailure(Call<ChangeProfileOutput> call, Throwable t) {
        if (getContext() == null)
            return;
        setWaiting(false);
        AppToast.makeText(getContext(), Styles.connectionError, Toast.LENGTH_SHORT).show();
    }
}
