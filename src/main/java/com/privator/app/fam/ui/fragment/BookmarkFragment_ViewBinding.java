/*
 * Binds a single view, stored in BookmarkFragment.emptyView, and clears it on unbind.
 */
package com.privator.app.fam.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privator.app.fam.R;

public class BookmarkFragment_ViewBinding implements Unbinder {
  private BookmarkFragment target;

  public BookmarkFragment_ViewBinding(BookmarkFragment target, View source) {
    this.target = target;

    // The lookup uses R.id.txt_no_result, the same ID that FavoriteFragment binds as noResult, and
    // the description string quotes noResult as well.
    target.emptyView = Utils.findRequiredView(source, R.id.txt_no_result, "field 'noResult'");
  }

  @Override
  public void unbind() {
    BookmarkFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyView = null;
  }
}
