/*
 * Binds ContentDetailsPanelFragment's title, description and cover image fields to their views by
 * ID, checking each view's type, and nulls them on unbind.
 */
package com.privator.app.fam.player.panels;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privator.app.fam.R;
import com.privator.app.fam.ui.custom.view.LoadingImageView;

public class ContentDetailsPanelFragment_ViewBinding implements Unbinder {
  private ContentDetailsPanelFragment target;

  public ContentDetailsPanelFragment_ViewBinding(ContentDetailsPanelFragment target, View source) {
    this.target = target;

    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.txtDescription = Utils.findRequiredViewAsType(source, R.id.txt_description, "field 'txtDescription'", TextView.class);
    // The cover view must be a LoadingImageView, or the lookup throws.
    target.imgCoverThumb = Utils.findRequiredViewAsType(source, R.id.img, "field 'imgCoverThumb'", LoadingImageView.class);
  }

  @Override
  public void unbind() {
    ContentDetailsPanelFragment target = this.target;
    // Guards against unbinding twice: the first call drops the target, so any later call fails
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.txtDescription = null;
    target.imgCoverThumb = null;
  }
}
