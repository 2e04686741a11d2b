/*
 * Looks up HolderNotification's two image views and two text views inside the row view and assigns
 * them directly to the holder's fields. unbind sets them back to null.
 */
package com.privator.app.fam.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privator.app.fam.R;

public class HolderNotification_ViewBinding implements Unbinder {
    private HolderNotification target;

    public HolderNotification_ViewBinding(HolderNotification target, View source) {
        this.target = target;

        // Both icons must be ImageViews and both texts TextViews, otherwise the typed lookup
        // throws with a message naming the field.
        target.imgDelete = Utils.findRequiredViewAsType(source, R.id.img_delete, "field 'imgDelete'", ImageView.class);
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
        target.txtDate = Utils.findRequiredViewAsType(source, R.id.txt_date, "field 'txtDate'", TextView.class);
        target.imgReadStatus = Utils.findRequiredViewAsType(source, R.id.img_read_status, "field 'imgReadStatus'", ImageView.class);
    }

    @Override
    public void unbind() {
        HolderNotification target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes the null check above reject any later call.
        this.target = null;

        target.imgDelete = null;
        target.txtTitle = null;
        target.txtDate = null;
        target.imgReadStatus = null;
    }
}
