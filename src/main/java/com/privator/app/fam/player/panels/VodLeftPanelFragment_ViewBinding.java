/*
 * Binds VodLeftPanelFragment's four icons, four labels and four row containers to their views by
 * ID, checking icon and label types, and sets all twelve fields back to null on unbind. The
 * fragment cannot use these fields before onCreateView binds them or after unbind, since they are
 * null then.
 */
package com.privator.app.fam.player.panels;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privator.app.fam.R;

public class VodLeftPanelFragment_ViewBinding implements Unbinder {
  private VodLeftPanelFragment target;

  public VodLeftPanelFragment_ViewBinding(VodLeftPanelFragment target, View source) {
    this.target = target;

    // Each findRequiredViewAsType call throws if the ID is absent or the view is of another type,
    // naming the field in its message.
    target.imgItem1 = Utils.findRequiredViewAsType(source, R.id.img_item1, "field 'imgItem1'", ImageView.class);
    target.imgItem2 = Utils.findRequiredViewAsType(source, R.id.img_item2, "field 'imgItem2'", ImageView.class);
    target.imgItem3 = Utils.findRequiredViewAsType(source, R.id.img_item3, "field 'imgItem3'", ImageView.class);
    target.imgItem4 = Utils.findRequiredViewAsType(source, R.id.img_item4, "field 'imgItem4'", ImageView.class);
    target.txtItem1 = Utils.findRequiredViewAsType(source, R.id.txt_item1, "field 'txtItem1'", TextView.class);
    target.txtItem2 = Utils.findRequiredViewAsType(source, R.id.txt_item2, "field 'txtItem2'", TextView.class);
    target.txtItem3 = Utils.findRequiredViewAsType(source, R.id.txt_item3, "field 'txtItem3'", TextView.class);
    target.txtItem4 = Utils.findRequiredViewAsType(source, R.id.txt_item4, "field 'txtItem4'", TextView.class);
    // Rows are plain Views; they only need to accept click listeners.
    target.item1 = Utils.findRequiredView(source, R.id.item1, "field 'item1'");
    target.item2 = Utils.findRequiredView(source, R.id.item2, "field 'item2'");
    target.item3 = Utils.findRequiredView(source, R.id.item3, "field 'item3'");
    target.item4 = Utils.findRequiredView(source, R.id.item4, "field 'item4'");
  }

  @Override
  public void unbind() {
    VodLeftPanelFragment target = this.target;
    // The first unbind drops the target, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgItem1 = null;
    target.imgItem2 = null;
    target.imgItem3 = null;
    target.imgItem4 = null;
    target.txtItem1 = null;
    target.txtItem2 = null;
    target.txtItem3 = null;
    target.txtItem4 = null;
    target.item1 = null;
    target.item2 = null;
    target.item3 = null;
    target.item4 = null;
  }
}
