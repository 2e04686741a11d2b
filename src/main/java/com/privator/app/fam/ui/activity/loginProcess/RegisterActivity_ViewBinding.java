/*
 * Wires the registration screen's input fields, invitation-code container, buttons, loading view,
 * logo and OTP button into RegisterActivity, and nulls them again in unbind. Lookups run top to
 * bottom, and the first missing or mistyped view throws IllegalStateException. Fields assigned
 * before that point stay set, while later ones keep their previous values.
 */
package com.privator.app.fam.ui.activity.loginProcess;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privator.app.fam.R;
import com.privator.app.fam.ui.custom.view.textview.TextViewIranYekan;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    this.target = target;

    target.txtMobile = Utils.findRequiredViewAsType(source, R.id.txt_mobile, "field 'txtMobile'", EditText.class);
    // The field txtPassowrd is bound from R.id.txt_password, and its spelling must match the field
    // declared in RegisterActivity for this assignment to compile.
    target.txtPassowrd = Utils.findRequiredViewAsType(source, R.id.txt_password, "field 'txtPassowrd'", EditText.class);
    target.txtConfirmPassword = Utils.findRequiredViewAsType(source, R.id.txt_confirm_password, "field 'txtConfirmPassword'", EditText.class);
    target.txtInvitationCode = Utils.findRequiredViewAsType(source, R.id.txt_invitation_code, "field 'txtInvitationCode'", EditText.class);
    // The invitation-code container is typed as FrameLayout, so the view at
    // R.id.container_invitaionCode must be a FrameLayout or a subclass of it.
    target.container_invitaionCode = Utils.findRequiredViewAsType(source, R.id.container_invitaionCode, "field 'container_invitaionCode'", FrameLayout.class);
    target.loading = Utils.findRequiredView(source, R.id.loading, "field 'loading'");
    target.btnCancel = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel'");
    target.btnRegister = Utils.findRequiredView(source, R.id.btn_register, "field 'btnRegister'");
    target.btnForgetChangePass = Utils.findRequiredView(source, R.id.btn_forget_change_pass, "field 'btnForgetChangePass'");
    target.imgLogo = Utils.findRequiredViewAsType(source, R.id.img_logo, "field 'imgLogo'", ImageView.class);
    target.btn_send_otp = Utils.findRequiredViewAsType(source, R.id.btn_send_otp, "field 'btn_send_otp'", TextViewIranYekan.class);
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // Guarding on the saved target makes a repeated unbind throw instead of silently nulling
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtMobile = null;
    target.txtPassowrd = null;
    target.txtConfirmPassword = null;
    target.txtInvitationCode = null;
    target.container_invitaionCode = null;
    target.loading = null;
    target.btnCancel = null;
    target.btnRegister = null;
    target.btnForgetChangePass = null;
    target.imgLogo = null;
    target.btn_send_otp = null;
  }
}
