/*
 * Attaches a NotificationListActivity to the loading indicator, empty-result label, list and
 * toolbar back icon in its layout, and later detaches them. The constructor looks up each view by
 * id under the source view and stores it in the activity's fields; unbind clears the same fields
 * and may run only once per binding.
 */
package com.privator.app.fam.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privator.app.fam.R;

public class NotificationListActivity_ViewBinding implements Unbinder {
  private NotificationListActivity target;

  public NotificationListActivity_ViewBinding(NotificationListActivity target, View source) {
    this.target = target;

    target.loading = Utils.findRequiredView(source, R.id.loading, "field 'loading'");
    // The no-result label is cast to TextView at lookup, so a view of another type at this id
    // fails while binding instead of on later use.
    target.txtNoResult = Utils.findRequiredViewAsType(source, R.id.txt_no_result, "field 'txtNoResult'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.toolbarBack = Utils.findRequiredView(source, R.id.toolbar_back_ic, "field 'toolbarBack'");
  }

  @Override
  public void unbind() {
    NotificationListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loading = null;
    target.txtNoResult = null;
    target.rv = null;
    target.toolbarBack = null;
  }
}
