/*
 * Shows one channel's details screen, with a player area on top and an EPG fragment below. The
 * channel comes either from a parcelable intent extra or from a fetch by id. Playback starts by
 * requesting a play link for the channel, storing the returned HLS link on the channel and handing
 * it to the inherited player through a parental check. Player size follows the device orientation:
 * full screen in landscape, a 16:9 box in portrait. A rotation button cycles a three-value state
 * between sensor, landscape and portrait. A click on the center play image either routes priced
 * channels to the packages page or requests the live link, and onCreate may trigger that click
 * itself.
 */
package com.privator.app.fam.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.privator.app.fam.DrawableRes2;
import com.privator.app.fam.Ids;
import com.privator.app.fam.Layouts;
import com.privator.app.fam.api.model.output.EpgSingleChannelOutput;
import com.privator.app.fam.api.model.output.GetChannelsOutput;
import com.privator.app.fam.api.model.output.SingleChannelsOutput;
import com.privator.app.fam.api.model.playLink.PlayLinkModel;
import com.privator.app.fam.api.model.playLink.PlayLinkOutput;
import com.privator.app.fam.api.model.playList.PlayListItem;
import com.privator.app.fam.api.model.structure.Channel;
import com.privator.app.fam.api.model.structure.Vod;
import com.privator.app.fam.app.AppController;
import com.privator.app.fam.app.AppState;
import com.privator.app.fam.dialog.CancelableDialogFragment;
import com.privator.app.fam.player.activity.LiveEpgPlayerActivity;
import com.privator.app.fam.player.helper.ExoPlayerOpenHelper;
import com.privator.app.fam.ui.custom.view.textview.TextViewIranYekan;
import com.privator.app.fam.ui.fragment.ChannelDetailsEpgFragment;
import com.privator.app.fam.util.SystemHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Specially used for the channel details view.
 */

public class ChannelDetailsActivity<T> extends LiveEpgPlayerActivity implements View.OnClickListener, Callback<T>, PlayListItemClickListener {
    /**
     * Intent extra keys: the channel key carries a parcelable Channel, the id key an int, and the
     * name key a display string.
     */
    public static final String INPUT_CHANNEL = "INPIT_CHANNEL";
    public static final String INPUT_CHANNEL_ID = "INPIT_CHANNEL_ID";
    public static final String INPUT_CHANNEL_NAME = "INPUT_CHANNEL_NAME";
    /**
     * Static, so every instance shares it: it is set when the first successful play link shows the
     * traffic view and cleared in onDestroy, which keeps that view from reappearing on later play
     * requests.
     */
    public static boolean isShownTraficView = false;
    protected FrameLayout epgContainer;
    /**
     * Player container whose height switches between MATCH_PARENT (landscape) and a 16:9 height
     * computed from screen width (portrait).
     */
    protected View root_player_containerr;
    CancelableDialogFragment loadigDialog;
    /**
     * Stays -1 when neither a channel nor an id extra was supplied; the channel fetch is then
     * skipped.
     */
    int channelId;
    String channelName;

    // 0 = auto (sensor), 1 = landscape, 2 = portrait
    private int state = 0;
    /**
     * Guards against overlapping play-link requests: set before the network call and cleared at
     * the end of both callbacks.
     */
    private boolean isRequestPlayLink = false;

