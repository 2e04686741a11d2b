/*
 * Builds the right-hand navigation drawer. onCreateView binds the menu rows, and each row tap
 * becomes a text command for the CommandSender installed through setCommunicator, with the current
 * section highlighted. On each resume the fragment refreshes the login label and shows or hides
 * the rows that need an account. It also loads the user's two point balances from the profile
 * endpoint and fills in the name and picture from PreferenceStore. selectMenuItem may run before
 * the views exist; the index is then parked in pendingSelection and replayed once onCreateView has
 * bound them.
 */
package com.privator.app.fam.ui.fragment;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.privator.app.fam.BaseActivity;
import com.privator.app.fam.DrawableRes2;
import com.privator.app.fam.Ids;
import com.privator.app.fam.Layouts;
import com.privator.app.fam.api.model.output.ProfileOutput;
import com.privator.app.fam.app.AppController;
import com.privator.app.fam.app.AppState;
import com.privator.app.fam.app.ImageLoader;
import com.privator.app.fam.app.PreferenceStore;
import com.privator.app.fam.ui.custom.view.textview.TextViewIranYekan;
import com.privator.app.fam.ui.offlineGalleryPackage.OfflineGalleryActivity;
import com.privator.app.fam.util.CommandSender;
import com.privator.app.fam.util.SystemHelper;

