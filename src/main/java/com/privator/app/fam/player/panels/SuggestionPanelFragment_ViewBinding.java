/*
 * Connects SuggestionPanelFragment's list, no-result and loading fields to their layout views by
 * ID, and nulls them on unbind.
 */
package com.privator.app.fam.player.panels;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privator.app.fam.R;

public class SuggestionPanelFragment_ViewBinding implements Unbinder {
  private SuggestionPanelFragment target;

  public SuggestionPanelFragment_ViewBinding(SuggestionPanelFragment target, View source) {
    this.target = target;

    // The lookups throw IllegalStateException if an ID is missing, so the layout must contain rv,
    // txt_no_result and loading.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.noResult = Utils.findRequiredView(source, R.id.txt_no_result, "field 'noResult'");
    target.loading = Utils.findRequiredView(source, R.id.loading, "field 'loading'");
  }

  @Override
  public void unbind() {
    SuggestionPanelFragment target = this.target;
    // Unbinding twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.noResult = null;
    target.loading = null;
  }
}
