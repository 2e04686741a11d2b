package com.privator.app.fam.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.privator.app.fam.R;

/**
 * Binds ChannelDetailsEpgFragment's list, date switcher, date picker row and back/next arrows from
 * source.
 */
public class ChannelDetailsEpgFragment_ViewBinding implements Unbinder {
  private ChannelDetailsEpgFragment target;

  public ChannelDetailsEpgFragment_ViewBinding(ChannelDetailsEpgFragment target, View source) {
    this.target = target;

    target.rv = viewbinding.ViewUtils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    // txtShowDate is requested as a TextSwitcher and datePicker as a RelativeLayout. Changing
    // either widget type in the layout means changing these class arguments too.
    target.txtShowDate = viewbinding.ViewUtils.findRequiredViewAsType(source, R.id.txt_show_date, "field 'txtShowDate'", TextSwitcher.class);
    target.datePicker = viewbinding.ViewUtils.findRequiredViewAsType(source, R.id.datePicker, "field 'datePicker'", RelativeLayout.class);
    target.imgBack = viewbinding.ViewUtils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.imgNext = viewbinding.ViewUtils.findRequiredViewAsType(source, R.id.img_next, "field 'imgNext'", ImageView.class);
  }

  @Override
  public void unbind() {
    ChannelDetailsEpgFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.txtShowDate = null;
    target.datePicker = null;
    target.imgBack = null;
    target.imgNext = null;
  }
}
