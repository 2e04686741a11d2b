/*
 * Attaches EpgPanelFragment's list, loading view, no-result view and ErrorHandlerView fields to
 * the matching views in its layout, and clears all four on unbind.
 */
package com.privator.app.fam.player.panels;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privator.app.fam.R;
import com.privator.app.fam.ui.custom.view.ErrorHandlerView;

public class EpgPanelFragment_ViewBinding implements Unbinder {
  private EpgPanelFragment target;

  public EpgPanelFragment_ViewBinding(EpgPanelFragment target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    // loading and noResult are taken as plain Views, so any view type is accepted for them.
    target.loading = Utils.findRequiredView(source, R.id.loading, "field 'loading'");
    target.noResult = Utils.findRequiredView(source, R.id.txt_no_result, "field 'noResult'");
    target.errorHandlerView = Utils.findRequiredViewAsType(source, R.id.error_handler, "field 'errorHandlerView'", ErrorHandlerView.class);
  }

  @Override
  public void unbind() {
    EpgPanelFragment target = this.target;
    // Each binder can unbind once; a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.loading = null;
    target.noResult = null;
    target.errorHandlerView = null;
  }
}
