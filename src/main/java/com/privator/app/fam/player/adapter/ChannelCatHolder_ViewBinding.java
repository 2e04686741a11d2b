/*
 * Fills ChannelCatHolder's txt and img fields from a row view and clears them again on unbind. The
 * binder keeps its holder reference only from construction until the first unbind.
 */
package com.privator.app.fam.player.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privator.app.fam.R;

public class ChannelCatHolder_ViewBinding implements Unbinder {
    private ChannelCatHolder holder;

    public ChannelCatHolder_ViewBinding(ChannelCatHolder holder, View view) {
        this.holder = holder;
        // Throws if txt_item is absent or is not a TextView, so a layout change fails here at bind
        // time rather than later.
        holder.txt = Utils.findRequiredViewAsType(view, R.id.txt_item, "field 'txt'", TextView.class);
        holder.img = Utils.findRequiredViewAsType(view, R.id.img_item, "field 'img'", ImageView.class);
    }

    @Override
    public void unbind() {
        ChannelCatHolder holder = this.holder;
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.holder = null;
        holder.txt = null;
        holder.img = null;
    }
}
