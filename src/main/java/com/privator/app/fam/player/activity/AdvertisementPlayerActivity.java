/*
 * Plays queued advertisements before a video and then the video itself, with an overlay that
 * carries a clickable ad label and a skip button with a countdown. onCreate reads the ad list and
 * the content link from the launching intent. The player is built and released at onStart/onStop
 * above API 23, or onResume/onPause at 23 and below, and every build runs playStartAds. That picks
 * the first ad not marked played, enters ad mode, arms a 5-second timeout and loads the ad, or
 * loads the content when none is left. When an ad ends, is skipped or fails, setAdPlayed marks it
 * and relaunches the activity with the updated list in its intent. checkLastBookmark then places
 * content playback at a saved position, asking first through a dialog when needed.
 */
package com.privator.app.fam.player.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.privator.app.fam.BaseActivity;
import com.privator.app.fam.Ids;
import com.privator.app.fam.Styles;
import com.privator.app.fam.api.model.output.VodDetailsOutput;
import com.privator.app.fam.api.model.structure.Advertisment;
import com.privator.app.fam.app.AppController;
import com.privator.app.fam.ui.activity.VodSeriesActivity;
import com.privator.app.fam.ui.activity.combinedPage.CombinedPageActivity;
import com.privator.app.fam.ui.custom.view.CustomButton;
import com.privator.app.fam.ui.custom.view.textview.TextViewIranYekan;
import com.privator.app.fam.ui.helper.OpenHelper;
import com.privator.app.fam.util.CommandSender;
import com.privator.app.fam.util.SystemHelper;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.util.Util;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Subclasses supply the layout holding the ad views, and adModeChanged, which is told each time ad
 * mode flips.
 */
public abstract class AdvertisementPlayerActivity extends GestureActivity {

    /**
     * Intent extra key for the parcelable ad list; setAdPlayed writes the same key back before
     * relaunching.
     */
    public static final String INTENT_ADVERTISEMENT_LIST = "INTENT_ADVERTISEMENT_LIST";
    /**
     * Intent extra key for the content URL; it is read as an empty string when absent.
     */
    public static final String INTENT_PLAY_LINK = "INTENT_PLAY_LINK";
    private static final int START_AD = 0;
    private static final int MIDDLE_AD = 1;

    //ADS
    protected ArrayList<Advertisment> ads = new ArrayList<>();
    /**
     * Overlay shown only while an ad is ready to play; every player state change hides it first.
     */
    protected FrameLayout adsContainer;
    protected TextViewIranYekan adsClickableLabel;
    protected CustomButton skipAdsButton;

    /**
     * Index into ads of the ad now loaded; -1 until playStartAds chooses one.
     */
    private int adIndex = -1;
    private String advertismentPlayLink;
    /**
     * Pending timeout task; it is replaced on each schedule and removed once playback reaches
     * READY or the activity is destroyed.
     */
    private Runnable adTimeoutRunnable;


    /**
     * True while the player holds an ad rather than the content; change it only through setAdMode
     * so subclasses are notified.
     */
    protected boolean isAdMode = false;
    private boolean isInitialized = false;

    private long contentResumePosition = 0;
    private int contentResumeWindow = 0;
    /**
     * Content position in milliseconds, saved when the player is released outside ad mode.
     */
    private long unknownResumePosition = 0;
    private int unknownResumeWindow = 0;
    /**
     * Content URL; it is loaded once no unplayed ad is left or an ad times out.
     */
    private String playLink;

    private boolean resetPosition = false;
    /**
     * Explicit start position in seconds as a string; when non-empty it beats lastBookmark in
     * checkLastBookmark.
     */
    protected String bookmark;
    /**
     * Last watched position in seconds; zero or less means nothing to resume.
     */
    protected int lastBookmark = 0;
    /**
     * Makes checkLastBookmark act only once per instance.
     */
    protected boolean lastBookmarkChecked = false;
    protected boolean isContinue = false;


