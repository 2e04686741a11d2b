/*
 * Fills FavoriteFragment's rv and noResult fields from the inflated layout and clears them on
 * unbind, which FavoriteFragment calls from onDestroyView.
 */
package com.privator.app.fam.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privator.app.fam.R;

public class FavoriteFragment_ViewBinding implements Unbinder {
  private FavoriteFragment target;

  public FavoriteFragment_ViewBinding(FavoriteFragment target, View source) {
    this.target = target;

    // rv must be an androidx RecyclerView, since FavoriteFragment sets its adapter right after
    // binding.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.noResult = Utils.findRequiredView(source, R.id.txt_no_result, "field 'noResult'");
  }

  @Override
  public void unbind() {
    FavoriteFragment target = this.target;
    // A second unbind sees target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.noResult = null;
  }
}
