/*
 * Attaches a ShowAllChannelsActivity to its channel list, back icon and loading indicator, and
 * later detaches them. The constructor resolves each view by id; unbind nulls them once.
 */
package com.privator.app.fam.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privator.app.fam.R;

public class ShowAllChannelsActivity_ViewBinding implements Unbinder {
  private ShowAllChannelsActivity target;

  public ShowAllChannelsActivity_ViewBinding(ShowAllChannelsActivity target, View source) {
    this.target = target;

    // The list alone is cast to RecyclerView; the other two need only View methods.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.back = Utils.findRequiredView(source, R.id.toolbar_back_ic, "field 'back'");
    target.loading = Utils.findRequiredView(source, R.id.loading, "field 'loading'");
  }

  @Override
  public void unbind() {
    ShowAllChannelsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.back = null;
    target.loading = null;
  }
}
