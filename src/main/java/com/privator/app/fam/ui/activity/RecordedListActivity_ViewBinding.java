/*
 * Attaches a RecordedListActivity to its list, loading indicator, empty-result view, back icon and
 * storage readouts, and later detaches them. The constructor resolves each view by id under the
 * source view; unbind nulls the same fields once.
 */
package com.privator.app.fam.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privator.app.fam.R;

public class RecordedListActivity_ViewBinding implements Unbinder {
  private RecordedListActivity target;

  public RecordedListActivity_ViewBinding(RecordedListActivity target, View source) {
    this.target = target;

    // The list is cast to RecyclerView so the activity can give it a layout manager and adapter
    // without casting.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.loading = Utils.findRequiredView(source, R.id.loading, "field 'loading'");
    // Unlike the notification list, the no-result view is bound as a plain View here, so the field
    // need not be a TextView.
    target.txtNoResult = Utils.findRequiredView(source, R.id.txt_no_result, "field 'txtNoResult'");
    target.toolbarBack = Utils.findRequiredView(source, R.id.toolbar_back_ic, "field 'toolbarBack'");
    // The storage percentage view is a plain View, while the storage text beside it is cast to
    // TextView so its text can be set directly.
    target.storagePercent = Utils.findRequiredView(source, R.id.percent_storage, "field 'storagePercent'");
    target.txtStorage = Utils.findRequiredViewAsType(source, R.id.txt_storage, "field 'txtStorage'", TextView.class);
  }

  @Override
  public void unbind() {
    RecordedListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.loading = null;
    target.txtNoResult = null;
    target.toolbarBack = null;
    target.storagePercent = null;
    target.txtStorage = null;
  }
}
