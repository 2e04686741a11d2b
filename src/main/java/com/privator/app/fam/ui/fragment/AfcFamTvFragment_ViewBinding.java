/*
 * Attaches AfcFamTvFragment's slideshow container, swipe-to-refresh layout, content container,
 * not-found label and loading indicator from the fragment's root view, and detaches them on
 * unbind. The shared views use the same IDs as in MainHomeFragment_ViewBinding. Here, though, the
 * slideshow container is requested as a ViewGroup rather than a plain View, so the view at
 * R.id.slideshow_container must be a ViewGroup.
 */
package com.privator.app.fam.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privator.app.fam.R;
import com.rey.material.widget.ProgressView;

public class AfcFamTvFragment_ViewBinding implements Unbinder {
  private AfcFamTvFragment target;

  public AfcFamTvFragment_ViewBinding(AfcFamTvFragment target, View source) {
    this.target = target;

    target.slideshowContainer = Utils.findRequiredViewAsType(source, R.id.slideshow_container, "field 'slideshowContainer'", ViewGroup.class);
    // The refresh layout must be an androidx SwipeRefreshLayout, or the typed lookup throws
    // IllegalStateException.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.contentContainer = Utils.findRequiredViewAsType(source, R.id.content_container, "field 'contentContainer'", ViewGroup.class);
    target.txtNotFound = Utils.findRequiredViewAsType(source, R.id.txt_notFound, "field 'txtNotFound'", TextView.class);
    target.loadingProgress = Utils.findRequiredViewAsType(source, R.id.loading_progress, "field 'loadingProgress'", ProgressView.class);
  }

  @Override
  public void unbind() {
    AfcFamTvFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.slideshowContainer = null;
    target.refreshLayout = null;
    target.contentContainer = null;
    target.txtNotFound = null;
    target.loadingProgress = null;
  }
}
