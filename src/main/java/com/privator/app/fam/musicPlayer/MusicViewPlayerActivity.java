/*
 * Shows the details of one audio item and drives its like, favorite and buy controls. An item
 * arrives by intent either as an id, whose details are fetched from the REST service in onResume,
 * or as a parcelled Aod, which is shown at once; both paths pass through prepareAod and then
 * setupContent. The activity is itself the Retrofit callback for the details, user-activity and
 * favorite requests, and onResponse tells them apart by the runtime type of the response body,
 * while like requests use their own anonymous callbacks. The small bottom player is bound in
 * onResume, shown or hidden in onStart and unbound in onStop, depending on whether the music
 * service is running.
 */
package com.privator.app.fam.musicPlayer;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.privator.app.fam.R;
import com.privator.app.fam.api.model.output.AddFavoriteLikeOutput;
import com.privator.app.fam.api.model.output.AodDetailsOutput;
import com.privator.app.fam.api.model.output.RemoveFavoriteLikeOutput;
import com.privator.app.fam.api.model.output.UserActivityOutput;
import com.privator.app.fam.api.model.structure.Aod;
import com.privator.app.fam.api.model.structure.SerialItem;
import com.privator.app.fam.api.model.structure.UserActivity;
import com.privator.app.fam.app.AppController;
import com.privator.app.fam.app.PlayerTracker;
import com.privator.app.fam.ui.activity.BaseUiActivity;
import com.privator.app.fam.ui.custom.view.textview.TextViewIranYekan;
import com.privator.app.fam.ui.offlineGalleryPackage.OfflineGalleryActivity;
import com.privator.app.fam.util.AppToast;
import com.privator.app.fam.util.ErrorViewController;
import com.privator.app.fam.util.SystemHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.tabs.TabLayout;
import com.rey.material.widget.ProgressView;


import com.privator.app.fam.ui.custom.view.IncorrectIpView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * T is the Retrofit body type. The same instance is passed as Callback<AodDetailsOutput>,
 * Callback<UserActivityOutput> and the favorite callbacks through unchecked casts, so onResponse
 * and onFailure receive all of those calls and must branch on the body's class or on the request
 * path.
 */
public class MusicViewPlayerActivity<T> extends BaseUiActivity implements Callback<T>, ErrorViewController.ApiRetryListener, View.OnClickListener {

    public static final String COMMAND_MUSIC_SELECTED = "COMMAND_MUSIC_SELECTED";

    public ViewPager viewPager;
    public TabLayout tabLayout;
    public ImageView posterImage;
    /**
     * Stays null until a details response arrives or the intent carries an Aod, and it always
     * holds the result of prepareAod.
     */
    public Aod aod = null;
    /**
     * -1 means no id is known, and callApiAgain and onResume then skip the details fetch.
     */
    public int itemId = -1;
    public ProgressView loadingView;
    public View favoriteButton;
    public View favoriteLoading;
    public ImageView favoriteImage;
    /**
     * Mirrors the server's favorite flag. toggleFavorite reads it to choose between remove and
     * add, and onResponse sets it from the user-activity reply or from a checked add or remove
     * reply.
     */
    public boolean favoriteState;
    public View likeButton;
    public View likeLoading;
    public ImageView likeImage;
    /**
     * Same role for the like flag. It is set from the user-activity reply and from the anonymous
     * like callbacks in toggleLike.
     */
    public boolean likeState;
    public TextViewIranYekan buyButton;
    public IncorrectIpView incorrectIpText;

