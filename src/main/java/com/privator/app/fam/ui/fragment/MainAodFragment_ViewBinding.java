/*
 * Connects the four annotated views of MainAodFragment to the views in a given layout, and
 * disconnects them again. The constructor looks up each id in the source view through
 * ButterKnife's required-view helpers, which throw when a view is missing. unbind nulls the same
 * four fields and may run only once.
 */
package com.privator.app.fam.ui.fragment;

import android.view.View;
import android.view.ViewGroup;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privator.app.fam.R;
import com.rey.material.widget.ProgressView;

public class MainAodFragment_ViewBinding implements Unbinder {
    public MainAodFragment target;

    public MainAodFragment_ViewBinding(MainAodFragment target, View source) {
        this.target = target;

        target.slideshowContainer = Utils.findRequiredView(source, R.id.slideshow_container, "field 'slideshowContainer'");
        target.contentContainer = Utils.findRequiredViewAsType(source, R.id.content_container, "field 'contentContainer'", ViewGroup.class);
        target.loadingProgress = Utils.findRequiredViewAsType(source, R.id.loading_progress, "field 'loadingProgress'", ProgressView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        MainAodFragment target = this.target;
        // A second unbind fails here instead of silently doing nothing, because the target has
        // already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.slideshowContainer = null;
        target.contentContainer = null;
        target.loadingProgress = null;
        target.refreshLayout = null;
    }
}