import base.BaseFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DrawerRightFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Row views bound in onCreateView. All of them are null until then, and selectMenuItem relies
     * on that to detect an early call.
     */
    View galleryView, tvView, vodView, homeView, searchView, notificationsView, exitView,
            profileView,
            specialView,
            recordsView,
            favoritesView,
            settingsView,
            aboutView,
            contactView,
            checkUpdateView,
            socialView,
            subscriptionView,
            cinemaView, bookmarkView,
            giftView, orderHistoryView;
    TextView userNameText, badgeText;
    TextViewIranYekan versionText, pointsText, interactivePointsText, loginText;
    ImageView avatarImage, closeImage, userPicImage;
    ProgressBar progressBar;
    LinearLayout interactivePointsLayout, pointsLayout;
    /**
     * Receiver of every drawer command. While it is null, taps send nothing, so setCommunicator
     * must run before the user taps for commands to reach anything.
     */
    CommandSender communicator;
    boolean isViewCreated = false;
    /**
     * Index waiting to be highlighted, or -1 for none. It is set only when selectMenuItem runs
     * before the views are bound.
     */
    int pendingSelection = -1;

    /**
     * Unbinds itself as soon as the connection is established, so any binding made with it lasts
     * only until onServiceConnected.
     */
    ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            getActivity().unbindService(this);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    /**
     * Reads the login state from BaseActivity.isLoginUser on every call. It switches the label
     * between the logout text and the login/sign-up text, and shows or hides the account-only rows
     * to match.
     */
    private void updateLoginButton() {
        BaseActivity activity = (BaseActivity) getActivity();
        if (BaseActivity.isLoginUser(getContext())) {
            loginText.setText("خروج از ناحیه کاربری");
            showMenuItems();
        } else {
            loginText.setText("ورود | ثبت نام");
            hideMenuItems();
        }
    }

    /**
     * For a guest no request is made, and both points layouts are hidden.
     */
    private void loadProfilePoints() {
        BaseActivity activity = (BaseActivity) getActivity();
        if (BaseActivity.isLoginUser(getContext())) {
            // The spinner stays visible until one of the two callbacks hides it.
            progressBar.setVisibility(View.VISIBLE);
            AppController.getEncryptedRestApiService().fetchUserProfile(new Callback<ProfileOutput>() {
                @Override
                public void onResponse(Call<ProfileOutput> call,
                                       Response<ProfileOutput> response) {
                    progressBar.setVisibility(View.GONE);
                    // A response counts only if it is an HTTP success with a body whose own status
                    // code is 200. Anything else hides both balances, as for a guest.
                    if (response.isSuccessful() && response.body() != null && response.body().getStatusCode() == 200) {
                        // A value of "0" or "" hides its layout.
                        if (!response.body().getProfile().getPoints().equals("0")
                                && !response.body().getProfile()
                                .getPoints()
                                .equals("")) {
                            pointsLayout.setVisibility(View.VISIBLE);
                            pointsText.setText(response.body()
                                    .getProfile()
                                    .getPoints());
                        } else {
                            pointsLayout.setVisibility(View.GONE);
                        }
                        // Checked independently of the plain points, so one balance can show while
                        // the other is hidden. For example, points "120" with interactive points
                        // "0" shows only the first.
                        if (!response.body().getProfile().getInteractivePoints().equals("0")
                                && !response.body().getProfile()
                                .getInteractivePoints()
                                .equals("")) {
                            interactivePointsLayout.setVisibility(View.VISIBLE);
                            interactivePointsText.setText(response.body()
                                    .getProfile()
                                    .getInteractivePoints());
                        } else {
                            interactivePointsLayout.setVisibility(View.GONE);
                        }
                    } else {
                        pointsLayout.setVisibility(View.GONE);
                        interactivePointsLayout.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<ProfileOutput> call, Throwable t) {
                    // On a network failure the spinner and both balances are hidden, so no numbers
                    // from an earlier load remain visible.
                    progressBar.setVisibility(View.GONE);
                    pointsLayout.setVisibility(View.GONE);
                    interactivePointsLayout.setVisibility(View.GONE);
                }
            });
        } else {
            pointsLayout.setVisibility(View.GONE);
            interactivePointsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the eight rows that only a logged-in user may use. showMenuItems shows the same rows
     * again, except records, which stays hidden there too.
     */
    private void hideMenuItems() {
        cinemaView.setVisibility(View.GONE);
        bookmarkView.setVisibility(View.GONE);
        favoritesView.setVisibility(View.GONE);
        profileView.setVisibility(View.GONE);
        notificationsView.setVisibility(View.GONE);
        recordsView.setVisibility(View.GONE);
        giftView.setVisibility(View.GONE);
        orderHistoryView.setVisibility(View.GONE);
    }


    /**
     * Every command carries the simple class name as its sender tag and a null payload.
     */
    private void sendDrawerCommand(String command) {
        if (communicator != null) {
            communicator.sendCommand(DrawerRightFragment.class.getSimpleName(), command, null);
        }
    }

    /**
     * Every row, plus the close image, routes to onClick, which dispatches on the view id.
     */
    private void setClickListeners() {
        galleryView.setOnClickListener(this);

        tvView.setOnClickListener(this);

        vodView.setOnClickListener(this);

        homeView.setOnClickListener(this);

        exitView.setOnClickListener(this);

        closeImage.setOnClickListener(this);

        searchView.setOnClickListener(this);

        settingsView.setOnClickListener(this);

        aboutView.setOnClickListener(this);

        notificationsView.setOnClickListener(this);

        contactView.setOnClickListener(this);

        checkUpdateView.setOnClickListener(this);

        socialView.setOnClickListener(this);

        subscriptionView.setOnClickListener(this);

        cinemaView.setOnClickListener(this);

        bookmarkView.setOnClickListener(this);

        giftView.setOnClickListener(this);

        orderHistoryView.setOnClickListener(this);

        profileView.setOnClickListener(this);

        favoritesView.setOnClickListener(this);

        recordsView.setOnClickListener(this);

        specialView.setOnClickListener(this);
    }

    private void showMenuItems() {
        cinemaView.setVisibility(View.VISIBLE);
        bookmarkView.setVisibility(View.VISIBLE);
        favoritesView.setVisibility(View.VISIBLE);
        profileView.setVisibility(View.VISIBLE);
        notificationsView.setVisibility(View.VISIBLE);
        // recordsView stays hidden even for a logged-in user; only the other seven rows become
        // visible.
        recordsView.setVisibility(View.GONE);
        giftView.setVisibility(View.VISIBLE);
        orderHistoryView.setVisibility(View.VISIBLE);
    }

    /**
     * Clears six rows, but selectMenuItem only ever selects search, VOD, home or special. TV and
     * exit are just cleared.
     */
    private void clearSelection() {
        searchView.setSelected(false);
        tvView.setSelected(false);
        vodView.setSelected(false);
        homeView.setSelected(false);
        exitView.setSelected(false);
        specialView.setSelected(false);
    }

    /**
     * Reads the full name, picture link and username from the user-profile preference store. Each
     * missing value becomes an empty string, so the calls below never receive null.
     */
    public void updateUserInfo() {
        String userFullName = PreferenceStore.getString2(getActivity(), "PREFERENCE_STORAGE_USER_PROFILE", "PREFERENCE_USER_FULL_NAME");
        String userImageUrl = PreferenceStore.getString2(getActivity(), "PREFERENCE_STORAGE_USER_PROFILE", "PREFERENCE_USER_PIC_LINK");
        String username = PreferenceStore.getString2(getActivity(), "PREFERENCE_STORAGE_USER_PROFILE", "PREFERENCE_USERNAME");
        if (userFullName == null)
            userFullName = "";
        if (username == null)
            username = "";
        if (userImageUrl == null)
            userImageUrl = "";
        // A full name of "- -" is treated as no name and the username is shown instead. For
        // example, "- -" with username "user42" shows "user42".
        if (userFullName.equalsIgnoreCase("- -"))
            userNameText.setText(username);
        else
            userNameText.setText(userFullName);
        ImageLoader.loadImage(getActivity(), userImageUrl, userPicImage, false, false, DiskCacheStrategy.RESOURCE, true, DrawableRes2.userPlaceholder);
    }

    public void setCommunicator(CommandSender communicator) {
        this.communicator = communicator;
    }

    /**
     * Highlights one row by index: 0 search, 2 VOD, 4 home, 5 special. Clearing runs first, so any
     * other index, such as 3, leaves no row selected.
     */
    public void selectMenuItem(int menuItem) {
        try {
            // clearSelection dereferences the row fields, so before binding it throws here, before
            // pendingSelection is reset. Example: selectMenuItem(4) too early throws, the catch
            // stores 4, and onCreateView later calls selectMenuItem(4), which selects home and
            // sets pendingSelection back to -1.
            clearSelection();
            // A successful call cancels any parked index, so onCreateView cannot later reapply an
            // older one.
            pendingSelection = -1;
            View selectedView;
            switch (menuItem) {
                default:
                    return;
                case 0:
                    selectedView = searchView;
                    break;
                case 2:
                    selectedView = vodView;
                    break;
                case 4:
                    selectedView = homeView;
                    break;
                case 5:
                    selectedView = specialView;
                    break;
            }
            selectedView.setSelected(true);
        } catch (Throwable e) {
            // views not created yet; applied in onCreateView
            pendingSelection = menuItem;
        }
    }

    /**
     * Mirrors AppState.sessionCounter. A count of 3 shows "3"; zero or a negative count hides the
     * badge and empties its text.
     */
    public void updateBadge() {
        if (AppState.sessionCounter > 0) {
            badgeText.setVisibility(View.VISIBLE);
            badgeText.setText(String.valueOf(AppState.sessionCounter));
        } else {
            badgeText.setVisibility(View.GONE);
            badgeText.setText("");
        }
    }

    /**
     * Maps the tapped view's id to a command and, for search, VOD, home and special, to the index
     * that selectMenuItem highlights. The command is sent before the highlight changes. Rows
     * without an index, such as TV or settings, leave the highlight as it was.
     */
    @Override
    public void onClick(View v) {
        final int id = v.getId();
        // Receivers compare these strings as written, including spaces such as in "CONTACT US", so
        // any change here must be made on the receiving side too.
        String command = null;
        int selectIndex = -1;
        if (id == Ids.drawerHome) {
            command = "HOME";
            selectIndex = 4;
        } else if (id == Ids.drawerTv) {
            command = "TV";
        } else if (id == Ids.drawerVod) {
            command = "VOD";
            selectIndex = 2;
        } else if (id == Ids.drawerExit) {
            command = "EXIT";
        } else if (id == Ids.drawerSearch) {
            command = "SEARCH";
            selectIndex = 0;
        } else if (id == Ids.drawerNotifications) {
            command = "NOTIFICATIONS";
        } else if (id == Ids.drawerProfile) {
            command = "PROFILE";
        } else if (id == Ids.drawerFavorites) {
            command = "FAVORITES";
        } else if (id == Ids.drawerRecords) {
            command = "RECORDS";
        } else if (id == Ids.drawerSpecial) {
            command = "spacial";
            selectIndex = 5;
        } else if (id == Ids.drawerSettings) {
            command = "SETTINGS";
        } else if (id == Ids.drawerAboutUs) {
            command = "ABOUT_US";
        } else if (id == Ids.drawerOrderHistory) {
            command = "COMMAND_USER_ORDER_HISTORY";
        } else if (id == Ids.drawerContactUs) {
            command = "CONTACT US";
        } else if (id == Ids.drawerCheckUpdate) {
            command = "CHECK UPDATE";
        } else if (id == Ids.drawerSocialNetworks) {
            command = "COMMAND_SOCIAL_NETWORKS_SELECTED US";
        } else if (id == Ids.drawerSubscription) {
            command = "SUBSCRIPTION";
        } else if (id == Ids.drawerCinemaOnline) {
            command = "CINEMA_ONLINE";
        } else if (id == Ids.drawerBookmarks) {
            command = "BOOKMARK_LIST";
        } else if (id == Ids.drawerGallery) {
            startActivity(OfflineGalleryActivity.createIntent(getContext(), null));
            return;
        } else if (id == Ids.drawerGiftCode) {
            command = "GIFT_CODE";
        }
        // An id with no branch, such as the close image, leaves command null, so nothing is sent.
        if (command != null)
            sendDrawerCommand(command);
        if (selectIndex != -1)
            selectMenuItem(selectIndex);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds every view field first, because setClickListeners, updateBadge and the
        // pending-selection replay below all dereference these fields.
        View view = inflater.inflate(Layouts.fragmentDrawerRight, container, false);
        userNameText = (TextView) view.findViewById(Ids.drawerUserName);
        galleryView = view.findViewById(Ids.drawerGallery);
        tvView = view.findViewById(Ids.drawerTv);
        vodView = view.findViewById(Ids.drawerVod);
        homeView = view.findViewById(Ids.drawerHome);
        searchView = view.findViewById(Ids.drawerSearch);
        notificationsView = view.findViewById(Ids.drawerNotifications);
        exitView = view.findViewById(Ids.drawerExit);
        profileView = view.findViewById(Ids.drawerProfile);
        specialView = view.findViewById(Ids.drawerSpecial);
        recordsView = view.findViewById(Ids.drawerRecords);
        favoritesView = view.findViewById(Ids.drawerFavorites);
        settingsView = view.findViewById(Ids.drawerSettings);
        aboutView = view.findViewById(Ids.drawerAboutUs);
        contactView = view.findViewById(Ids.drawerContactUs);
        checkUpdateView = view.findViewById(Ids.drawerCheckUpdate);
        socialView = view.findViewById(Ids.drawerSocialNetworks);
        subscriptionView = view.findViewById(Ids.drawerSubscription);
        cinemaView = view.findViewById(Ids.drawerCinemaOnline);
        bookmarkView = view.findViewById(Ids.drawerBookmarks);
        giftView = view.findViewById(Ids.drawerGiftCode);
        orderHistoryView = view.findViewById(Ids.drawerOrderHistory);
        badgeText = (TextView) view.findViewById(Ids.badgeText);
        closeImage = (ImageView) view.findViewById(Ids.closeImage);
        userPicImage = (ImageView) view.findViewById(Ids.userPicImage);
        versionText = (TextViewIranYekan) view.findViewById(Ids.versionText);
        pointsText = (TextViewIranYekan) view.findViewById(Ids.pointsText);
        interactivePointsText = (TextViewIranYekan) view.findViewById(Ids.interactivePointsText);
        loginText = (TextViewIranYekan) view.findViewById(Ids.loginText);
        avatarImage = (ImageView) view.findViewById(Ids.avatarImage);
        progressBar = (ProgressBar) view.findViewById(Ids.profileProgress);
        interactivePointsLayout = (LinearLayout) view.findViewById(Ids.interactivePointsLayout);
        pointsLayout = (LinearLayout) view.findViewById(Ids.pointsLayout);
        versionText.setText(SystemHelper.getVersionName(getContext()));

        setClickListeners();

        updateBadge();

        // Setting a listener makes the root clickable, so taps on empty drawer space are consumed
        // here and do not reach views behind the drawer.
        view.setOnClickListener(this);

        isViewCreated = true;

        // Replays a selection requested before the views existed. selectMenuItem then resets
        // pendingSelection to -1.
        if (pendingSelection != -1) {
            selectMenuItem(pendingSelection);
        }

        return view;
    }

    /**
     * Runs on every return to this fragment, so a login or logout done elsewhere updates the
     * balances, label, rows and name each time.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadProfilePoints();
        updateLoginButton();
        updateUserInfo();
    }

}