    private boolean isFirstQualitySelected = false;
    /**
     * Skip countdown for the ad on screen; null when none is running.
     */
    CountDownTimer cdt;
    /**
     * Set by the skip button so that STATE_ENDED does not relaunch a second time.
     */
    boolean skipAddsButtonClicked = false;

    /**
     * Created with the activity, so the timeout runs on the thread that created it.
     */
    private Handler adTimeoutHandler = new Handler();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // AD Data
        ArrayList<Advertisment> advertismentList;
        Intent intent = getIntent();
        // A missing extra yields null, which keeps the empty default list.
        advertismentList = intent.getParcelableArrayListExtra(INTENT_ADVERTISEMENT_LIST);
        if (advertismentList != null) {
            try {
                // Any failure while reading the list falls back to an empty list, so playback goes
                // straight to the content.
                ads = intent.getParcelableArrayListExtra(INTENT_ADVERTISEMENT_LIST);
            } catch (Exception ex) {
                ads = new ArrayList<>();
            }
        }
        playLink = (intent.getStringExtra(INTENT_PLAY_LINK) == null) ? "" : intent.getStringExtra(INTENT_PLAY_LINK);

        adsContainer = findViewById(Ids.ads_container);
        adsContainer.setVisibility(View.GONE);

        adsClickableLabel = findViewById(Ids.ads_clickable_label);
        skipAdsButton = findViewById(Ids.skip_ads_button);
        // Skipping marks the current ad played and relaunches, which moves to the next ad or to
        // the content.
        skipAdsButton.setOnClickListener(v -> {
            skipAddsButtonClicked=true;
            setAdPlayed(true);
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes a pending timeout so it cannot reload content after the activity is gone.
        cancelAdTimeout();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Multi-window from API 24 keeps a paused activity visible, so only older versions release
        // here; newer ones release in onStop.
        if (Util.SDK_INT <= 23) {
            releasePlayer();
        }
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        super.onPlayerError(error);
        new StringBuilder().append("onPlayerError.     url: ").append(playLink);

        // A failing ad is marked played and skipped by a relaunch; content errors are left to the
        // base activity.
        if(isAdMode)
           setAdPlayed(true);
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        super.onPlayerStateChanged(playWhenReady, playbackState);
        // The overlay and countdown are cleared on every state change and rebuilt only on READY in
        // ad mode. Buffering mid-ad therefore hides the overlay, and the next READY restarts the
        // countdown from the full skip time.
        adsContainer.setVisibility(View.GONE);

        if (cdt != null) {
            cdt.cancel();
            cdt = null;
            skipAdsButton.setText("رد کردن تبلیغ");
        }

        new StringBuilder().append("playWhenReady:").append(playWhenReady).append("   playbackState:").append(playbackState);
        // Reaching READY cancels the timeout, so the 5-second limit applies only to ads that never
        // start playing.
        if (playbackState == Player.STATE_READY && isAdMode) {
            cancelAdTimeout();
            // The overlay is built only when the chosen ad has no web link.
            if (adUrl == null || adUrl.isEmpty()) {
                final Advertisment ad = ads.get(adIndex);
                adsContainer.setVisibility(View.VISIBLE);
                String adsClickableUrl = ad.getAdsClickableLink();
                adsClickableLabel.setText(adsClickableUrl);
                if (!adsClickableUrl.isEmpty()) {
                    adsClickableLabel.setVisibility(View.VISIBLE);
                    adsClickableLabel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String contentId = ad.getContentId();
                            String contentType = ad.getContentType();

                            Activity activity = AdvertisementPlayerActivity.this;

                            // A content id of "" or "0" means the ad points at no item. A
                            // foreignLink type then opens the ad link in a browser. An empty type
                            // does nothing. Any other type is sent as a command after skipping.
                            if (contentId.equals("") || contentId.equals("0")) {
                                if (!contentType.equals("")) {
                                    if (contentType.equalsIgnoreCase("foreignLink")) {
                                        if (ad.getAdsLink().isEmpty())
                                            return;

                                        // Clicking skip marks the ad played and restarts this
                                        // activity; the browser intent is started after that.
                                        skipAdsButton.performClick();
                                        String Url = ad.getAdsLink();
                                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(Url));
                                        startActivity(browserIntent);
                                        return;
                                    }
                                    skipAdsButton.performClick();
                                    ((CommandSender) activity).sendCommand(activity.getResources().getString(Styles.command_name), contentType, null);
                                } else {
                                    return;
                                }

                            } else if (contentType.equals("combinedPage")) {
                                Intent intent = new Intent(AdvertisementPlayerActivity.this, CombinedPageActivity.class);
                                intent.putExtra("id", contentId);
                                AdvertisementPlayerActivity.this.startActivity(intent);
                                return;
                            } else if (contentType.equalsIgnoreCase("aod")) {
                                skipAdsButton.performClick();
                                // Integer.parseInt assumes a numeric id here; aod, vod and channel
                                // go straight to the details screen after skipping.
                                OpenHelper.openContentDetails(activity, Integer.parseInt(contentId), OpenHelper.BaseContentType.Aod);
                            } else if (contentType.equalsIgnoreCase("vod")) {
                                skipAdsButton.performClick();
                                OpenHelper.openContentDetails(activity, Integer.parseInt(contentId), OpenHelper.BaseContentType.Vod);
                            } else if (contentType.equalsIgnoreCase("season") || contentType.equalsIgnoreCase("seriesEpisode")) {
                                // Seasons and series episodes need the item details first, so
                                // navigation waits for fetchVodById to answer. A request failure
                                // or a non-200 status code leaves the user on the ad.
                                try {
                                    AppController.getEncryptedRestApiService().fetchVodById(Integer.parseInt(contentId.trim()), new Callback<VodDetailsOutput>() {
                                        @Override
                                        public void onResponse(Call<VodDetailsOutput> call, Response<VodDetailsOutput> response) {
                                            if (response.isSuccessful() && response.body().getStatusCode() == 200) {
                                                // This check is case-sensitive, unlike the outer
                                                // one, so a type such as "Season" takes the episode
                                                // branch below.
                                                if (contentType.equals("season")) {
                                                    if (response.body().getResponse().getDetails().getSeries() != null &&
                                                            response.body().getResponse().getDetails().getSeries().isSeason()) {
                                                        skipAdsButton.performClick();
                                                        Intent intent = new Intent(activity, VodSeriesActivity.class);
                                                        intent.putExtra("KEY_ITEM", (Parcelable) response.body().getResponse().getDetails());
                                                        intent.putExtra("KEY_SEASON_ID", response.body().getResponse().getDetails().getSeries().getSeasonId());
                                                        intent.putExtra("KEY_SERIES", response.body().getResponse().getDetails().getSeries().getSeriesId());
                                                        intent.putExtra("KEY_SEASON", true);
                                                        intent.putExtra("KEY_ITEM_ID", response.body().getResponse().getDetails().getId());
                                                        intent.putExtra("KEY_VOD_ID", response.body().getResponse().getDetails().getId());
                                                        // The episode branch below also requires a series
                                                        // but does not check isSeason, and it sets
                                                        // KEY_SEASON false.
                                                        startActivityForResult(intent, 5);
                                                    }
                                                } else {
                                                    if (response.body().getResponse().getDetails().getSeries() != null) {
                                                        skipAdsButton.performClick();
                                                        Intent intent = new Intent(activity, VodSeriesActivity.class);
                                                        intent.putExtra("KEY_ITEM", (Parcelable) response.body().getResponse().getDetails());
                                                        intent.putExtra("KEY_SEASON_ID", response.body().getResponse().getDetails().getSeries().getSeasonId());
                                                        intent.putExtra("KEY_SERIES", response.body().getResponse().getDetails().getSeries().getSeriesId());
                                                        intent.putExtra("KEY_SEASON", false);
                                                        intent.putExtra("KEY_ITEM_ID", response.body().getResponse().getDetails().getId());
                                                        intent.putExtra("KEY_VOD_ID", response.body().getResponse().getDetails().getId());
                                                        startActivityForResult(intent, 5);
                                                    }
                                                }
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<VodDetailsOutput> call, Throwable t) {

                                        }
                                    });
                                } catch (Exception ex) {

                                }
                            } else if (contentType.equalsIgnoreCase("channel")) {
                                skipAdsButton.performClick();
                                OpenHelper.openContentDetails(activity, Integer.valueOf(contentId), OpenHelper.BaseContentType.Channel);
                            } else if (contentType.equalsIgnoreCase("episode")) {
                                // Logged-in users are taken to the item after skipping; others get
                                // the login dialog, and the ad keeps playing.
                                if (BaseActivity.isLoginUser(activity)) {
                                    skipAdsButton.performClick();
                                    OpenHelper.openContentDetails(activity, Integer.valueOf(contentId), OpenHelper.BaseContentType.InterActive);
                                } else {
                                    SystemHelper.showLoginDialog(activity);
                                }
                            } else if (contentType.equalsIgnoreCase("series")) {
                                // Opens the series page only when the fetched item reports
                                // isSeries; unlike the season path it uses startActivity, not
                                // startActivityForResult.
                                try {
                                    AppController.getEncryptedRestApiService().fetchVodById(Integer.parseInt(contentId.trim()), new Callback<VodDetailsOutput>() {
                                        @Override
                                        public void onResponse(Call<VodDetailsOutput> call, Response<VodDetailsOutput> response) {
                                            if (response.isSuccessful() && response.body().getStatusCode() == 200) {
                                                if (response.body().getResponse().getDetails().getSeries() != null &&
                                                        response.body().getResponse().getDetails().getSeries().isSeries()) {
                                                    skipAdsButton.performClick();
                                                    Intent intent = new Intent(activity, VodSeriesActivity.class);
                                                    intent.putExtra("KEY_ITEM", (Parcelable) response.body().getResponse().getDetails());
                                                    intent.putExtra("KEY_SEASON_ID", response.body().getResponse().getDetails().getSeries().getSeasonId());
                                                    intent.putExtra("KEY_SERIES", response.body().getResponse().getDetails().getSeries().getSeriesId());
                                                    intent.putExtra("KEY_SEASON", false);
                                                    intent.putExtra("KEY_ITEM_ID", response.body().getResponse().getDetails().getId());
                                                    intent.putExtra("KEY_VOD_ID", response.body().getResponse().getDetails().getId());
                                                    startActivity(intent);
                                                }
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<VodDetailsOutput> call, Throwable t) {

                                        }
                                    });
                                } catch (Exception ex) {

                                }
                            } else if (contentType.equalsIgnoreCase("foreignLink")) {
                                // A foreignLink ad with a real content id still needs a non-empty
                                // ad link.
                                if (ad.getAdsLink().isEmpty())
                                    return;

                                skipAdsButton.performClick();
                                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(ad.getAdsLink()));
                                startActivity(browserIntent);
                            }
                        }
                    });
                } else {
                    // INVISIBLE rather than GONE keeps the label's space in the layout while there
                    // is nothing to click.
                    adsClickableLabel.setVisibility(View.INVISIBLE);
                }

                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) skipAdsButton.getLayoutParams();
                // The skip button is pinned bottom-right; in the default placement layoutAdsLabel
                // sits the label just to its left.
                layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                skipAdsButton.setLayoutParams(layoutParams);
                // The label position depends on the skip button width, so it is laid out after it
                skipAdsButton.post(() -> layoutAdsLabel(ad));

