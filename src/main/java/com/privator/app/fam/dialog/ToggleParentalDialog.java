/*
 * Shows a fragment that asks for the parental code in order to add or remove a parental lock on
 * one content item, identified by contentId and contentType. Callers construct it and call
 * setContentId, setContentType and setIsAddParental, which store the values in the arguments
 * bundle. They then pass it to show2, which adds it over android.R.id.content and makes it the
 * static currentDialog. On submit, the Base64-encoded code is sent with a callback tagged by an
 * action id. onResponse uses that id to read the right response type and reports to the host
 * through ToggleParentalListener. It uses the same layout as EnterParentalDialog.
 */
package com.privator.app.fam.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.fragment.app.Fragment;

import com.privator.app.fam.api.model.output.AddParentalLockOutput;
import com.privator.app.fam.api.model.output.RemoveParentalLockOutput;
import com.privator.app.fam.app.AppController;
import com.privator.app.fam.app.ThemeSettings;
import com.privator.app.fam.Ids;
import com.privator.app.fam.Layouts;
import com.privator.app.fam.util.AppToast;
import com.privator.app.fam.util.CallbackWithId;

import app.request.CryptoUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * T is used only as the type argument of the CallbackWithId built in createCallback.
 */
public class ToggleParentalDialog<T> extends Fragment implements View.OnClickListener, CallbackWithId.ResponseListener {
    private final static String EMPTY_PARENTAL_CODE = "رمز نمیتواند خالی باشد";
    private final static String FAILED_REQUEST = "مشکلی در ارتباط با سرور پیش آمد. لطفا مجددا تلاش فرمایید";

    private static final String ARGUMENT_IS_CANCELABLE = "ARGUMENT_IS_CANCELABLE";
    private static final String ARGUMENT_CONTENT_ID = "ARGUMENT_CONTENT_ID";
    private static final String ARGUMENT_CONTENT_TYPE = "ARGUMENT_CONTENT_TYPE";
    private static final String ARGUMENT_IS_ADD_PARENTAL = "ARGUMENT_IS_ADD_PARENTAL";

    /**
     * Action ids passed to createCallback and matched by the switch in onResponse.
     */
    private static final int ADD_PARENTAL_LOCK = 1;
    private static final int REMOVE_PARENTAL_LOCK = 2;

    /**
     * The dialog most recently passed to show2; dismiss and the dialog's own onDestroy clear it.
     */
    private static ToggleParentalDialog currentDialog;

    View viewRoot;
    TextView txtPassword;
    View btnSubmit;
    View btnCancel;
    View dialogContainer;
    View loading;

    boolean isCancelable;
    int contentId;
    String contentType;
    boolean isAddParental;

    /**
     * Unlike EnterParentalDialog.show, this does not check for an open instance. A second call
     * adds another fragment and replaces currentDialog, so dismiss then removes only the newest
     * one.
     */
    public static void show2(AppCompatActivity activity, ToggleParentalDialog dialog) {
        if (dialog != null) {
            currentDialog = dialog;
            currentDialog.isShowing = true;
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, currentDialog, currentDialog.getClass().getSimpleName()).commit();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (currentDialog == this)
            currentDialog = null;
    }

    /**
     * Creates an empty arguments bundle so the setters can write to it before show2.
     */
    public ToggleParentalDialog() {
        if (getArguments() == null)
            setArguments(new Bundle());
    }

    /**
     * isShowing and the static reference are cleared at once, while the remove transaction is only
     * scheduled by commit.
     */
    public static void dismiss(AppCompatActivity activity) {
        if (currentDialog != null) {
            currentDialog.isShowing = false;
            activity.getSupportFragmentManager().beginTransaction().remove(currentDialog).commit();
            currentDialog = null;
        }
    }

    /**
     * Set by show2 and cleared by dismiss; onDestroy leaves it unchanged.
     */
    public boolean isShowing = false;

    // the action id is handed back to onResponse / onFailure
    public Callback createCallback(int action) {
        return new CallbackWithId<T>(action, this) {};
    }

    @Override
    public void onClick(View v) {
        // a click outside the dialog box only closes it when cancelable
        if (v.getId() == Ids.dialog_root) {
            if (isCancelable) {
                dismiss((AppCompatActivity) getActivity());
                if (getActivity() instanceof ToggleParentalListener)
                    ((ToggleParentalListener) getActivity()).onCancelToggleParentalDialog();
            }
        } else if (v.getId() == Ids.btn_cancel) {
            // The listener is told before dismiss here, the reverse of the order in the
            // outside-click branch.
            if (getActivity() instanceof ToggleParentalListener)
                ((ToggleParentalListener) getActivity()).onCancelToggleParentalDialog();
            dismiss((AppCompatActivity) getActivity());
        } else if (v.getId() == Ids.btn_submit) {
            checkParental();
        }
    }

