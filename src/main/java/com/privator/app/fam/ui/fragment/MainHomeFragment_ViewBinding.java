/*
 * Binds MainHomeFragment's slideshow container, content container, loading indicator and
 * swipe-refresh layout from its root view, and nulls them on unbind. Only the slideshow container
 * is read untyped, as a plain View. The other three lookups check their class and throw
 * IllegalStateException on a mismatch.
 */
package com.privator.app.fam.ui.fragment;

import android.view.View;
import android.view.ViewGroup;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privator.app.fam.R;
import com.rey.material.widget.ProgressView;

public class MainHomeFragment_ViewBinding implements Unbinder {
  private MainHomeFragment target;

  public MainHomeFragment_ViewBinding(MainHomeFragment target, View source) {
    this.target = target;

    // slideshowContainer accepts any View at R.id.slideshow_container.
    target.slideshowContainer = Utils.findRequiredView(source, R.id.slideshow_container, "field 'slideshowContainer'");
    target.contentContainer = Utils.findRequiredViewAsType(source, R.id.content_container, "field 'contentContainer'", ViewGroup.class);
    // loadingProgress must be a rey material ProgressView at R.id.loading_progress.
    target.loadingProgress = Utils.findRequiredViewAsType(source, R.id.loading_progress, "field 'loadingProgress'", ProgressView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MainHomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.slideshowContainer = null;
    target.contentContainer = null;
    target.loadingProgress = null;
    target.refreshLayout = null;
  }
}