                final int adsSkipInt = ad.getAdsSkipInt();
                // With a positive skip time the button shows but stays disabled until the timer
                // ends. With zero or less it is hidden, so the ad cannot be skipped.
                if (adsSkipInt > 0) {
                    skipAdsButton.setVisibility(View.VISIBLE);
                    skipAdsButton.setClickable(false);
                    skipAdsButton.setEnabled(false);
                    skipAdsButton.setText("رد کردن تبلیغ (" + adsSkipInt + ")");
                    cdt = new CountDownTimer(adsSkipInt * 1000L, 1000L) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // Remaining seconds are rounded up for display; for example 2400 ms
                            // left gives 2 + 1 = 3.
                            skipAdsButton.setText("رد کردن تبلیغ (" + (millisUntilFinished / 1000 + 1) + ")");
                        }

                        @Override
                        public void onFinish() {
                            skipAdsButton.setText("رد کردن تبلیغ");
                            skipAdsButton.setClickable(true);
                            skipAdsButton.setEnabled(true);
                        }
                    };
                    cdt.start();
                } else {
                    skipAdsButton.setVisibility(View.GONE);
                }
            }
        }
        // A finished ad leaves ad mode. Unless skip was already pressed, which has relaunched, it
        // is marked played and the activity relaunches.
        if (playbackState == Player.STATE_ENDED && isAdMode) {
            setAdMode(false);
            if(!skipAddsButtonClicked)
                setAdPlayed(true);
        }
        new StringBuilder().append("isAddMode : ").append(isAdMode);
    }

    public void onQualityChooserReady() {

    }

    @Override
    public void onResume() {
        super.onResume();

        if (Util.SDK_INT <= 23) {
            initializePlayer();
        }
    }

    @Override
    public void onSingleTap() {
        // Taps do not toggle the controller during an ad.
        if (!isAdvertisementPlaying()) {
            toggleController();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (Util.SDK_INT > 23) {
            initializePlayer();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (Util.SDK_INT > 23) {
            releasePlayer();
        }
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        // Only a group whose first format has a text/ MIME type and which is currently selected
        // makes the subtitle view visible. Nothing here hides it again.
        for (int i = 0; i < trackGroups.length; i++) {
            TrackGroup trackGroup = trackGroups.get(i);
            if (trackGroup.length > 0) {
                if (trackGroup.getFormat(0).sampleMimeType != null && trackGroup.getFormat(0).sampleMimeType.startsWith("text/")) {
                    new StringBuilder().append("Found subtitle track: ").append(trackGroup.getFormat(0).language);
                    if (isGroupSelected(trackSelections, trackGroup)) {
                        new StringBuilder().append("Subtitle track selected: ").append(trackGroup.getFormat(0).language);
                        if (simpleExoPlayerView != null && simpleExoPlayerView.getSubtitleView() != null) {
                            simpleExoPlayerView.getSubtitleView().setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }
    }

    public abstract void adModeChanged(boolean isAdMode);

    private void cancelAdTimeout() {
        if (adTimeoutRunnable != null) {
            adTimeoutHandler.removeCallbacks(adTimeoutRunnable);
        }
    }

    /**
     * Matches by reference; a selection counts only if it was made from this exact group object.
     */
    private static boolean isGroupSelected(TrackSelectionArray trackSelections, TrackGroup trackGroup) {
        for (int j = 0; j < trackSelections.length; j++) {
            TrackSelection selection = trackSelections.get(j);
            if (selection != null && selection.getTrackGroup() == trackGroup) {
                return true;
            }
        }
        return false;
    }

    /**
     * Resets all three margins first so values from an earlier placement do not carry over.
     */
    private void layoutAdsLabel(Advertisment advertisment) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) adsClickableLabel.getLayoutParams();
        layoutParams.rightMargin = 0;
        layoutParams.leftMargin = 0;
        layoutParams.topMargin = 0;
        switch (advertisment.getPlace()) {
            case BL: {
                layoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
                break;
            }
            case TL: {
                layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
                layoutParams.topMargin = 16;
                break;
            }
            case TR: {
                layoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
                layoutParams.topMargin = 16;
                break;
            }
            default: {
                layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                // Any other place is bottom-right, offset to the left by the skip button's width
                // plus 12 pixels. That is why it runs posted after the button is laid out.
                layoutParams.rightMargin = skipAdsButton.getWidth() + 12;
            }
        }

        adsClickableLabel.setLayoutParams(layoutParams);
    }

    protected void checkLastBookmark() {
        if (this.lastBookmarkChecked) {
            return;
        }
        // Set before the try, so even a failed attempt is not repeated.
        this.lastBookmarkChecked = true;
        try {
            new StringBuilder().append("last bookmark :").append(this.lastBookmark);
            // A non-empty bookmark wins, for example "120" seeks to 120000 ms. Otherwise a
            // lastBookmark of zero or less seeks to 0. A positive lastBookmark below the rounded
            // duration asks the user, for example 300 against 3600. A larger value restarts from
            // 0. Any exception, such as a non-numeric bookmark, leaves the position as it is.
            if (this.lastBookmark <= 0 || !this.bookmark.equals("")) {
                if (!this.bookmark.equals("")) {
                    this.player.seekTo((long) (Integer.valueOf(this.bookmark).intValue() * 1000));
                    return;
                }
                this.player.seekTo(this.lastBookmark * 1000);
            } else if (this.lastBookmark < getTotalSecond()) {
                showDialog();
            } else {
                this.player.seekTo(0);
            }
        } catch (Throwable th) {
        }
    }

    protected long getTotalSecond() {
        new StringBuilder().append("TotalSecond : ").append((this.player.getDuration() + 500) / 1000);
        // Rounds the duration to the nearest second, for example 90700 ms gives (90700 + 500) /
        // 1000 = 91.
        return (this.player.getDuration() + 500) / 1000;
    }

    protected long getUnknownResumePosition() {
        return this.unknownResumePosition;
    }

    private void init() {

        // Prefers Persian subtitles and also accepts text tracks with no language tag.
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(this);
        trackSelector.setParameters(
                trackSelector.buildUponParameters()
                        .setPreferredTextLanguage("fa")
                        .setSelectUndeterminedTextLanguage(true)
                );

        player = new SimpleExoPlayer.Builder(this)
                .setTrackSelector(trackSelector)
                .setLoadControl(new DefaultLoadControl())
                .build();
        player.addListener(this);

        simpleExoPlayerView.setPlayer(player);
        simpleExoPlayerView.getSubtitleView().setVisibility(View.VISIBLE);

        // shouldAutoPlay holds the play state saved at the last release, so a rebuilt player
        // resumes or stays paused to match.
        player.setPlayWhenReady(shouldAutoPlay);
        isInitialized = true;
    }

    /**
     * Each rebuild goes back through ad selection, so returning to the activity replays the first
     * ad not marked played.
     */
    public void initializePlayer() {
        init();
        playStartAds();
    }

    protected boolean isPlayerInitialized() {
        return isInitialized;
    }

    /**
     * Prepare and Set player content to local or remote source
     *
     * @param url           : file or link path
     * @param resetPosition : whether playback starts from the default position
     */
    protected void loadContentLink(String url, boolean resetPosition) {
        // isAdMode is passed along, so the current mode must be set before loading.
        MediaSource mediaSource = buildMediaSource(Uri.parse(url), subtitles, isAdMode, null, false, simpleExoPlayerView.getPlayer());
        resetAspectRatioWatcher();
        // Prepares with resetPosition as given and without clearing state; playStartAds passes
        // true, so both ads and content start from the default position.
        simpleExoPlayerView.getPlayer().prepare(mediaSource, resetPosition, false);
    }

    protected void playStartAds() {
        String link = "";
        int i;
        // Takes the first ad not marked played; for example with the first played and the second
        // not, adIndex becomes 1.
        for (i = 0; i < ads.size(); i++) {
            if (!ads.get(i).isPlayed) {
                setAdMode(true);
                adUrl = ads.get(i).getAdsWebLink();
                adIndex = i;
                scheduleAdTimeout();
                link = ads.get(i).adsLink();
                break;
            }
        }
        // The loop ran off the end, including on an empty list, so the content is played with no
        // ad web link.
        if (i >= ads.size()) {
            adUrl = "";
            setAdMode(false);
            link = playLink;
        }
        loadContentLink(link, true);
    }

    private void onAdTimeout() {
        // Fires only if the ad never reached READY within 5 seconds. The ad is marked played and
        // the content is loaded in place, with no relaunch.
        if (isAdMode) {
            if (adIndex >= 0 && adIndex < ads.size()) {
                ads.get(adIndex).isPlayed = true;
            }
            setAdMode(false);
            loadContentLink(playLink, true);
        }
    }

    private void onResumeDeclined(DialogInterface dialog, int id) {
        isContinue = false;
        lastBookmark=0;
    }

    /**
     * Release player on current instance
     */
    private void releasePlayerInstance() {
        if (player != null) {
            // Saved first so init can restore whether playback was running.
            shouldAutoPlay = player.getPlayWhenReady();
            // The content position is kept for the resume point saved on stop; an ad's is not.
            if (!isAdMode)
                unknownResumePosition = Math.max(0, player.getCurrentPosition());
            this.player.release();
            this.player = null;
            // isPlayerInitialized reports false until the next init.
            isInitialized = false;
        }
    }

    /**
     * Seting ad mode
     */
    private void setAdMode(boolean state) {
        // The callback fires only on a real change, so repeated calls with the same value do not
        // notify again.
        if (this.isAdMode != state) {
            this.isAdMode = state;
            adModeChanged(state);
        }
    }

    private void scheduleAdTimeout() {
        // At most one timeout is pending; a new schedule drops the older one.
        if (adTimeoutRunnable != null) {
            adTimeoutHandler.removeCallbacks(adTimeoutRunnable);
        }
        adTimeoutRunnable = () -> onAdTimeout();
        // postDelayed takes milliseconds, so the ad has 5 seconds to start.
        adTimeoutHandler.postDelayed(adTimeoutRunnable, 5 * 1000);
    }

    // Public methods

    public boolean isAdvertisementPlaying() {
        return isAdMode;
    }

    public void releasePlayer() {
        releasePlayerInstance();
    }

    /**
     * After  change url source resume Position will reset
     */
    public void resetContentPosition() {
        contentResumePosition = 0;
        unknownResumePosition = 0;
    }

    public void setAdPlayed(boolean isReply) {
        try {
            // With adIndex still -1 the list lookup throws and is caught, so nothing is marked and
            // there is no relaunch.
            ads.get(adIndex).isPlayed = true;
            if (isReply) {
                // Reuses the launching intent with the updated list, starts it without animation
                // and finishes this instance. The new one starts over from onCreate.
                Intent intent = getIntent();
                intent.putParcelableArrayListExtra(INTENT_ADVERTISEMENT_LIST, ads);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
                finish();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Takes effect the next time content is loaded; the player is not reloaded here.
     */
    public void setPlayLink(String playLink) {
        resetAspectRatioWatcher();
        this.playLink = playLink;
    }

    public void setResetPosition(boolean resetPosition) {
        this.resetPosition = resetPosition;
    }

    protected void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(" آیا میخواهید از ادامه ی پخش گذشته ببینید؟");
        builder.setPositiveButton("بله",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog,
                                        final int id) {
                        // Yes resumes at lastBookmark seconds; No clears the resume point through
                        // onResumeDeclined.
                        isContinue = true;
                        player.seekTo((lastBookmark * 1000));
                    }
                });

        builder.setNegativeButton("خیر", (dialog, id) -> onResumeDeclined(dialog, id));
        final AlertDialog dialog = builder.create();
        // A non-focusable window leaves key input with the activity while the question is shown.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        dialog.show();
    }

}
