package com.privator.app.fam.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.privator.app.fam.R;
import com.privator.app.fam.ui.custom.view.textview.TextViewIranYekan;

/**
 * Binds DrawerRightFragment's drawer items, header, user picture, login row and score views from
 * source. All 32 fields set here are nulled again in unbind, and a field added to one list belongs
 * in the other too.
 */
public class DrawerRightFragment_ViewBinding implements Unbinder {
  private DrawerRightFragment target;

  public DrawerRightFragment_ViewBinding(DrawerRightFragment target, View source) {
    this.target = target;

    // txtFullName is requested as a plain TextView, while the version, score and login labels
    // further down are TextViewIranYekan.
    target.txtFullName = viewbinding.ViewUtils.findRequiredViewAsType(source, R.id.drawer_txt_full_name, "field 'txtFullName'", TextView.class);
    // The drawer_* menu items are taken as plain Views, so each id may sit on any view type in the
    // layout.
    target.itemOfflineGallery = viewbinding.ViewUtils.findRequiredView(source, R.id.drawer_offlineGallery, "field 'itemOfflineGallery'");
    // itemTv reads R.id.drawer_live.
    target.itemTv = viewbinding.ViewUtils.findRequiredView(source, R.id.drawer_live, "field 'itemTv'");
    target.itemVod = viewbinding.ViewUtils.findRequiredView(source, R.id.drawer_vod, "field 'itemVod'");
    target.itemHome = viewbinding.ViewUtils.findRequiredView(source, R.id.drawer_home, "field 'itemHome'");
    target.itemSearch = viewbinding.ViewUtils.findRequiredView(source, R.id.drawer_search, "field 'itemSearch'");
    target.itemNotifications = viewbinding.ViewUtils.findRequiredView(source, R.id.drawer_notification, "field 'itemNotifications'");
    target.itemExit = viewbinding.ViewUtils.findRequiredView(source, R.id.drawer_exit, "field 'itemExit'");
    target.itemProfile = viewbinding.ViewUtils.findRequiredView(source, R.id.drawer_profile, "field 'itemProfile'");
    target.itemSpecial = viewbinding.ViewUtils.findRequiredView(source, R.id.drawer_special, "field 'itemSpecial'");
    target.itemRecords = viewbinding.ViewUtils.findRequiredView(source, R.id.drawer_records, "field 'itemRecords'");
    target.itemFavorites = viewbinding.ViewUtils.findRequiredView(source, R.id.drawer_favorites, "field 'itemFavorites'");
    target.itemSettings = viewbinding.ViewUtils.findRequiredView(source, R.id.drawer_settings, "field 'itemSettings'");
    target.itemAboutUs = viewbinding.ViewUtils.findRequiredView(source, R.id.drawer_about_us, "field 'itemAboutUs'");
    target.itemContactUs = viewbinding.ViewUtils.findRequiredView(source, R.id.drawer_contact_us, "field 'itemContactUs'");
    target.itemCheckUpdate = viewbinding.ViewUtils.findRequiredView(source, R.id.drawer_check_update, "field 'itemCheckUpdate'");
    target.itemSocialNetworks = viewbinding.ViewUtils.findRequiredView(source, R.id.drawer_social_networks, "field 'itemSocialNetworks'");
    target.itemSubscription = viewbinding.ViewUtils.findRequiredView(source, R.id.drawer_subscription, "field 'itemSubscription'");
    // The field keeps the spelling itemBoomark and reads R.id.drawer_bookmarks. The quoted
    // description repeats that spelling.
    target.itemBoomark = viewbinding.ViewUtils.findRequiredView(source, R.id.drawer_bookmarks, "field 'itemBoomark'");
    target.itemGiftCode = viewbinding.ViewUtils.findRequiredView(source, R.id.drawer_giftCode, "field 'itemGiftCode'");
    target.itemOrderHistory = viewbinding.ViewUtils.findRequiredView(source, R.id.drawer_order_history, "field 'itemOrderHistory'");
    // txtNotificationCounter is its own view at R.id.txt_notification_counter, distinct from the
    // itemNotifications row.
    target.txtNotificationCounter = viewbinding.ViewUtils.findRequiredViewAsType(source, R.id.txt_notification_counter, "field 'txtNotificationCounter'", TextView.class);
    target.imgHeader = viewbinding.ViewUtils.findRequiredViewAsType(source, R.id.img_drawer_header, "field 'imgHeader'", ImageView.class);
    target.imgUserPic = viewbinding.ViewUtils.findRequiredViewAsType(source, R.id.img_user_pic, "field 'imgUserPic'", ImageView.class);
    target.lblVersionCode = viewbinding.ViewUtils.findRequiredViewAsType(source, R.id.lbl_versionCode, "field 'lblVersionCode'", TextViewIranYekan.class);
    target.txtScore = viewbinding.ViewUtils.findRequiredViewAsType(source, R.id.txt_score, "field 'txtScore'", TextViewIranYekan.class);
    target.txtScoreInteractive = viewbinding.ViewUtils.findRequiredViewAsType(source, R.id.txt_score_interactive, "field 'txtScoreInteractive'", TextViewIranYekan.class);
    target.txtLogIn = viewbinding.ViewUtils.findRequiredViewAsType(source, R.id.txt_logIn, "field 'txtLogIn'", TextViewIranYekan.class);
    target.imgLogIn = viewbinding.ViewUtils.findRequiredViewAsType(source, R.id.img_logIn, "field 'imgLogIn'", ImageView.class);
    // headerLoading reads R.id.loading_header as an android ProgressBar, not the ProgressView used
    // by fragment bindings such as MainHomeFragment_ViewBinding.
    target.headerLoading = viewbinding.ViewUtils.findRequiredViewAsType(source, R.id.loading_header, "field 'headerLoading'", ProgressBar.class);
    // The two score rows are LinearLayouts, separate from the txtScore and txtScoreInteractive
    // labels.
    target.layoutScoreInteractive = viewbinding.ViewUtils.findRequiredViewAsType(source, R.id.layout_score_interactive, "field 'layoutScoreInteractive'", LinearLayout.class);
    target.layoutScore = viewbinding.ViewUtils.findRequiredViewAsType(source, R.id.layout_score, "field 'layoutScore'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DrawerRightFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so a repeated unbind fails the null check instead of
    // running twice.
    this.target = null;

    target.txtFullName = null;
    target.itemOfflineGallery = null;
    target.itemTv = null;
    target.itemVod = null;
    target.itemHome = null;
    target.itemSearch = null;
    target.itemNotifications = null;
    target.itemExit = null;
    target.itemProfile = null;
    target.itemSpecial = null;
    target.itemRecords = null;
    target.itemFavorites = null;
    target.itemSettings = null;
    target.itemAboutUs = null;
    target.itemContactUs = null;
    target.itemCheckUpdate = null;
    target.itemSocialNetworks = null;
    target.itemSubscription = null;
    target.itemBoomark = null;
    target.itemGiftCode = null;
    target.itemOrderHistory = null;
    target.txtNotificationCounter = null;
    target.imgHeader = null;
    target.imgUserPic = null;
    target.lblVersionCode = null;
    target.txtScore = null;
    target.txtScoreInteractive = null;
    target.txtLogIn = null;
    target.imgLogIn = null;
    target.headerLoading = null;
    target.layoutScoreInteractive = null;
    target.layoutScore = null;
  }
}
