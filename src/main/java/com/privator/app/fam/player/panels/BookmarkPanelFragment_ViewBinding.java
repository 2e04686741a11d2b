/*
 * Binds BookmarkPanelFragment's no-result view and RecyclerView from the panel layout and clears
 * them on unbind, which throws if called a second time.
 */
package com.privator.app.fam.player.panels;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privator.app.fam.R;

public class BookmarkPanelFragment_ViewBinding implements Unbinder {
    private BookmarkPanelFragment holder;

    public BookmarkPanelFragment_ViewBinding(BookmarkPanelFragment holder, View view) {
        this.holder = holder;
        // noResult is checked for presence only, while rv must also be a RecyclerView; either
        // failure throws when the panel view is bound.
        holder.noResult = Utils.findRequiredView(view, R.id.txt_no_result, "field 'noResult'");
        holder.rv = Utils.findRequiredViewAsType(view, R.id.rv, "field 'rv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        BookmarkPanelFragment holder = this.holder;
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.holder = null;
        holder.noResult = null;
        holder.rv = null;
    }
}
