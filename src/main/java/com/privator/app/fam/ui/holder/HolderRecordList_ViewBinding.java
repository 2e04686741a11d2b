/*
 * Wires HolderRecordList's image, title, description and remove button to views in the row layout,
 * then clears them on unbind. bindRecord on the holder uses img, txtTitle and txtDescription as
 * set here, so calling it after unbind would hit null fields.
 */
package com.privator.app.fam.ui.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privator.app.fam.R;
import com.privator.app.fam.ui.custom.view.LoadingImageView;

public class HolderRecordList_ViewBinding implements Unbinder {
    private HolderRecordList target;

    public HolderRecordList_ViewBinding(HolderRecordList target, View source) {
        this.target = target;

        target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", LoadingImageView.class);
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
        target.txtDescription = Utils.findRequiredViewAsType(source, R.id.txt_description, "field 'txtDescription'", TextView.class);
        // This lookup is untyped, so the remove button can be any view.
        target.btnRemove = Utils.findRequiredView(source, R.id.btn_remove, "field 'btnRemove'");
    }

    @Override
    public void unbind() {
        HolderRecordList target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the reference first means a repeated unbind fails at the check above instead of
        // clearing the fields twice.
        this.target = null;

        target.img = null;
        target.txtTitle = null;
        target.txtDescription = null;
        target.btnRemove = null;
    }
}
