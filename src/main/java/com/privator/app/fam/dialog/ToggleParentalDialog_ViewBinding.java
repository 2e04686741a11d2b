/*
 * Attaches a ToggleParentalDialog to the password field, submit and cancel buttons, loading view
 * and dialog container of its inflated layout, and detaches them again. The constructor resolves
 * each id within the given root. Unbind nulls every field and the target, so the dialog no longer
 * holds references to the layout's views.
 */
package com.privator.app.fam.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.privator.app.fam.R;

import butterknife.internal.Utils;

public class ToggleParentalDialog_ViewBinding implements Unbinder
{
    private ToggleParentalDialog target;

    public ToggleParentalDialog_ViewBinding(ToggleParentalDialog ToggleParentalDialog, View view)
    {
        target = ToggleParentalDialog;
        ToggleParentalDialog.txtPassword = Utils.findRequiredViewAsType(view, R.id.txt_password, "field 'txtPassword'", TextView.class);
        ToggleParentalDialog.btnSubmit = Utils.findRequiredView(view, R.id.btn_submit, "field 'btnSubmit'");
        ToggleParentalDialog.btnCancel = Utils.findRequiredView(view, R.id.btn_cancel, "field 'btnCancel'");
        ToggleParentalDialog.loading = Utils.findRequiredView(view, R.id.loading, "field 'loading'");
        ToggleParentalDialog.dialogContainer = Utils.findRequiredView(view, R.id.dialog_container, "field 'dialogContainer'");
    }

    @Override
    public void unbind()
    {
        ToggleParentalDialog ToggleParentalDialog = target;
        // The target doubles as a once-only flag: after the first unbind it is null, and another
        // call throws IllegalStateException.
        if (ToggleParentalDialog == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        else
        {
            target = null;
            ToggleParentalDialog.txtPassword = null;
            ToggleParentalDialog.btnSubmit = null;
            ToggleParentalDialog.btnCancel = null;
            ToggleParentalDialog.loading = null;
            ToggleParentalDialog.dialogContainer = null;
            return;
        }
    }
}
