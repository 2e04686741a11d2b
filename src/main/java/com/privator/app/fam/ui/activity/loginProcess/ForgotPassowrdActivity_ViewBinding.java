/*
 * Binds the password-recovery activity's request and cancel buttons, mobile-number field and
 * loading view from an inflated root view, then clears them again on unbind. The constructor needs
 * a hierarchy that contains every listed ID, and each binding instance can be unbound only once.
 */
package com.privator.app.fam.ui.activity.loginProcess;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privator.app.fam.R;

public class ForgotPassowrdActivity_ViewBinding implements Unbinder {
  private ForgotPassowrdActivity target;

  public ForgotPassowrdActivity_ViewBinding(ForgotPassowrdActivity target, View source) {
    this.target = target;

    target.btnRequestPass = Utils.findRequiredView(source, R.id.btn_request_pass, "field 'btnRequestPass'");
    target.btnCancel = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel'");
    target.txtMobile = Utils.findRequiredViewAsType(source, R.id.txt_mobile, "field 'txtMobile'", EditText.class);
    target.loading = Utils.findRequiredView(source, R.id.loading, "field 'loading'");
  }

  @Override
  public void unbind() {
    ForgotPassowrdActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding instance is released
    // at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnRequestPass = null;
    target.btnCancel = null;
    target.txtMobile = null;
    target.loading = null;
  }
}
