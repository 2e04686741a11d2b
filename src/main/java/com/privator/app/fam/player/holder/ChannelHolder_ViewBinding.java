/*
 * Assigns ChannelHolder's txt and img from the row view, failing on a missing or mistyped view,
 * and nulls them on unbind so the holder drops its view references.
 */
package com.privator.app.fam.player.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privator.app.fam.R;

public class ChannelHolder_ViewBinding implements Unbinder {
    private ChannelHolder holder;

    public ChannelHolder_ViewBinding(ChannelHolder holder, View view) {
        this.holder = holder;
        holder.txt = Utils.findRequiredViewAsType(view, R.id.txt, "field 'txt'", TextView.class);
        holder.img = Utils.findRequiredViewAsType(view, R.id.img, "field 'img'", ImageView.class);
    }

    @Override
    public void unbind() {
        // Copied to a local first, because this.holder is cleared before the fields are nulled
        // through the local.
        ChannelHolder holder = this.holder;
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.holder = null;
        holder.txt = null;
        holder.img = null;
    }
}
