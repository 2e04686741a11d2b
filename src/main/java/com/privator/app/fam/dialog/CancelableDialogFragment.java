/*
 * Shows a title-less dialog built from the cancelable-dialog layout, where dismissal by back press
 * and by touching outside both follow one cancelable flag. Callers set the flag with
 * setCancelableFlag or setCancelable before showing. onCreateDialog then reads DialogFragment's
 * own state back and applies it to the fragment and the dialog.
 */
package com.privator.app.fam.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.privator.app.fam.Layouts;

public class CancelableDialogFragment extends DialogFragment {

    boolean cancelable;

    /**
     * Updates both the field and DialogFragment's own state, but onCreateDialog rebuilds the field
     * from the latter.
     */
    public void setCancelableFlag(boolean cancelable){
        this.cancelable = cancelable;
        setCancelable(cancelable);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getContext());
        dialog .requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(Layouts.dialog_cancelable);
        // The flag follows DialogFragment's own cancelable state, set by either setter and kept when
        // the dialog is recreated.
        cancelable = isCancelable();
        CancelableDialogFragment.this.setCancelable(cancelable);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        return dialog;
    }
}