    @Override
    public void callApiAgain(Object param) {
        if (itemId != -1) {
            loadingView.setVisibility(View.VISIBLE);
            AppController.getEncryptedRestApiService().getAodById(itemId, (Callback<AodDetailsOutput>) this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnLike:
                toggleLike();
                break;
            case R.id.btnBuyPack:
                // A tap acts only while the button shows the exact label compared here, so any
                // other label makes the tap do nothing.
                if (buyButton.getText().equals("خرید اشتراک")) {
                    if (aod.getPlayLink().equals("") && !aod.isCopyRight()) {
                        AppToast.makeText(getBaseContext(), getString(R.string.incorrect_ip), Toast.LENGTH_LONG).show();
                    } else {
                        goToPackagesPage();
                    }
                }
                break;
            case R.id.btnFavorite:
                toggleFavorite();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_view_player2);
        Intent intent = getIntent();
        // bindViews must run before handleIntent, because handleIntent touches loadingView and may
        // call setupContent, which uses every bound view.
        bindViews();
        handleIntent(intent);
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        handleRequestError(call);
    }

    /**
     * A path containing "user/favorite/" marks a failed favorite add or remove, which only
     * restores the icon and shows a toast. Every other failure, such as the details or
     * user-activity call, goes to the shared error handler and hides the page spinner.
     */
    private void handleRequestError(Call<T> call) {
        if (call.request().url().encodedPath().contains("user/favorite/")) {
            favoriteLoading.setVisibility(View.GONE);
            favoriteImage.setVisibility(View.VISIBLE);
            showErrorToast();
        } else {
            errorHandler.handle();
            loadingView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An id delivered here only shows the spinner. The fetch itself happens in onResume, which
        // runs after onNewIntent.
        handleIntent(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // A non-2xx reply is handled the same way as a network failure.
        if (response.isSuccessful()) {
            if (response.body() instanceof AodDetailsOutput) {
                if (response.body() == null) {
                    finish();
                    return;
                }
                // The item passes through prepareAod before setupContent, which in turn fires the
                // user-activity request.
                aod = prepareAod(((AodDetailsOutput) response.body()).getResponse().getDetails());
                loadingView.setVisibility(View.GONE);
                setupContent();
            } else if (response.body() instanceof UserActivityOutput) {
                if (response.body() == null) {
                    favoriteButton.setVisibility(View.GONE);
                    likeButton.setVisibility(View.GONE);
                    return;
                }
                UserActivity userActivity = ((UserActivityOutput) response.body()).getResponse().getUserActivity();
                // These flags are stored so that the next toggle picks remove or add correctly.
                favoriteState = userActivity.isFavorite();
                likeState = userActivity.isLike();
                if (userActivity.isFavorite()) {
                    favoriteImage.setImageResource(R.drawable.ic_bookmark);
                } else {
                    favoriteImage.setImageResource(R.drawable.ic_bookmark_border_light_24dp);
                }
                if (userActivity.isLike()) {
                    likeImage.setImageResource(R.drawable.ic_favorite_on);
                } else {
                    likeImage.setImageResource(R.drawable.ic_favorite_off);
                }
                likeLoading.setVisibility(View.GONE);
                likeImage.setVisibility(View.VISIBLE);
                favoriteLoading.setVisibility(View.GONE);
                favoriteImage.setVisibility(View.VISIBLE);
            } else if (response.body() instanceof AddFavoriteLikeOutput) {
                if (response.body() == null) {
                    favoriteLoading.setVisibility(View.GONE);
                    favoriteImage.setVisibility(View.VISIBLE);
                    return;
                }
                // The icon and flag change only when the server reports the favorite as checked,
                // but the server's message is shown either way.
                if (((AddFavoriteLikeOutput) response.body()).getCheckStatus().isChecked()) {
                    favoriteImage.setImageResource(R.drawable.ic_bookmark);
                    favoriteState = true;
                }
                favoriteLoading.setVisibility(View.GONE);
                favoriteImage.setVisibility(View.VISIBLE);
                Toast.makeText(this, ((AddFavoriteLikeOutput) response.body()).getMessage(), Toast.LENGTH_SHORT).show();
            } else if (response.body() instanceof RemoveFavoriteLikeOutput) {
                if (response.body() == null) {
                    favoriteLoading.setVisibility(View.GONE);
                    favoriteImage.setVisibility(View.VISIBLE);
                    return;
                }
                // The mirror of the add branch: the icon returns to the empty bookmark only when
                // the removal is confirmed as checked.
                if (((RemoveFavoriteLikeOutput) response.body()).getCheckStatus().isChecked()) {
                    favoriteImage.setImageResource(R.drawable.ic_bookmark_border_light_24dp);
                    favoriteState = false;
                }
                favoriteLoading.setVisibility(View.GONE);
                favoriteImage.setVisibility(View.VISIBLE);
                Toast.makeText(this, ((RemoveFavoriteLikeOutput) response.body()).getMessage(), Toast.LENGTH_SHORT).show();
            }
            // Runs after a successful details response. Any exception from building or
            // sending the page view is logged.
            if (response.body() instanceof AodDetailsOutput) {
                try {
                    // Runs after setupContent, so aod is set. For id 12 and title "X" the tracked
                    // screen is "aod/show/12/X".
                    PlayerTracker.trackScreen("aod/show/" + aod.getId() + "/" + aod.getTitle());
                } catch (Exception e) {
                    Log.e("MusicViewPlayer", "trackScreen failed", e);
                }
            }
        } else {
            handleRequestError(call);
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        // While the service runs, the mini player re-registers its observer, starts and binds to
        // the service and becomes visible, even if nothing is playing.
        if (MusicPlayerService.isServiceRunning()) {
            smallMusicPlayer.observerRegister();
            smallMusicPlayer.startMusicPlayerService();
            smallMusicPlayer.bindToMusicPlayerService();
            smallMusicPlayer.init();
            smallMusicPlayer.setVisibility(View.VISIBLE);
        }

        // A known id is re-fetched on every resume, so the page refreshes when the user returns.
        // For an item passed as an Aod, the first resume records its id, for example 7, and later
        // resumes then fetch item 7.
        if (itemId != -1) {
            AppController.getEncryptedRestApiService().getAodById(itemId, (Callback<AodDetailsOutput>) this);
        } else if (aod != null) {
            itemId = aod.getId();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Here the mini player shows only when audio is actually playing. onResume, which runs
        // afterwards, may still show it whenever the service is running.
        if (MusicPlayerService.isServiceRunning() && MusicPlayerService.isAudioPlaying()) {
            smallMusicPlayer.setVisibility(View.VISIBLE);
        } else {
            smallMusicPlayer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Undoes the observer registration and binding made in onResume.
        smallMusicPlayer.observerDelete();
        smallMusicPlayer.unbindToMusicPlayerService();
        smallMusicPlayer.setVisibility(View.GONE);
    }

    public final void handleIntent(Intent intent) {
        // Checked in priority order: an id extra, then a parcelled Aod, then a running service,
        // where only the mini player is bound. With none of these the activity closes. Only -1
        // counts as absent, so an id of 0 is fetched.
        if (intent.getIntExtra("KEY_ITEM_ID", -1) != -1) {
            itemId = intent.getIntExtra("KEY_ITEM_ID", -1);
            loadingView.setVisibility(View.VISIBLE);
        } else if (intent.getParcelableExtra("KEY_ITEM") != null && intent.getParcelableExtra("KEY_ITEM") instanceof Aod) {
            aod = prepareAod((Aod) intent.getParcelableExtra("KEY_ITEM"));
            setupContent();
        } else if (MusicPlayerService.isServiceRunning()) {
            smallMusicPlayer.bindToMusicPlayerService();
        } else {
            finish();
        }
    }

    /**
     * Makes the item itself playable among its serial entries. When the play link is non-empty and
     * no serial item is flagged isItAod, a SerialItem wrapping the item is inserted at index 0, so
     * [a, b] becomes [self, a, b]. If any entry is already flagged, or the play link is empty, the
     * list is left unchanged. The same object is mutated and returned.
     */
    public final Aod prepareAod(Aod aod) {
        if (aod.getPlayLink().length() == 0) {
            return aod;
        }
        boolean isItAlreadyAdded = false;
        for (SerialItem itm : aod.getSerialItems()) {
            if (itm.isItAod()) {
                isItAlreadyAdded = true;
                break;
            }
        }

        if (!isItAlreadyAdded) {
            aod.getSerialItems().add(0, new SerialItem(aod));
        }

        return aod;
    }

    public final void bindViews() {
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        posterImage = (ImageView) findViewById(R.id.image_header);
        loadingView = (ProgressView) findViewById(R.id.loading);

        favoriteButton = findViewById(R.id.btnFavorite);
        favoriteLoading = findViewById(R.id.lgFavorite);
        favoriteImage = (ImageView) findViewById(R.id.imgFavorite);

        likeButton = findViewById(R.id.btnLike);
        likeLoading = findViewById(R.id.lgLike);
        likeImage = (ImageView) findViewById(R.id.imgLike);
        buyButton = (TextViewIranYekan) findViewById(R.id.btnBuyPack);
        incorrectIpText = (IncorrectIpView) findViewById(R.id.txt_incorrectIp);
        // smallMusicPlayer is not declared in this class and is assigned here.
        smallMusicPlayer = (SmallBottomPlayer) findViewById(R.id.smallMusicPlayer);

        smallMusicPlayer.getlayoutInfo().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Tapping the mini player follows the class the service recorded for its
                // notification. For this activity it loads the playing item into this screen, but
                // only when it differs from the one shown. For the offline gallery it opens that
                // gallery's audio list.
                if (MusicPlayerService.getNotifClassName().equals(MusicViewPlayerActivity.class.getSimpleName())) {
                    if (aod != null && aod.getId() != MusicPlayerService.getAod().getId()) {
                        loadingView.setVisibility(View.VISIBLE);
                        itemId = MusicPlayerService.getAod().getId();
                        AppController.getEncryptedRestApiService().getAodById(itemId, (Callback<AodDetailsOutput>) MusicViewPlayerActivity.this);
                    }
                } else if (MusicPlayerService.getNotifClassName().equals(OfflineGalleryActivity.class.getSimpleName())) {
                    startActivity(OfflineGalleryActivity.createIntent(MusicViewPlayerActivity.this, OfflineGalleryActivity.ListType.AODs));
                }
            }
        });
        findViewById(R.id.toolbar_back_ic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        favoriteButton.setOnClickListener(this);
        likeButton.setOnClickListener(this);
        buyButton.setOnClickListener(this);
    }

    public final void setupContent() {
        AodPagerAdapter adapter = new AodPagerAdapter(aod, getSupportFragmentManager(), this);
        viewPager.setAdapter(adapter);
        // Keeps up to four pages on each side of the current one alive, so their fragments are not
        // recreated while the user swipes between tabs.
        viewPager.setOffscreenPageLimit(4);
        tabLayout.setupWithViewPager(viewPager);
        // Glide rejects a destroyed activity, so the poster load is skipped once the activity is
        // gone.
        if (!isDestroyed()) {
            RequestOptions options = new RequestOptions().placeholder(R.drawable.fam_welcome_logo).error(R.drawable.fam_welcome_logo);
            Glide.with(this).load(aod.getPosterLink()).apply(options).into(posterImage);
        }
        // The label is chosen in order. A price of 0 gives the first fixed label. Otherwise a
        // discounted price of 0 leaves the text empty, for example with price 5000 and discount
        // price 0. Otherwise the label depends on whether the user is logged in.
        if (aod != null && aod.getPrice() == 0) {
            buyButton.setText("رایگان");
        } else if (aod != null && aod.getDiscPrice() == 0) {
            buyButton.setText("");
        } else {
            if (isLoginUser(this)) {
                buyButton.setText("پخش | خرید");
            } else {
                buyButton.setText("پخش | ورود");
            }
        }

        // Both icons give way to spinners until the user-activity reply in onResponse swaps them
        // back.
        favoriteLoading.setVisibility(View.VISIBLE);
        favoriteImage.setVisibility(View.GONE);
        likeLoading.setVisibility(View.VISIBLE);
        likeImage.setVisibility(View.GONE);
        // The price is sent as a string, for example "5000". The reply arrives as a
        // UserActivityOutput in onResponse.
        AppController.getEncryptedRestApiService().fetchUserActivityInRange(aod.getId(), aod.getShareType(), String.valueOf(aod.getPrice()), (Callback<UserActivityOutput>) this);
        //To hide play button in details page.
        if (!aod.isCopyRight()) {
            incorrectIpText.setVisibility(View.VISIBLE);
            buyButton.setVisibility(View.GONE);
        } else {
            incorrectIpText.setVisibility(View.GONE);
            buyButton.setVisibility(View.VISIBLE);
        }

        boolean isServiceRunning = MusicPlayerService.isServiceRunning();
        // Only logs whether the player bars would be active and changes no views.
        if (MusicPlayerService.isAudioPlaying() && isServiceRunning && MusicPlayerService.getPlayingItem() != null) {
            Log.d("Action", "Main activate Bar");
        } else {
            Log.d("Action", "Main deactivate Bars");
        }
    }

    public final void toggleFavorite() {
        // Taps are ignored while the icon is hidden, that is, while a favorite request is still
        // pending, which prevents duplicate requests.
        if (favoriteImage.getVisibility() == View.VISIBLE) {
            if (isLoginUser(this)) {
                if (favoriteState) {
                    // The reply goes to onResponse, or on failure to handleRequestError, which
                    // recognises it by its favorite path.
                    AppController.getEncryptedRestApiService().removeFavorite(aod.getId(), aod.getShareType(), (Callback<RemoveFavoriteLikeOutput>) this);
                } else {
                    AppController.getEncryptedRestApiService().addFavorite(aod.getId(), aod.getShareType(), (Callback<AddFavoriteLikeOutput>) this);
                }
                // The swap back to the icon is done by onResponse or handleRequestError.
                favoriteImage.setVisibility(View.GONE);
                favoriteLoading.setVisibility(View.VISIBLE);
            } else {
                // A logged-out user is shown the login dialog and no request is sent.
                SystemHelper.showLoginDialog(this);
            }
        }
    }

    public final void toggleLike() {
        // Like uses the same hidden-icon guard as favorite, but its replies go to local callbacks
        // and never reach the activity's onResponse or handleRequestError.
        if (likeImage.getVisibility() == View.VISIBLE) {
            if (isLoginUser(this)) {
                if (likeState) {
                    AppController.getEncryptedRestApiService().removeLike(aod.getId(), aod.getShareType(), new Callback<RemoveFavoriteLikeOutput>() {
                        @Override
                        public void onFailure(Call<RemoveFavoriteLikeOutput> call, Throwable t) {
                            likeLoading.setVisibility(View.GONE);
                            likeImage.setVisibility(View.VISIBLE);
                            showErrorToast();
                        }

                        @Override
                        public void onResponse(Call<RemoveFavoriteLikeOutput> call, Response<RemoveFavoriteLikeOutput> response) {
                            if (response.isSuccessful()) {
                                // The state flips only for a body with status code 200 whose check
                                // status is set. A 200 body that is not checked keeps the current
                                // icon and shows no toast.
                                if (response.body() != null && response.body().getStatusCode() == 200) {
                                    if (response.body().getCheckStatus().isChecked()) {
                                        likeImage.setImageResource(R.drawable.ic_favorite_off);
                                        likeState = false;
                                    }
                                } else {
                                    showErrorToast();
                                }
                            } else {
                                showErrorToast();
                            }
                            likeLoading.setVisibility(View.GONE);
                            likeImage.setVisibility(View.VISIBLE);
                        }
                    });
                } else {
                    AppController.getEncryptedRestApiService().addLike(aod.getId(), aod.getShareType(), new Callback<AddFavoriteLikeOutput>() {
                        @Override
                        public void onFailure(Call<AddFavoriteLikeOutput> call, Throwable t) {
                            likeLoading.setVisibility(View.GONE);
                            likeImage.setVisibility(View.VISIBLE);
                            showErrorToast();
                        }

                        @Override
                        public void onResponse(Call<AddFavoriteLikeOutput> call, Response<AddFavoriteLikeOutput> response) {
                            if (response.isSuccessful()) {
                                // All three conditions must hold to turn the like on. The server
                                // message is shown whenever a body exists, even when the like was
                                // not applied.
                                if (response.body() != null && response.body().getStatusCode() == 200 && response.body().getCheckStatus().isChecked()) {
                                    likeImage.setImageResource(R.drawable.ic_favorite_on);
                                    likeState = true;
                                }
                                if (response.body() != null) {
                                    Toast.makeText(MusicViewPlayerActivity.this, response.body().getMessage(), Toast.LENGTH_LONG).show();
                                } else {
                                    showErrorToast();
                                }
                            } else {
                                showErrorToast();
                            }
                            // Every successful or unsuccessful reply ends by restoring the icon,
                            // so the toggle becomes usable again.
                            likeLoading.setVisibility(View.GONE);
                            likeImage.setVisibility(View.VISIBLE);
                        }
                    });
                }
                // The loading swap follows the request call in both branches, and each callback's
                // onResponse or onFailure undoes it.
                likeImage.setVisibility(View.GONE);
                likeLoading.setVisibility(View.VISIBLE);
            } else {
                SystemHelper.showLoginDialog(this);
            }
        }
    }
}
