/*
 * Finds HolderSession's two text views and its loading and delete views in the row layout and
 * writes them into the holder. unbind nulls them and refuses a repeat call.
 */
package com.privator.app.fam.ui.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privator.app.fam.R;

public class HolderSession_ViewBinding implements Unbinder {
    private HolderSession target;

    public HolderSession_ViewBinding(HolderSession target, View source) {
        this.target = target;

        target.txtos = Utils.findRequiredViewAsType(source, R.id.txt_os, "field 'txtos'", TextView.class);
        target.txtDevice = Utils.findRequiredViewAsType(source, R.id.txt_device, "field 'txtDevice'", TextView.class);
        // loading and btnDelete use findRequiredView, which checks only that the id exists.
        target.loading = Utils.findRequiredView(source, R.id.loading, "field 'loading'");
        target.btnDelete = Utils.findRequiredView(source, R.id.btn_delete, "field 'btnDelete'");
    }

    @Override
    public void unbind() {
        HolderSession target = this.target;
        // This is reached on a second unbind, since the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtos = null;
        target.txtDevice = null;
        target.loading = null;
        target.btnDelete = null;
    }
}
