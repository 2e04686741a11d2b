/*
 * Binds the right-hand navigation drawer from one root view: a name label, twenty items read with
 * untyped lookups, a notification badge, header and profile images, version and score labels, a
 * header progress bar and two score rows. Untyped lookups accept any View subclass. Labels, images
 * and layouts use typed lookups that throw if the layout declares another class. unbind nulls
 * every field in constructor order, so the fragment drops its references to the drawer's
 * hierarchy.
 */
package com.privator.app.fam.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privator.app.fam.R;
import com.privator.app.fam.ui.custom.view.textview.TextViewIranYekan;

public class DrawerRightFragment_ViewBinding implements Unbinder {
  private DrawerRightFragment target;

  public DrawerRightFragment_ViewBinding(DrawerRightFragment target, View source) {
    this.target = target;

    // userNameText is requested as a plain TextView, while the version, score and login labels
    // further down are TextViewIranYekan.
    target.userNameText = Utils.findRequiredViewAsType(source, R.id.drawer_txt_full_name, "field 'txtFullName'", TextView.class);
    // galleryView comes from R.id.drawer_offlineGallery; like the other drawer items it is stored
    // as a plain View, so code that needs a widget type must cast it.
    target.galleryView = Utils.findRequiredView(source, R.id.drawer_offlineGallery, "field 'itemOfflineGallery'");
    // tvView reads R.id.drawer_live.
    target.tvView = Utils.findRequiredView(source, R.id.drawer_live, "field 'itemTv'");
    target.vodView = Utils.findRequiredView(source, R.id.drawer_vod, "field 'itemVod'");
    target.homeView = Utils.findRequiredView(source, R.id.drawer_home, "field 'itemHome'");
    target.searchView = Utils.findRequiredView(source, R.id.drawer_search, "field 'itemSearch'");
    target.notificationsView = Utils.findRequiredView(source, R.id.drawer_notification, "field 'itemNotifications'");
    target.exitView = Utils.findRequiredView(source, R.id.drawer_exit, "field 'itemExit'");
    // From here to subscriptionView, each line maps one drawer_* ID to a field. Any item missing
    // from the layout stops binding with IllegalStateException before the later fields are set.
    target.profileView = Utils.findRequiredView(source, R.id.drawer_profile, "field 'itemProfile'");
    target.specialView = Utils.findRequiredView(source, R.id.drawer_special, "field 'itemSpecial'");
    target.recordsView = Utils.findRequiredView(source, R.id.drawer_records, "field 'itemRecords'");
    target.favoritesView = Utils.findRequiredView(source, R.id.drawer_favorites, "field 'itemFavorites'");
    target.settingsView = Utils.findRequiredView(source, R.id.drawer_settings, "field 'itemSettings'");
    target.aboutView = Utils.findRequiredView(source, R.id.drawer_about_us, "field 'itemAboutUs'");
    target.contactView = Utils.findRequiredView(source, R.id.drawer_contact_us, "field 'itemContactUs'");
    target.checkUpdateView = Utils.findRequiredView(source, R.id.drawer_check_update, "field 'itemCheckUpdate'");
    target.socialView = Utils.findRequiredView(source, R.id.drawer_social_networks, "field 'itemSocialNetworks'");
    target.subscriptionView = Utils.findRequiredView(source, R.id.drawer_subscription, "field 'itemSubscription'");
    // bookmarkView reads R.id.drawer_bookmarks.
    // The quoted description keeps the spelling itemBoomark.
    target.bookmarkView = Utils.findRequiredView(source, R.id.drawer_bookmarks, "field 'itemBoomark'");
    // giftView reads R.id.drawer_giftCode and orderHistoryView reads R.id.drawer_order_history;
    // these are the last two untyped items.
    target.giftView = Utils.findRequiredView(source, R.id.drawer_giftCode, "field 'itemGiftCode'");
    target.orderHistoryView = Utils.findRequiredView(source, R.id.drawer_order_history, "field 'itemOrderHistory'");
    // badgeText is its own view at R.id.txt_notification_counter, distinct from the
    // notificationsView row.
    target.badgeText = Utils.findRequiredViewAsType(source, R.id.txt_notification_counter, "field 'txtNotificationCounter'", TextView.class);
    // closeImage is filled from R.id.img_drawer_header with the description imgHeader, and it must
    // be an ImageView.
    target.closeImage = Utils.findRequiredViewAsType(source, R.id.img_drawer_header, "field 'imgHeader'", ImageView.class);
    // userPicImage and avatarImage are two separate ImageViews, read from R.id.img_user_pic and
    // R.id.img_logIn.
    target.userPicImage = Utils.findRequiredViewAsType(source, R.id.img_user_pic, "field 'imgUserPic'", ImageView.class);
    // versionText, pointsText, interactivePointsText and loginText all require TextViewIranYekan,
    // so each view at those IDs must be that custom class or a subclass of it.
    target.versionText = Utils.findRequiredViewAsType(source, R.id.lbl_versionCode, "field 'lblVersionCode'", TextViewIranYekan.class);
    target.pointsText = Utils.findRequiredViewAsType(source, R.id.txt_score, "field 'txtScore'", TextViewIranYekan.class);
    // interactivePointsText reads R.id.txt_score_interactive, separate from pointsText at
    // R.id.txt_score.
    target.interactivePointsText = Utils.findRequiredViewAsType(source, R.id.txt_score_interactive, "field 'txtScoreInteractive'", TextViewIranYekan.class);
    target.loginText = Utils.findRequiredViewAsType(source, R.id.txt_logIn, "field 'txtLogIn'", TextViewIranYekan.class);
    target.avatarImage = Utils.findRequiredViewAsType(source, R.id.img_logIn, "field 'imgLogIn'", ImageView.class);
    // progressBar reads R.id.loading_header as an android ProgressBar, not the ProgressView used
    // by fragment bindings such as MainHomeFragment_ViewBinding.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.loading_header, "field 'headerLoading'", ProgressBar.class);
    // The two score rows are LinearLayouts, separate from the pointsText and interactivePointsText
    // labels.
    target.interactivePointsLayout = Utils.findRequiredViewAsType(source, R.id.layout_score_interactive, "field 'layoutScoreInteractive'", LinearLayout.class);
    // pointsLayout reads R.id.layout_score; it is the last lookup, so it is set only if every
    // earlier view was found.
    target.pointsLayout = Utils.findRequiredViewAsType(source, R.id.layout_score, "field 'layoutScore'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DrawerRightFragment target = this.target;
    // The null check on target makes a second unbind throw rather than repeat the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Any field added to the constructor also needs a line here, or the fragment keeps that view
    // after unbinding.
    target.userNameText = null;
    target.galleryView = null;
    target.tvView = null;
    target.vodView = null;
    target.homeView = null;
    target.searchView = null;
    target.notificationsView = null;
    target.exitView = null;
    target.profileView = null;
    target.specialView = null;
    target.recordsView = null;
    target.favoritesView = null;
    target.settingsView = null;
    target.aboutView = null;
    target.contactView = null;
    target.checkUpdateView = null;
    target.socialView = null;
    target.subscriptionView = null;
    target.bookmarkView = null;
    target.giftView = null;
    target.orderHistoryView = null;
    target.badgeText = null;
    target.closeImage = null;
    target.userPicImage = null;
    target.versionText = null;
    target.pointsText = null;
    target.interactivePointsText = null;
    target.loginText = null;
    target.avatarImage = null;
    target.progressBar = null;
    target.interactivePointsLayout = null;
    target.pointsLayout = null;
  }
}
