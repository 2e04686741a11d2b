/*
 * Attaches a SearchResultFragment's result list, empty-result text, loading view and loading
 * message to views in its layout, and detaches them on unbind.
 */
package com.privator.app.fam.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privator.app.fam.R;

public class SearchResultFragment_ViewBinding implements Unbinder {
    private SearchResultFragment target;

    public SearchResultFragment_ViewBinding(SearchResultFragment target, View source) {
        this.target = target;

        // The list must be a RecyclerView and both texts must be TextViews. A mismatch or a
        // missing id throws, with the quoted field name in the message.
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.txtNoResult = Utils.findRequiredViewAsType(source, R.id.txt_no_result, "field 'txtNoResult'", TextView.class);
        // loading is looked up without a type check, so it can be any view.
        target.loading = Utils.findRequiredView(source, R.id.loading, "field 'loading'");
        target.txtSearchLoading = Utils.findRequiredViewAsType(source, R.id.txt_search_loading, "field 'txtSearchLoading'", TextView.class);
    }

    @Override
    public void unbind() {
        SearchResultFragment target = this.target;
        // Guards against unbinding twice, because target becomes null just below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv = null;
        target.txtNoResult = null;
        target.loading = null;
        target.txtSearchLoading = null;
    }
}
