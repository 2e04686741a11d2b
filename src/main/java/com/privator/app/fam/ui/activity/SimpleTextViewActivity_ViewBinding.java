/*
 * Attaches a SimpleTextViewActivity to its text view, back icon, retry button and progress bar,
 * and later detaches them. The constructor resolves each view by id under the source view; unbind
 * clears those fields once and rejects a second call.
 */
package com.privator.app.fam.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privator.app.fam.R;

public class SimpleTextViewActivity_ViewBinding implements Unbinder {
  private SimpleTextViewActivity target;

  public SimpleTextViewActivity_ViewBinding(SimpleTextViewActivity target, View source) {
    this.target = target;

    target.txt = Utils.findRequiredViewAsType(source, R.id.txt_about_us, "field 'txt'", TextView.class);
    target.back = Utils.findRequiredView(source, R.id.toolbar_back_ic, "field 'back'");
    // The retry button and progress bar are cast to Button and ProgressBar, so the layout must
    // supply those widget classes at these ids.
    target.btnRetry = Utils.findRequiredViewAsType(source, R.id.btn_retry, "field 'btnRetry'", Button.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    SimpleTextViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt = null;
    target.back = null;
    target.btnRetry = null;
    target.progress = null;
  }
}
