/*
 * Connects a MainSpecialFragment's refresh layout, slideshow container, content container and
 * loading indicator to views found in its layout, and releases them on unbind. Each lookup
 * requires its id to be present. All but the slideshow container are also checked against a class.
 */
package com.privator.app.fam.ui.fragment;

import android.view.View;
import android.view.ViewGroup;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privator.app.fam.R;
import com.rey.material.widget.ProgressView;

public class MainSpecialFragment_ViewBinding implements Unbinder {
    private MainSpecialFragment target;

    public MainSpecialFragment_ViewBinding(MainSpecialFragment target, View source) {
        this.target = target;

        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
        // The slideshow container is kept as a plain View, so any view type may carry this id.
        target.slideshowContainer = Utils.findRequiredView(source, R.id.slideshow_container, "field 'slideshowContainer'");
        target.contentContainer = Utils.findRequiredViewAsType(source, R.id.content_container, "field 'contentContainer'", ViewGroup.class);
        target.loadingProgress = Utils.findRequiredViewAsType(source, R.id.loading_progress, "field 'loadingProgress'", ProgressView.class);
    }

    @Override
    public void unbind() {
        MainSpecialFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the binding's reference first lets unbind succeed only once per constructed
        // binding.
        this.target = null;

        target.refreshLayout = null;
        target.slideshowContainer = null;
        target.contentContainer = null;
        target.loadingProgress = null;
    }
}
