/*
 * Connects AodRightPanelFragment's twelve menu views to the fragment's fields and clears them on
 * unbind. Each of the four items has an icon, a label and a tappable container. The binder holds
 * the fragment only until the first unbind, and any later call throws.
 */
package com.privator.app.fam.player.panels;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privator.app.fam.R;

public class AodRightPanelFragment_ViewBinding implements Unbinder {
    private AodRightPanelFragment holder;

    public AodRightPanelFragment_ViewBinding(AodRightPanelFragment holder, View view) {
        this.holder = holder;
        // Icons and labels are looked up with a type check; a missing id or a view of another type
        // throws here, naming the field.
        holder.imgItem1 = Utils.findRequiredViewAsType(view, R.id.img_item1, "field 'imgItem1'", ImageView.class);
        holder.imgItem2 = Utils.findRequiredViewAsType(view, R.id.img_item2, "field 'imgItem2'", ImageView.class);
        holder.imgItem3 = Utils.findRequiredViewAsType(view, R.id.img_item3, "field 'imgItem3'", ImageView.class);
        holder.imgItem4 = Utils.findRequiredViewAsType(view, R.id.img_item4, "field 'imgItem4'", ImageView.class);
        holder.txtItem1 = Utils.findRequiredViewAsType(view, R.id.txt_item1, "field 'txtItem1'", TextView.class);
        holder.txtItem2 = Utils.findRequiredViewAsType(view, R.id.txt_item2, "field 'txtItem2'", TextView.class);
        holder.txtItem3 = Utils.findRequiredViewAsType(view, R.id.txt_item3, "field 'txtItem3'", TextView.class);
        holder.txtItem4 = Utils.findRequiredViewAsType(view, R.id.txt_item4, "field 'txtItem4'", TextView.class);
        // The tappable containers are plain Views, so only their presence is checked.
        holder.item1 = Utils.findRequiredView(view, R.id.item1, "field 'item1'");
        holder.item2 = Utils.findRequiredView(view, R.id.item2, "field 'item2'");
        holder.item3 = Utils.findRequiredView(view, R.id.item3, "field 'item3'");
        holder.item4 = Utils.findRequiredView(view, R.id.item4, "field 'item4'");
    }

    @Override
    public void unbind() {
        AodRightPanelFragment holder = this.holder;
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so a repeated unbind reaches the exception above. Nulling the
        // fields leaves txtItem3 null, which changeHasParentalProtected checks before it updates
        // the label.
        this.holder = null;
        holder.imgItem1 = null;
        holder.imgItem2 = null;
        holder.imgItem3 = null;
        holder.imgItem4 = null;
        holder.txtItem1 = null;
        holder.txtItem2 = null;
        holder.txtItem3 = null;
        holder.txtItem4 = null;
        holder.item1 = null;
        holder.item2 = null;
        holder.item3 = null;
        holder.item4 = null;
    }
}
