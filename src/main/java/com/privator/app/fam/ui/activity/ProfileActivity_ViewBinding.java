/*
 * Attaches a ProfileActivity to the many views of its profile form and later detaches them. The
 * constructor resolves each id under the source view, in order, and writes the result into the
 * matching activity field, casting to the declared widget class where one is given. If any
 * required id is absent or of the wrong class, the lookup throws with a message naming the field,
 * leaving the remaining fields unset. unbind drops the target and nulls every field it set, and
 * throws if called a second time.
 */
package com.privator.app.fam.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privator.app.fam.R;

public class ProfileActivity_ViewBinding implements Unbinder {
  private ProfileActivity target;

  /**
   * Fields are filled in the order listed, so a failing lookup stops binding at that field and the
   * activity must not touch its views after such a failure.
   */
  public ProfileActivity_ViewBinding(ProfileActivity target, View source) {
    this.target = target;

    // The username alone is bound as a plain TextView; the other profile values below are
    // EditText, so only they expose editable text without a cast.
    target.txtUsername = Utils.findRequiredViewAsType(source, R.id.txt_username, "field 'txtUsername'", TextView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", EditText.class);
    target.txtEmail = Utils.findRequiredViewAsType(source, R.id.txt_email, "field 'txtEmail'", EditText.class);
    target.txtMeliCode = Utils.findRequiredViewAsType(source, R.id.txt_meli_code, "field 'txtMeliCode'", EditText.class);
    target.txtJob = Utils.findRequiredViewAsType(source, R.id.txt_job, "field 'txtJob'", EditText.class);
    target.txtDegree = Utils.findRequiredViewAsType(source, R.id.txt_degree, "field 'txtDegree'", EditText.class);
    target.txtPhone = Utils.findRequiredViewAsType(source, R.id.txt_phone, "field 'txtPhone'", EditText.class);
    target.txtAdslService = Utils.findRequiredViewAsType(source, R.id.txt_adsl_service, "field 'txtAdslService'", EditText.class);
    target.txtAdslSpeed = Utils.findRequiredViewAsType(source, R.id.txt_adsl_speed, "field 'txtAdslSpeed'", EditText.class);
    target.txtCity = Utils.findRequiredViewAsType(source, R.id.txt_city, "field 'txtCity'", EditText.class);
    target.txtState = Utils.findRequiredViewAsType(source, R.id.txt_state, "field 'txtState'", EditText.class);
    target.txtServiceType = Utils.findRequiredViewAsType(source, R.id.txt_service_type, "field 'txtServiceType'", EditText.class);
    // The three preference toggles are bound as CheckBox, giving the activity checked-state access
    // directly on these fields.
    target.chkReceiveNews = Utils.findRequiredViewAsType(source, R.id.chk_receive_news, "field 'chkReceiveNews'", CheckBox.class);
    target.chkReceiveEmail = Utils.findRequiredViewAsType(source, R.id.chk_receive_email, "field 'chkReceiveEmail'", CheckBox.class);
    target.chkReceiveSms = Utils.findRequiredViewAsType(source, R.id.chk_receive_sms, "field 'chkReceiveSms'", CheckBox.class);
    target.txtAddress = Utils.findRequiredViewAsType(source, R.id.txt_address, "field 'txtAddress'", EditText.class);
    // The three buttons are kept as plain View, which suffices for click listeners; any
    // Button-specific call would need a cast.
    target.btnSubmit = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit'");
    target.btnChangeParental = Utils.findRequiredView(source, R.id.btn_change_parental, "field 'btnChangeParental'");
    target.btnChangePassword = Utils.findRequiredView(source, R.id.btn_change_password, "field 'btnChangePassword'");
    // The button grid is typed as ConstraintLayout, so the layout must use that container at this
    // id.
    target.grid = Utils.findRequiredViewAsType(source, R.id.grid_buttons, "field 'grid'", ConstraintLayout.class);
    target.imgUserPic = Utils.findRequiredViewAsType(source, R.id.img_user_profile, "field 'imgUserPic'", ImageView.class);
    // The shared toolbar back icon id is stored in a field named back here, while some other
    // screens store the same id in toolbarBack.
    target.back = Utils.findRequiredView(source, R.id.toolbar_back_ic, "field 'back'");
    target.container = Utils.findRequiredView(source, R.id.container, "field 'container'");
    target.loading = Utils.findRequiredView(source, R.id.loading, "field 'loading'");
  }

  @Override
  public void unbind() {
    ProfileActivity target = this.target;
    // A null target means unbind already ran for this binding, so a repeat call is rejected rather
    // than silently ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound in the constructor is nulled here, so the activity no longer references
    // views from the released layout; a field added to the constructor must be cleared here too.
    target.txtUsername = null;
    target.txtName = null;
    target.txtEmail = null;
    target.txtMeliCode = null;
    target.txtJob = null;
    target.txtDegree = null;
    target.txtPhone = null;
    target.txtAdslService = null;
    target.txtAdslSpeed = null;
    target.txtCity = null;
    target.txtState = null;
    target.txtServiceType = null;
    target.chkReceiveNews = null;
    target.chkReceiveEmail = null;
    target.chkReceiveSms = null;
    target.txtAddress = null;
    target.btnSubmit = null;
    target.btnChangeParental = null;
    target.btnChangePassword = null;
    target.grid = null;
    target.imgUserPic = null;
    target.back = null;
    target.container = null;
    target.loading = null;
  }
}
