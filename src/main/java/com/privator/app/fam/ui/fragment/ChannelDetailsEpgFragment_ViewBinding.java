/*
 * Binds ChannelDetailsEpgFragment's list, date switcher, date-picker row and previous and next
 * arrows from its root view, and nulls all five on unbind. Each lookup passes a description such
 * as rv or imgBack rather than the Java field name, so failure messages cite those descriptions.
 */
package com.privator.app.fam.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privator.app.fam.R;

public class ChannelDetailsEpgFragment_ViewBinding implements Unbinder {
  private ChannelDetailsEpgFragment target;

  public ChannelDetailsEpgFragment_ViewBinding(ChannelDetailsEpgFragment target, View source) {
    this.target = target;

    // recyclerView is filled from R.id.rv and must be an androidx RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    // dateSwitcher is requested as a TextSwitcher and playbackControls as a RelativeLayout. Changing
    // either widget type in the layout means changing these class arguments too.
    target.dateSwitcher = Utils.findRequiredViewAsType(source, R.id.txt_show_date, "field 'txtShowDate'", TextSwitcher.class);
    target.playbackControls = Utils.findRequiredViewAsType(source, R.id.datePicker, "field 'datePicker'", RelativeLayout.class);
    // The previous and next arrows are read from R.id.img_back and R.id.img_next, and both must be
    // ImageViews.
    target.prevButton = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.nextButton = Utils.findRequiredViewAsType(source, R.id.img_next, "field 'imgNext'", ImageView.class);
  }

  @Override
  public void unbind() {
    ChannelDetailsEpgFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.dateSwitcher = null;
    target.playbackControls = null;
    target.prevButton = null;
    target.nextButton = null;
  }
}
