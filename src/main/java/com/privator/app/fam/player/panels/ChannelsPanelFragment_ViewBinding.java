/*
 * Connects ChannelsPanelFragment's rv and noResult fields to views in the inflated layout and
 * clears them again on unbind.
 */
package com.privator.app.fam.player.panels;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privator.app.fam.R;

public class ChannelsPanelFragment_ViewBinding implements Unbinder {
  private ChannelsPanelFragment target;

  public ChannelsPanelFragment_ViewBinding(ChannelsPanelFragment target, View source) {
    this.target = target;

    // The required lookups throw if the layout lacks the ID or if the view is of another type.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.noResult = Utils.findRequiredView(source, R.id.txt_no_result, "field 'noResult'");
  }

  @Override
  public void unbind() {
    ChannelsPanelFragment target = this.target;
    // A second unbind throws, because the first one drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.noResult = null;
  }
}
