/*
 * Binder for PackagesHolder that looks up a required TextView with id txtSubScripName in the item
 * view but stores no holder reference; the lookup throws if that view is missing or is not a
 * TextView.
 */
package com.privator.app.fam.player.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privator.app.fam.R;

public class PackagesHolder_ViewBinding implements Unbinder {
    public PackagesHolder_ViewBinding(PackagesHolder holder, View itemView) {
        TextView txtSubScripName = Utils.findRequiredViewAsType(itemView, R.id.txtSubScripName, "field 'txtSubScripName'", TextView.class);
        throw null;
    }

    @Override
    public void unbind() {
        throw new IllegalStateException("Bindings already cleared.");
    }
}
