/*
 * Fills a MainVodFragment's slideshow container, content container, loading indicator and refresh
 * layout from its layout view, and sets them back to null on unbind. Every lookup here is
 * required, so the layout must define swipeRefresh, slideshow_container, content_container and
 * loading_progress.
 */
package com.privator.app.fam.ui.fragment;

import android.view.View;
import android.view.ViewGroup;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privator.app.fam.R;
import com.rey.material.widget.ProgressView;

public class MainVodFragment_ViewBinding implements Unbinder {
    private MainVodFragment target;

    public MainVodFragment_ViewBinding(MainVodFragment target, View source) {
        this.target = target;

        target.slideshowContainer = Utils.findRequiredView(source, R.id.slideshow_container, "field 'slideshowContainer'");
        target.contentContainer = Utils.findRequiredViewAsType(source, R.id.content_container, "field 'contentContainer'", ViewGroup.class);
        target.loadingProgress = Utils.findRequiredViewAsType(source, R.id.loading_progress, "field 'loadingProgress'", ProgressView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        MainVodFragment target = this.target;
        // Throws instead of returning quietly, so calling unbind twice surfaces as an error rather
        // than passing unnoticed.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.slideshowContainer = null;
        target.contentContainer = null;
        target.loadingProgress = null;
        target.refreshLayout = null;
    }
}
