/*
 * Binds six views of ChannelLeftPanelFragment from its panel layout. Three are plain Views: the
 * items container, the loading container and loading. The others are an ErrorHandlerView, the
 * rvLive RecyclerView and a TextViewIranYekan for txtNotFound. unbind clears all six and the
 * binder's own reference.
 */
package com.privator.app.fam.player.panels;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privator.app.fam.R;
import com.privator.app.fam.ui.custom.view.ErrorHandlerView;
import com.privator.app.fam.ui.custom.view.textview.TextViewIranYekan;

public class ChannelLeftPanelFragment_ViewBinding implements Unbinder {
    private ChannelLeftPanelFragment holder;

    public ChannelLeftPanelFragment_ViewBinding(ChannelLeftPanelFragment holder, View view) {
        this.holder = holder;
        holder.containerItems = Utils.findRequiredView(view, R.id.container_items, "field 'containerItems'");
        holder.containerLoading = Utils.findRequiredView(view, R.id.container_loading, "field 'containerLoading'");
        holder.loading = Utils.findRequiredView(view, R.id.loading, "field 'loading'");
        // The typed lookups throw unless each id's view is an instance of the named class, so the
        // layout must use these custom view types.
        holder.errorHandlerView = Utils.findRequiredViewAsType(view, R.id.error_handler, "field 'errorHandlerView'", ErrorHandlerView.class);
        holder.rvLive = Utils.findRequiredViewAsType(view, R.id.rv_live, "field 'rvLive'", RecyclerView.class);
        holder.txtNotFound = Utils.findRequiredViewAsType(view, R.id.txt_notFound, "field 'txtNotFound'", TextViewIranYekan.class);
    }

    @Override
    public void unbind() {
        ChannelLeftPanelFragment holder = this.holder;
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // From here on the binder is spent; a second unbind throws instead of nulling the fields
        // again.
        this.holder = null;
        holder.containerItems = null;
        holder.containerLoading = null;
        holder.loading = null;
        holder.errorHandlerView = null;
        holder.rvLive = null;
        holder.txtNotFound = null;
    }
}
