/*
 * Binds SharePanelFragment's three icons, three labels and three row containers (rows 2 to 4) to
 * their views by ID, and clears all nine fields on unbind. Icons and labels are type-checked as
 * ImageView and TextView, while the rows are plain Views used only as click targets.
 */
package com.privator.app.fam.player.panels;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privator.app.fam.R;

public class SharePanelFragment_ViewBinding implements Unbinder {
  private SharePanelFragment target;

  public SharePanelFragment_ViewBinding(SharePanelFragment target, View source) {
    this.target = target;

    target.imgItem2 = Utils.findRequiredViewAsType(source, R.id.img_item2, "field 'imgItem2'", ImageView.class);
    target.imgItem3 = Utils.findRequiredViewAsType(source, R.id.img_item3, "field 'imgItem3'", ImageView.class);
    target.imgItem4 = Utils.findRequiredViewAsType(source, R.id.img_item4, "field 'imgItem4'", ImageView.class);
    target.txtItem2 = Utils.findRequiredViewAsType(source, R.id.txt_item2, "field 'txtItem2'", TextView.class);
    target.txtItem3 = Utils.findRequiredViewAsType(source, R.id.txt_item3, "field 'txtItem3'", TextView.class);
    target.txtItem4 = Utils.findRequiredViewAsType(source, R.id.txt_item4, "field 'txtItem4'", TextView.class);
    // The row containers are looked up without a type, so any view with these IDs fits.
    target.item2 = Utils.findRequiredView(source, R.id.item2, "field 'item2'");
    target.item3 = Utils.findRequiredView(source, R.id.item3, "field 'item3'");
    target.item4 = Utils.findRequiredView(source, R.id.item4, "field 'item4'");
  }

  @Override
  public void unbind() {
    SharePanelFragment target = this.target;
    // A repeated unbind throws, since the target is dropped the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgItem2 = null;
    target.imgItem3 = null;
    target.imgItem4 = null;
    target.txtItem2 = null;
    target.txtItem3 = null;
    target.txtItem4 = null;
    target.item2 = null;
    target.item3 = null;
    target.item4 = null;
  }
}
