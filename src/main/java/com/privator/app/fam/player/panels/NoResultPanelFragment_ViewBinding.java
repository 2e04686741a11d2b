/*
 * Binds NoResultPanelFragment's single message field to the txt_no_result view and nulls it on
 * unbind; a second unbind throws IllegalStateException.
 */
package com.privator.app.fam.player.panels;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privator.app.fam.R;

public class NoResultPanelFragment_ViewBinding implements Unbinder {
  private NoResultPanelFragment target;

  public NoResultPanelFragment_ViewBinding(NoResultPanelFragment target, View source) {
    this.target = target;

    // Any view type is accepted here, but the ID must exist in the layout.
    target.txtNoResult = Utils.findRequiredView(source, R.id.txt_no_result, "field 'txtNoResult'");
  }

  @Override
  public void unbind() {
    NoResultPanelFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtNoResult = null;
  }
}
