/*
 * Attaches a SettingsActivity to its three menu rows, submit button and back icon, and later
 * detaches them. The constructor finds each view by id under the source view; unbind clears those
 * fields once and throws on a repeat call.
 */
package com.privator.app.fam.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privator.app.fam.R;
import com.privator.app.fam.ui.custom.view.MenuItem;

public class SettingsActivity_ViewBinding implements Unbinder {
  private SettingsActivity target;

  public SettingsActivity_ViewBinding(SettingsActivity target, View source) {
    this.target = target;

    // The theme, wifi quality and data quality rows are all the app's MenuItem view, so the layout
    // must place that class at each of these ids or the lookup fails.
    target.menuTheme = Utils.findRequiredViewAsType(source, R.id.menu_theme, "field 'menuTheme'", MenuItem.class);
    target.menuWifiQuality = Utils.findRequiredViewAsType(source, R.id.menu_wifi_quality, "field 'menuWifiQuality'", MenuItem.class);
    target.menuDataQuality = Utils.findRequiredViewAsType(source, R.id.menu_data_quality, "field 'menuDataQuality'", MenuItem.class);
    target.btnSubmit = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit'");
    target.back = Utils.findRequiredView(source, R.id.toolbar_back_ic, "field 'back'");
  }

  @Override
  public void unbind() {
    SettingsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.menuTheme = null;
    target.menuWifiQuality = null;
    target.menuDataQuality = null;
    target.btnSubmit = null;
    target.back = null;
  }
}
