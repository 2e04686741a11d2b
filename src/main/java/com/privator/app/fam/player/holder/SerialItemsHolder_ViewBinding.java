/*
 * Sets SerialItemsHolder's txt from the row view and clears it on unbind; the holder reference
 * lives only from construction to the first unbind.
 */
package com.privator.app.fam.player.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privator.app.fam.R;

public class SerialItemsHolder_ViewBinding implements Unbinder {
    private SerialItemsHolder holder;

    public SerialItemsHolder_ViewBinding(SerialItemsHolder holder, View view) {
        this.holder = holder;
        // Throws if no TextView with id txt exists, so a row layout without one fails at bind
        // time.
        holder.txt = Utils.findRequiredViewAsType(view, R.id.txt, "field 'txt'", TextView.class);
    }

    @Override
    public void unbind() {
        SerialItemsHolder holder = this.holder;
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.holder = null;
        holder.txt = null;
    }
}
