/*
 * Binds the verification-code screen's code field and its submit, cancel and resend buttons, then
 * clears them on unbind. Only txtVerifyCode is fetched with a type check, as an EditText; the
 * buttons are kept as plain View references.
 */
package com.privator.app.fam.ui.activity.loginProcess;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privator.app.fam.R;

public class VerifyCodeActivity_ViewBinding implements Unbinder {
  private VerifyCodeActivity target;

  public VerifyCodeActivity_ViewBinding(VerifyCodeActivity target, View source) {
    this.target = target;

    target.txtVerifyCode = Utils.findRequiredViewAsType(source, R.id.txt_verify_code, "field 'txtVerifyCode'", EditText.class);
    target.btnSubmit = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit'");
    target.btnCancel = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel'");
    // btnResendCode is looked up under R.id.btn_send_again, so renaming that layout ID means
    // changing this line.
    target.btnResendCode = Utils.findRequiredView(source, R.id.btn_send_again, "field 'btnResendCode'");
  }

  @Override
  public void unbind() {
    VerifyCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtVerifyCode = null;
    target.btnSubmit = null;
    target.btnCancel = null;
    target.btnResendCode = null;
  }
}