    /**
     * Only landscape and portrait change the layout; any other orientation value leaves the views
     * as they are.
     */
    private void checkConfigurationOri(int configuration) {
        if (configuration == Configuration.ORIENTATION_LANDSCAPE) {
            //此处处理横屏显示
            if (epgContainer != null)
                epgContainer.setVisibility(View.GONE);
            makeFullScreenPlayer();
        } else if (configuration == Configuration.ORIENTATION_PORTRAIT) {
            //此处处理竖屏显示
            makeSmallPlayer();
            if (epgContainer != null)
                epgContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Casts the context to Activity, so passing a non-Activity context throws ClassCastException;
     * the value comes from the default display's metrics.
     */
    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    /**
     * UNSPECIFIED lets the system pick the orientation from the sensor; each switch method also
     * refreshes the icon so the button reflects the new state.
     */
    private void switchToAutoMode() {
        this.state = 0;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        updateRotationIcon();
    }

    private void switchToLandscapeMode() {
        this.state = 1;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        updateRotationIcon();
    }

    private void switchToPortraitMode() {
        this.state = 2;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        updateRotationIcon();
    }

    /**
     * The default branch only covers values outside 0 to 2, which the three switch methods never
     * set.
     */
    private void updateRotationIcon() {
        switch (state) {
            case 0:
                ((ImageView) findViewById(Ids.imgRotation)).setImageResource(DrawableRes2.icRotateAuto);
                break;
            case 2:
                ((ImageView) findViewById(Ids.imgRotation)).setImageResource(DrawableRes2.icRotatePortrait);
                break;
            case 1:
                ((ImageView) findViewById(Ids.imgRotation)).setImageResource(DrawableRes2.icRotateLandscape);
                break;
            default:
                ((ImageView) findViewById(Ids.imgRotation)).setImageResource(DrawableRes2.icRotate);
        }
    }

    /**
     * Requires channel to be non-null because its id is read at once. The id is sent as a string
     * along with streamType; getChannelPlayLink passes "live".
     */
    protected void channelPlay(String streamType) {
        if (isRequestPlayLink) return;
        showLoading();
        isRequestPlayLink = true;
        AppController.getEncryptedRestApiService().fetchPlayLink(channel.getId() + "", streamType, "", new Callback<PlayLinkOutput>() {
            @Override
            public void onResponse(Call<PlayLinkOutput> call, Response<PlayLinkOutput> response) {
                dismissLoading();
                // Only a body with status code 200 counts as success, and the first returned link
                // becomes the channel's HLS URL.
                if (response.body() != null && response.body().getStatusCode() == 200) {
                    channel.setHls(response.body().getResponse().getLinks().get(0).getLink());

                    // Ads are installed only when the first advertisement has a non-empty web link
                    // or video.
                    if (channel.getAdvertisments() != null && !channel.getAdvertisments().isEmpty()
                            && (!channel.getAdvertisments().get(0).getAdsWebLink().isEmpty()
                            || !channel.getAdvertisments().get(0).getVideo().isEmpty()))
                        setAds(channel.getAdvertisments());
                    setId(channel.getId());
                    setContentName(channel.getName());
                    setCoverUrl(channel.getPreviewImageLink());
                    setCoverThumbUrl(channel.getIconLink());
                    currentlyPlayingType = PlayingType.Channel;
                    // isInit must be true before the content link changes, because the
                    // initializePlayer override does nothing until then.
                    isInit = true;
                    changeContentLinkWithParentalCheck(channel.getHls());
                    goneImgCenterPlay();
                    goneImgPreview();
                    PlayLinkModel playLinkModel = response.body().getResponse();
                    if (!isShownTraficView) {
                        isShownTraficView = true;
                        showTraficView(playLinkModel);
                    }
                } else if (response.body() != null) Toast.makeText(ChannelDetailsActivity.this, response.body().getMessage(), Toast.LENGTH_LONG).show();
                isRequestPlayLink = false;
            }

            @Override
            public void onFailure(Call<PlayLinkOutput> call, Throwable t) {
                dismissLoading();
                // The message chosen depends on whether the device reports a network connection.
                Toast.makeText(ChannelDetailsActivity.this, SystemHelper.isConnected() ? "نمونه در دسترس نیست. لطفا بعد از اطمینان از اتصال به شبکه، در صوت بروز مجدد مشکل، با شماره 021_5550 تماس بگیرید" : "عدم دسترسی به اینترنت", Toast.LENGTH_LONG).show();
                isRequestPlayLink = false;
            }
        });


    }

    /**
     * Clicks from the EPG fragment's playlist build a minimal Vod from the item's file id, title
     * and image, and open it with the "nvod" type.
     */
    @Override
    public void click(PlayListItem item, int pos) {
        Vod vod = new Vod();
        vod.setId(item.getFileId());
        vod.setTitle(item.getTitle());
        vod.setPosterLink(item.getImage());
        ExoPlayerOpenHelper.requestAndPlayVod(this, vod, "", "nvod");
    }

    @Override
    public void dismissLoading() {
        // Any Throwable from dismiss is swallowed, so this is silent if the dialog was never shown
        // or can no longer be dismissed.
        try {
            if (loadigDialog != null)
                loadigDialog.dismiss();
        } catch (Throwable e) {
        }
    }

    /**
     * Sets the channel field that channelPlay and setAdPlayed later read, and shows the preview
     * image until playback starts.
     */
    protected void fillView(Channel channel) {
        this.channel = channel;
        imgPreview.setVisibility(View.VISIBLE);
        imgPreview.loadImageWithoutPlaceholder(channel.getPreviewImageLink());
    }

    protected void getChannelPlayLink() {
        channelPlay("live");
    }

    protected void hideToolbar() {
        findViewById(Ids.toolbar).setVisibility(View.GONE);
    }

    @Override
    public void initializePlayer() {
        // The inherited player is initialised only after a play link has arrived.
        if (isInit)
            super.initializePlayer();
    }

    protected void makeFullScreenPlayer() {
        {
            findViewById(Ids.fullScreenOnlyView).setVisibility(View.VISIBLE);
            hideToolbar();
            ViewGroup.LayoutParams layoutParams = root_player_containerr.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            root_player_containerr.setLayoutParams(layoutParams);
        }
    }

    protected void makeSmallPlayer() {
        {
            findViewById(Ids.fullScreenOnlyView).setVisibility(View.INVISIBLE);
            showToolbar();
            ViewGroup.LayoutParams layoutParams = root_player_containerr.getLayoutParams();
            // 0.5625 is 9/16, giving a 16:9 box; for example a width of 1080 px gives 607.5, cast
            // to 607 px.
            layoutParams.height = (int) (getScreenWidth(ChannelDetailsActivity.this) * 0.5625);
            root_player_containerr.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onBackPressed() {
        // In landscape, back rotates to portrait instead of leaving; only in portrait does it
        // close the screen. The result is set before either branch.
        setResult(RESULT_OK, new Intent());
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
            switchToPortraitMode();
        else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Recording the click in the intent keeps the "play requested" flag with the activity's
        // intent, which onCreate reads.
        if (v.getId() == Ids.imgCenterPlay) {
            Intent i = getIntent();
            i.putExtra("img_play_clicked", true);
            setIntent(i);
            // A channel whose price and discounted price are both non-empty and non-"0" goes to
            // the packages page; otherwise the live link is requested. Nothing happens while
            // channel is still null.
            if (channel != null) if (!channel.getPrice().isEmpty() && !channel.getPrice().equals("0") && !channel.getDisPrice().isEmpty() && !channel.getDisPrice().equals("0")) goToPackagesPage(0);
            else getChannelPlayLink();
        }
        if (v.getId() == Ids.imgRotation) {
            String str;
            // Cycles auto (0) to landscape (1) to portrait (2) and back to auto.
            switch (state) {
                case 0:
                    switchToLandscapeMode();
                    str = "نمایش افقی";
                    break;
                case 1:
                    switchToPortraitMode();
                    str = "نمایش عمودی";
                    break;
                case 2:
                default:
                    switchToAutoMode();
                    str = "نمایش وابسته به سنسور دستگاه";
                    break;
            }

            Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
            // Rotation clicks stop here; every other view id falls through to the parent handler.
            return;
        }
        super.onClick(v);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the player size and EPG visibility for the new orientation.
        checkConfigurationOri(newConfig.orientation);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        root_player_containerr = findViewById(Ids.rootPlayerContainer);
        epgContainer = findViewById(Ids.epgContainer);
        showImgCenterPlay();
        showImgPreview();
        findViewById(Ids.fullScreenOnlyView).setVisibility(View.INVISIBLE);

        findViewById(Ids.toolbarBack).setOnClickListener(v -> finish());

        // Two start paths: without a channel extra, the channel is fetched by id and arrives in
        // this class's onResponse; with one, it is shown at once.
        if (getIntent().getSerializableExtra(INPUT_CHANNEL) == null) {
            channelId = getIntent().getIntExtra(INPUT_CHANNEL_ID, -1);
            if (channelId != -1)
                AppController.getEncryptedRestApiService().fetchChannelById(channelId, this);
        } else {
            channel = getIntent().getParcelableExtra(INPUT_CHANNEL);
            channelId = channel.getId();
            channelName = channel.getName();
            fillView(channel);
        }

        // An explicit name extra wins; when it is missing or empty, the channel's own name is
        // used, but only if the channel was available synchronously.
        channelName = getIntent().getStringExtra(INPUT_CHANNEL_NAME);
        if (channelName == null) channelName = "";

        if (channel != null) {

            channelName = channelName.isEmpty() ? channel.getName() : channelName;
        }

        final TextViewIranYekan tvChannelDetailsName = (TextViewIranYekan) findViewById(Ids.toolbarTitle);
        tvChannelDetailsName.setText(channelName);


        // The EPG fragment gets the id and the channel, which is still null on the fetch-by-id
        // path.
        final ChannelDetailsEpgFragment fragment = new ChannelDetailsEpgFragment();
        fragment.setItemClickListener(this);
        Bundle args = new Bundle();
        args.putInt("ARGUMENT_CHANNEL_ID", channelId);
        args.putParcelable("ARGUMENT_CHANNEL", channel);
        fragment.setArguments(args);

        getSupportFragmentManager().beginTransaction().add(Ids.epgContainer, fragment, ChannelDetailsEpgFragment.class.getSimpleName()).commit();

        // The global channel list is fetched only when the shared cache is empty; failures are
        // ignored, leaving it null for a later attempt.
        if (AppState.cachedResults == null)
            AppController.getEncryptedRestApiService().fetchChannels(new Callback<GetChannelsOutput>() {
                @Override
                public void onResponse(Call<GetChannelsOutput> call, Response<GetChannelsOutput> response) {
                    if (response.isSuccessful())
                        AppState.cachedResults = response.body().getResult().getItems();
                }

                @Override
                public void onFailure(Call<GetChannelsOutput> call, Throwable t) {
                }
            });

        // For example, id 12 and name "News" give "ChannelDetailsActivity/12-News".
        setTitle(getClass().getSimpleName() + "/" + channelId + "-" + channelName);

        // Applies the initial orientation layout, since onConfigurationChanged only fires on later
        // changes.
        checkConfigurationOri(getResources().getConfiguration().orientation);
        imgCenterPlay.setOnClickListener(this);
        findViewById(Ids.imgRotation).setOnClickListener(this);

        // The default is true, so a missing extra also auto-starts the play click.
        if (getIntent().getBooleanExtra("img_play_clicked", true)) {
            imgCenterPlay.performClick();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the shared flag lets the next opened details screen show the traffic view
        // again.
        isShownTraficView = false;
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        Toast.makeText(ChannelDetailsActivity.this, SystemHelper.isConnected() ? "نمونه در دسترس نیست. لطفا بعد از اطمینان از اتصال به شبکه، در صوت بروز مجدد مشکل، با شماره 021_5550 تماس بگیرید" : "عدم دسترسی به اینترنت", Toast.LENGTH_LONG).show();
    }

    /**
     * Receives the fetch-by-id result. A single-channel body supplies the first item, fills the
     * view and auto-clicks play. Any error in that chain is swallowed, and EPG bodies are ignored.
     */
    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful())
            if (response.body() instanceof SingleChannelsOutput) try {
                channel = (Channel) ((SingleChannelsOutput) response.body()).getItems().getItems().get(0);
                fillView(channel);
                imgCenterPlay.performClick();
            } catch (Throwable e) {
            }
            else if (response.body() instanceof EpgSingleChannelOutput)
                ;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the icon so it matches the current state after returning to the screen.
        updateRotationIcon();
    }

    @Override
    protected int requestContentView() {
        return Layouts.activityChannelDetails;
    }

    @Override
    public void sendCommand(String command, String content, Object extra) {
        super.sendCommand(command, content, extra);
    }

    @Override
    public void setAdPlayed(boolean adPlayed) {
        Intent i = getIntent();
        // Stores the current channel in the intent as a parcelable before delegating, so the
        // intent carries the channel from now on.
        i.putExtra(INPUT_CHANNEL, (Parcelable) channel);
        setIntent(i);
        super.setAdPlayed(adPlayed);
    }

    @Override
    public void showLoading() {
        // Reuses the dialog unless it is already added, in which case it is dismissed and replaced
        // with a new non-cancelable one before showing; failures are swallowed.
        try {
            if (this.loadigDialog == null) {
                this.loadigDialog = new CancelableDialogFragment();
                this.loadigDialog.setCancelable(false);
            } else if (this.loadigDialog.isAdded()) {
                this.loadigDialog.dismiss();
                this.loadigDialog = null;
                this.loadigDialog = new CancelableDialogFragment();
                this.loadigDialog.setCancelable(false);
            }
            this.loadigDialog.show(getSupportFragmentManager(),
                    loadigDialog.getClass().getSimpleName());
        } catch (Throwable e) {
        }
    }


    protected void showToolbar() {
        findViewById(Ids.toolbar).setVisibility(View.VISIBLE);
    }

}
