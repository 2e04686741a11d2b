/*
 * Shows a full-screen fragment that asks for the parental code, sends it URL-safe Base64 encoded
 * to the encrypted REST service and reports the result to the host activity when that activity
 * implements EnterParentalListener. A static reference allows one open instance: show adds the
 * fragment over android.R.id.content, and dismiss or onDestroy clear the reference. While a
 * request is pending, the buttons are hidden, the input is disabled and a loading view is shown.
 * onResponse and onFailure undo that.
 */
package com.privator.app.fam.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.fragment.app.Fragment;

import com.privator.app.fam.api.model.output.CheckParentalLockOutput;
import com.privator.app.fam.app.AppController;
import com.privator.app.fam.app.ThemeSettings;
import com.privator.app.fam.Ids;
import com.privator.app.fam.Layouts;
import com.privator.app.fam.util.AppToast;

import app.request.CryptoUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EnterParentalDialog extends Fragment implements View.OnClickListener, Callback<CheckParentalLockOutput> {
    private final static String EMPTY_PARENTAL_CODE = "رمز نمیتواند خالی باشد";
    private final static String FAILED_REQUEST = "مشکلی در ارتباط با سرور پیش آمد.";

    private static final String ARGUMENT_IS_CANCELABLE = "ARGUMENT_IS_CANCELABLE";

    /**
     * Allows only one open instance. show() does nothing while this is set, and dismiss() or
     * onDestroy() clears it.
     */
    private static EnterParentalDialog fragmentDialog;

    View viewRoot;
    TextView txtPassword;
    View btnSubmit;
    View btnCancel;
    View dialogContainer;
    View loading;

    /**
     * Read from the arguments bundle in onCreateView; it is true when no value was stored.
     */
    boolean isCancelable;

    public static void show(AppCompatActivity activity){
        show(activity, true);
    }

    /**
     * A call made while an instance is open is ignored, including its isCancelable value.
     * setCancelable runs before the add transaction, so onCreateView finds the flag in the
     * arguments bundle.
     */
    public static void show(AppCompatActivity activity, boolean isCancelable) {
        if (fragmentDialog == null) {
            fragmentDialog = new EnterParentalDialog();
            fragmentDialog.setCancelable(isCancelable);
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragmentDialog, fragmentDialog.getClass().getSimpleName()).commit();
        }
    }

    /**
     * Creates an empty arguments bundle so setCancelable can write to it right after construction.
     */
    public EnterParentalDialog(){

            if(getArguments() == null)
                setArguments(new Bundle());
    }

    /**
     * The remove transaction is only scheduled by commit, but the static reference is cleared at
     * once, so show can add a new instance straight away.
     */
    public static void dismiss(AppCompatActivity activity) {
        if (fragmentDialog != null) {
            activity.getSupportFragmentManager().beginTransaction().remove(fragmentDialog).commit();
            fragmentDialog = null;
        }
    }

    @Override
    public void onClick(View v) {
        // a click outside the dialog box only closes it when cancelable
        if (v.getId() == Ids.dialog_root) {
            if (isCancelable) {
                dismiss((AppCompatActivity) getActivity());
                if (getActivity() instanceof EnterParentalListener)
                    ((EnterParentalListener) getActivity()).onCancelEnterParentalDialog();
            }
        } else if (v.getId() == Ids.btn_cancel) {
            // Unlike an outside click, the cancel button closes the dialog even when it is not
            // cancelable.
            dismiss((AppCompatActivity) getActivity());
            if (getActivity() instanceof EnterParentalListener)
                ((EnterParentalListener) getActivity()).onCancelEnterParentalDialog();
        } else if (v.getId() == Ids.btn_submit) {
            checkParental();
        }
    }

    private void checkParental() {
        String code = txtPassword.getText().toString();
        // An empty code is rejected here with the empty-code toast, and no request is sent.
        if (code.length() == 0) {
            AppToast.makeText(getContext(), EMPTY_PARENTAL_CODE, Toast.LENGTH_SHORT).show();
        } else {
            // Hiding both buttons and disabling the input stops a second request from starting
            // until onResponse or onFailure restores them.
            loading.setVisibility(View.VISIBLE);
            btnSubmit.setVisibility(View.GONE);
            btnCancel.setVisibility(View.GONE);
            txtPassword.setEnabled(false);
            AppController.getEncryptedRestApiService().checkParentalCode(CryptoUtils.toUrlSafeBase64(code), this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, final @Nullable ViewGroup container, final @Nullable Bundle savedInstanceState) {

        // The inflater is wrapped in the current ThemeSettings theme, so the dialog follows the
        // app's theme setting rather than the activity's own theme.
        viewRoot = inflater.cloneInContext(new ContextThemeWrapper(getActivity(), ThemeSettings.getThemeId())).inflate(Layouts.dialog_enter_parental, container, false);
        txtPassword = viewRoot.findViewById(Ids.txt_password);
        btnSubmit = viewRoot.findViewById(Ids.btn_submit);
        btnCancel = viewRoot.findViewById(Ids.btn_cancel);
        loading = viewRoot.findViewById(Ids.loading);
        dialogContainer = viewRoot.findViewById(Ids.dialog_container);
        // The flag is read back from the arguments so the cancel setting survives when the
        // fragment is recreated from its saved state.
        isCancelable = getArguments().getBoolean(ARGUMENT_IS_CANCELABLE, true);
        viewRoot.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        // onClick has no branch for the container's id, so taps on the box itself do nothing.
        dialogContainer.setOnClickListener(this);
        return viewRoot;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The reference is cleared only while it still points at this instance. Destroying an
        // older, already dismissed instance therefore leaves a newer open one registered.
        if (fragmentDialog == this)
            fragmentDialog = null;
    }

    @Override
    public void onFailure(Call<CheckParentalLockOutput> call, Throwable t) {
        // Restores the controls hidden in checkParental so the user can try again.
        loading.setVisibility(View.GONE);
        btnSubmit.setVisibility(View.VISIBLE);
        btnCancel.setVisibility(View.VISIBLE);
        txtPassword.setEnabled(true);
        AppToast.makeText(getContext(), FAILED_REQUEST, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(Call<CheckParentalLockOutput> call, Response<CheckParentalLockOutput> response) {
        loading.setVisibility(View.GONE);
        btnSubmit.setVisibility(View.VISIBLE);
        btnCancel.setVisibility(View.VISIBLE);
        txtPassword.setEnabled(true);
        // For a 2xx response, the body's check status chooses between the correct-code and
        // wrong-code callbacks. Any other status only shows the failure toast. The fragment is not
        // removed in either case.
        if (response.isSuccessful()) {
            if (getActivity() instanceof EnterParentalListener) {
                if (response.body().getCheckStatus().isChecked())
                    ((EnterParentalListener) getActivity()).onCorrectParentalLock();
                else
                    ((EnterParentalListener) getActivity()).onWrongParentalLock();
            }
        } else {
            AppToast.makeText(getContext(), FAILED_REQUEST, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Implemented by the host activity; each call is skipped when the activity does not implement
     * this interface.
     */
    public interface EnterParentalListener {
        void onCorrectParentalLock();

        void onWrongParentalLock();

        void onCancelEnterParentalDialog();
    }

    /**
     * Stores the flag both in the arguments bundle, for onCreateView and recreation, and in the
     * field.
     */
    void setCancelable(boolean isCancelable){
        synchronized (getArguments()){
            getArguments().putBoolean(ARGUMENT_IS_CANCELABLE, isCancelable);
        }
        this.isCancelable = isCancelable;
    }
}
