/*
 * Attaches a PackagesActivity to the views of its packages screen and later detaches them. The
 * constructor finds each required view by id under the source view, type-checking those with a
 * declared class, and writes it into the activity's fields; unbind nulls the same fields once and
 * refuses a second call.
 */
package com.privator.app.fam.ui.activity;

import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privator.app.fam.R;
import com.privator.app.fam.ui.custom.view.textview.TextViewIranYekan;

public class PackagesActivity_ViewBinding implements Unbinder {
  private PackagesActivity target;

  public PackagesActivity_ViewBinding(PackagesActivity target, View source) {
    this.target = target;

    target.loading = Utils.findRequiredView(source, R.id.loading, "field 'loading'");
    target.rvPackages = Utils.findRequiredViewAsType(source, R.id.rvPackages, "field 'rvPackages'", RecyclerView.class);
    // The current-service list is a ListView while the packages list is a RecyclerView, so the
    // activity must feed them different adapter types.
    target.currentServiceList = Utils.findRequiredViewAsType(source, R.id.list_current_service, "field 'currentServiceList'", ListView.class);
    // Both labels are typed as the custom TextViewIranYekan, so the layout must place that view
    // class at these ids or the lookup fails.
    target.lblSubScrip = Utils.findRequiredViewAsType(source, R.id.lblSubScrip, "field 'lblSubScrip'", TextViewIranYekan.class);
    target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
    target.lblCurrentSub = Utils.findRequiredViewAsType(source, R.id.lblCurrentSub, "field 'lblCurrentSub'", TextViewIranYekan.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  public void unbind() {
    PackagesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the saved target before the fields makes any later unbind call hit the null check
    // above.
    this.target = null;

    target.loading = null;
    target.rvPackages = null;
    target.currentServiceList = null;
    target.lblSubScrip = null;
    target.line2 = null;
    target.lblCurrentSub = null;
    target.line = null;
  }
}
