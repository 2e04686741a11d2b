/*
 * Wires an EnterParentalDialog to the views of its inflated layout and later releases them. The
 * constructor looks up five views by id inside the given root and stores them in the dialog's
 * fields. Unbind clears those fields and the target so the dialog no longer holds the views, and
 * it may run only once.
 */
package com.privator.app.fam.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.privator.app.fam.R;

import butterknife.internal.Utils;

public class EnterParentalDialog_ViewBinding implements Unbinder
{
    private EnterParentalDialog target;

    public EnterParentalDialog_ViewBinding(EnterParentalDialog EnterParentalDialog, View view)
    {
        target = EnterParentalDialog;
        // findRequiredViewAsType also checks that the view is a TextView, and the quoted field
        // name appears in the error when a lookup fails.
        EnterParentalDialog.txtPassword = Utils.findRequiredViewAsType(view, R.id.txt_password, "field 'txtPassword'", TextView.class);
        EnterParentalDialog.btnSubmit = Utils.findRequiredView(view, R.id.btn_submit, "field 'btnSubmit'");
        EnterParentalDialog.btnCancel = Utils.findRequiredView(view, R.id.btn_cancel, "field 'btnCancel'");
        EnterParentalDialog.loading = Utils.findRequiredView(view, R.id.loading, "field 'loading'");
        EnterParentalDialog.dialogContainer = Utils.findRequiredView(view, R.id.dialog_container, "field 'dialogContainer'");
    }

    @Override
    public void unbind()
    {
        EnterParentalDialog EnterParentalDialog = target;
        if (EnterParentalDialog == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        else
        {
            target = null;
            EnterParentalDialog.txtPassword = null;
            EnterParentalDialog.btnSubmit = null;
            EnterParentalDialog.btnCancel = null;
            EnterParentalDialog.loading = null;
            EnterParentalDialog.dialogContainer = null;
            return;
        }
    }
}
