/*
 * Binds SerialItemsPanelFragment's RecyclerView and no-result TextView to their layout views,
 * checking the types, and clears both fields on unbind.
 */
package com.privator.app.fam.player.panels;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privator.app.fam.R;

public class SerialItemsPanelFragment_ViewBinding implements Unbinder {
  private SerialItemsPanelFragment target;

  public SerialItemsPanelFragment_ViewBinding(SerialItemsPanelFragment target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    // txt_no_result must be a TextView here, unlike the binders that take it as a plain View.
    target.txtNoResult = Utils.findRequiredViewAsType(source, R.id.txt_no_result, "field 'txtNoResult'", TextView.class);
  }

  @Override
  public void unbind() {
    SerialItemsPanelFragment target = this.target;
    // Once cleared, the binder cannot be unbound again; this throws instead.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.txtNoResult = null;
  }
}
