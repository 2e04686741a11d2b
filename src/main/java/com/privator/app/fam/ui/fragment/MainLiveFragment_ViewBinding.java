/*
 * Binds MainLiveFragment's error handler, slideshow and content containers, loading indicator and
 * swipe-refresh layout, and clears them on unbind. Apart from the leading ErrorHandlerView lookup
 * at R.id.error_handler, it reads the same IDs with the same types as
 * MainHomeFragment_ViewBinding. Both fragments' layouts therefore need those IDs with matching
 * widget classes.
 */
package com.privator.app.fam.ui.fragment;

import android.view.View;
import android.view.ViewGroup;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privator.app.fam.R;
import com.privator.app.fam.ui.custom.view.ErrorHandlerView;
import com.rey.material.widget.ProgressView;

public class MainLiveFragment_ViewBinding implements Unbinder {
  private MainLiveFragment target;

  public MainLiveFragment_ViewBinding(MainLiveFragment target, View source) {
    this.target = target;

    // errorHandlerView is bound first, so if R.id.error_handler is missing, binding throws before
    // any other field is assigned.
    target.errorHandlerView = Utils.findRequiredViewAsType(source, R.id.error_handler, "field 'errorHandlerView'", ErrorHandlerView.class);
    target.slideshowContainer = Utils.findRequiredView(source, R.id.slideshow_container, "field 'slideshowContainer'");
    target.contentContainer = Utils.findRequiredViewAsType(source, R.id.content_container, "field 'contentContainer'", ViewGroup.class);
    target.loadingProgress = Utils.findRequiredViewAsType(source, R.id.loading_progress, "field 'loadingProgress'", ProgressView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MainLiveFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this.target first means a later unbind call throws instead of nulling the fields
    // twice.
    this.target = null;

    target.errorHandlerView = null;
    target.slideshowContainer = null;
    target.contentContainer = null;
    target.loadingProgress = null;
    target.refreshLayout = null;
  }
}
