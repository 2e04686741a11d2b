/*
 * Looks up the login screen's buttons, username and password fields, version label, logo and OTP
 * button in a source view and stores them in LoginActivity's fields, and unbind sets those fields
 * back to null. Each lookup throws IllegalStateException if the ID is absent. The typed lookups
 * also throw if the view is not the requested class, and the quoted field description appears in
 * the message.
 */
package com.privator.app.fam.ui.activity.loginProcess;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privator.app.fam.R;
import com.privator.app.fam.ui.custom.view.textview.TextViewIranYekan;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    target.btnSubmit = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit'");
    target.btnRegister = Utils.findRequiredView(source, R.id.btn_register, "field 'btnRegister'");
    target.btnForgetPassword = Utils.findRequiredView(source, R.id.btn_forgot_password, "field 'btnForgetPassword'");
    target.txtUsername = Utils.findRequiredViewAsType(source, R.id.txt_username, "field 'txtUsername'", EditText.class);
    target.txtPassword = Utils.findRequiredViewAsType(source, R.id.txt_password, "field 'txtPassword'", EditText.class);
    target.lblVersionCode = Utils.findRequiredViewAsType(source, R.id.lbl_versionCode, "field 'lblVersionCode'", TextViewIranYekan.class);
    target.imgLogo = Utils.findRequiredViewAsType(source, R.id.img_logo, "field 'imgLogo'", ImageView.class);
    // btn_send_otp is cast to TextViewIranYekan, so the view at R.id.btn_send_otp must be a
    // TextViewIranYekan or a subclass of it.
    target.btn_send_otp = Utils.findRequiredViewAsType(source, R.id.btn_send_otp, "field 'btn_send_otp'", TextViewIranYekan.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSubmit = null;
    target.btnRegister = null;
    target.btnForgetPassword = null;
    target.txtUsername = null;
    target.txtPassword = null;
    target.lblVersionCode = null;
    target.imgLogo = null;
    target.btn_send_otp = null;
  }
}
