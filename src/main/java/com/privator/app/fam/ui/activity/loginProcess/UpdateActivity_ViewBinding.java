/*
 * Binds UpdateActivity's label, progress view and two action buttons from a source view and nulls
 * them on unbind. Unlike its sibling bindings, it does its lookups through viewbinding.ViewUtils
 * rather than butterknife.internal.Utils. It passes the same source, ID and description arguments,
 * plus the class argument for typed fields.
 */
package com.privator.app.fam.ui.activity.loginProcess;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.privator.app.fam.R;
import com.rey.material.widget.ProgressView;

public class UpdateActivity_ViewBinding implements Unbinder {
  private UpdateActivity target;

  public UpdateActivity_ViewBinding(UpdateActivity target, View source) {
    this.target = target;

    target.label = viewbinding.ViewUtils.findRequiredViewAsType(source, R.id.label, "field 'label'", TextView.class);
    // prog must be a ProgressView from the rey material widget library, the same type the fragment
    // bindings use for their loading indicators.
    target.prog = viewbinding.ViewUtils.findRequiredViewAsType(source, R.id.prog, "field 'prog'", ProgressView.class);
    target.btnRequestAgaint = viewbinding.ViewUtils.findRequiredView(source, R.id.btn_request_again, "field 'btnRequestAgaint'");
    target.btnDownloadDirectLink = viewbinding.ViewUtils.findRequiredView(source, R.id.btn_download_direct_link, "field 'btnDownloadDirectLink'");
  }

  @Override
  public void unbind() {
    UpdateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.label = null;
    target.prog = null;
    target.btnRequestAgaint = null;
    target.btnDownloadDirectLink = null;
  }
}