    private void checkParental() {
        String code = txtPassword.getText().toString();
        if (code.length() == 0) {
            AppToast.makeText(getContext(), EMPTY_PARENTAL_CODE, Toast.LENGTH_SHORT).show();
        } else {
            loading.setVisibility(View.VISIBLE);
            btnSubmit.setVisibility(View.GONE);
            btnCancel.setVisibility(View.GONE);
            txtPassword.setEnabled(false);
            // isAddParental decides between the add and remove requests. The action id given to
            // createCallback lets onResponse tell the two results apart.
            if (isAddParental)
                AppController.getEncryptedRestApiService().addParentalCode(contentId, contentType, CryptoUtils.toUrlSafeBase64(code), createCallback(ADD_PARENTAL_LOCK));
            else
                AppController.getEncryptedRestApiService().removeParentalCode(contentId, contentType, CryptoUtils.toUrlSafeBase64(code), createCallback(REMOVE_PARENTAL_LOCK));
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        viewRoot = inflater.cloneInContext(new ContextThemeWrapper(getActivity(), ThemeSettings.getThemeId())).inflate(Layouts.dialog_enter_parental, container, false);
        txtPassword = viewRoot.findViewById(Ids.txt_password);
        btnSubmit = viewRoot.findViewById(Ids.btn_submit);
        btnCancel = viewRoot.findViewById(Ids.btn_cancel);
        loading = viewRoot.findViewById(Ids.loading);
        dialogContainer = viewRoot.findViewById(Ids.dialog_container);
        isCancelable = getArguments().getBoolean(ARGUMENT_IS_CANCELABLE, true);
        // Missing arguments fall back to 0 for the id and an empty type; the check below closes
        // the dialog for these values.
        contentId = getArguments().getInt(ARGUMENT_CONTENT_ID, 0);
        contentType = getArguments().getString(ARGUMENT_CONTENT_TYPE, "");
        // The default is true, so a dialog shown without setIsAddParental sends an add request.
        isAddParental = getArguments().getBoolean(ARGUMENT_IS_ADD_PARENTAL, true);
        viewRoot.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        dialogContainer.setOnClickListener(this);

        // Without a non-zero id and a non-empty type, the dialog removes itself at once. dismiss
        // acts on currentDialog, which show2 set to this instance.
        if (contentId == 0 || contentType.length() == 0)
            dismiss((AppCompatActivity) getActivity());

        return viewRoot;
    }

    @Override
    public void onFailure(int action, Call call, Throwable t) {
        // Restores the controls hidden in checkParental so the user can try again; the action id
        // plays no part here.
        loading.setVisibility(View.GONE);
        btnSubmit.setVisibility(View.VISIBLE);
        btnCancel.setVisibility(View.VISIBLE);
        txtPassword.setEnabled(true);
        AppToast.makeText(getContext(), FAILED_REQUEST, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(int action, Call call, Response response) {
        loading.setVisibility(View.GONE);
        btnSubmit.setVisibility(View.VISIBLE);
        btnCancel.setVisibility(View.VISIBLE);
        txtPassword.setEnabled(true);
        // A non-2xx status only shows the failure toast, whatever the action.
        if (response.isSuccessful()) {
            switch (action) {
                case ADD_PARENTAL_LOCK:
                    // When the body is not an AddParentalLockOutput, for example when it is null,
                    // the method returns without a toast or a listener call.
                    if (!(response.body() instanceof AddParentalLockOutput))
                        return;
                    AddParentalLockOutput output = (AddParentalLockOutput) response.body();
                    // A false status shows a fixed error toast and keeps the dialog open for
                    // another attempt.
                    if (output.getParentalStatus().getIsAdded()) {
                        if (getActivity() instanceof ToggleParentalListener) {
                            ((ToggleParentalListener) getActivity()).onParentalAdded(contentId, contentType);
                        }
                    } else
                        AppToast.makeText(getContext(), "زمر صحیح نمی باشد", Toast.LENGTH_SHORT).show();
                    break;
                case REMOVE_PARENTAL_LOCK:
                    // getIsRemoved decides between onParentalRemoved and the same error toast as
                    // the add branch.
                    if (((RemoveParentalLockOutput) response.body()).getParentalStatus().getIsRemoved()) {
                        if (getActivity() instanceof ToggleParentalListener) {
                            ((ToggleParentalListener) getActivity()).onParentalRemoved(contentId, contentType);
                        }
                    } else
                        AppToast.makeText(getContext(), "زمر صحیح نمی باشد", Toast.LENGTH_SHORT).show();
                    break;
            }
        } else {
            AppToast.makeText(getContext(), FAILED_REQUEST, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Implemented by the host activity; the add and remove calls pass back the id and type read in
     * onCreateView.
     */
    public interface ToggleParentalListener {
        void onParentalAdded(int contentId, String contentType);

        void onParentalRemoved(int contentId, String contentType);

        void onCancelToggleParentalDialog();
    }

    /**
     * Like the other setters, it writes the value to the arguments bundle, which onCreateView
     * reads and which survives recreation, and to the field. The lock is taken on the bundle
     * itself.
     */
    public void setContentId(int contentId) {
        synchronized (getArguments()) {
            getArguments().putInt(ARGUMENT_CONTENT_ID, contentId);
        }
        this.contentId = contentId;
    }

    public void setContentType(String contentType) {
        synchronized (getArguments()) {
            getArguments().putString(ARGUMENT_CONTENT_TYPE, contentType);
        }
        this.contentType = contentType;
    }

    public void setIsAddParental(boolean isAddParental) {
        synchronized (getArguments()) {
            getArguments().putBoolean(ARGUMENT_IS_ADD_PARENTAL, isAddParental);
        }
        this.isAddParental = isAddParental;
    }
}
