/*
 * Plays a single on-demand title with a skip-intro button, bookmarks, subtitles, side panels and a
 * rotation toggle, and near the end credits offers the next item in a countdown dialog. Once
 * playback is ready outside an ad, main-thread loops start: positionChecker every 750 ms toggles
 * the skip button, and pollingTask every 1111 ms first resolves currentVod through
 * requestVodDetails and the callback chain in this package, then shows the dialog when the
 * position nears endCreditsStart. The dialog's countdown or play button calls openVodInPlayer,
 * which finishes this activity and opens currentVod. Panel and dialog requests all pass through
 * sendCommand, and onStop reports the watch position unless an ad is playing.
 */
package com.privator.app.fam.player.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;

import com.bumptech.glide.Glide;
import com.privator.app.fam.BaseActivity;
import com.privator.app.fam.ColorRes;
import com.privator.app.fam.DrawableRes2;
import com.privator.app.fam.Ids;
import com.privator.app.fam.Styles;
import com.privator.app.fam.api.model.output.AddBookmarkOutput;
import com.privator.app.fam.api.model.structure.Subtitle;
import com.privator.app.fam.api.model.structure.Vod;
import com.privator.app.fam.app.AppController;
import com.privator.app.fam.app.PlayerTracker;
import com.privator.app.fam.dialog.SubtitleDialogFragment;
import com.privator.app.fam.dialog.ToggleParentalDialog;
import com.privator.app.fam.player.helper.ExoPlayerOpenHelper;
import com.privator.app.fam.player.panels.BookmarksPanelFragment;
import com.privator.app.fam.player.panels.MediaInfoPanel;
import com.privator.app.fam.player.panels.OptionsMenuPanel;
import com.privator.app.fam.player.panels.PanelFragment;
import com.privator.app.fam.player.panels.ShareSuggestPanel;
import com.privator.app.fam.player.panels.SuggestionPanelFragment;
import com.privator.app.fam.player.panels.WatchOptionsPanel;
import com.privator.app.fam.ui.activity.CafeAfcActivity;
import com.privator.app.fam.ui.custom.view.CustomButton;
import com.privator.app.fam.ui.custom.view.textview.TextViewIranYekan;
import com.privator.app.fam.util.AppToast;
import com.privator.app.fam.util.SystemHelper;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.device.DeviceInfo;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.ads.AdPlaybackState;
import com.google.android.exoplayer2.source.ads.AdsLoader;
import com.google.android.exoplayer2.source.ads.AdsMediaSource;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.video.VideoSize;
import com.rey.material.widget.ProgressView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VodPlayerActivity extends ContentPlayerActivity implements AdsLoader.EventListener {
    /**
     * True while the player reports an ad at READY; onStop skips the last-position report while it
     * is set, and the non-ad paths clear it.
     */
    private boolean adPlaying = false;

    /**
     * Rotation toggle state: 0 follows the sensor, 1 forces landscape, 2 forces portrait, as
     * cycled by onClick and drawn by updateRotationIcon; any other value gets the fallback icon.
     */
    private int rotationMode = 0;
    /**
     * Created lazily on the first onRightPanelRequest and reused afterwards.
     */
    OptionsMenuPanel rightPanel;
    ShareSuggestPanel leftPanel;
    ToggleParentalDialog parentalDialog;
    SubtitleDialogFragment subtitleDialog;

    protected ImageView bookmarkButton;
    protected ImageView subtitleButton;
    protected ProgressView progressView;
    protected FrameLayout playerContainer;

    /**
     * Intro and end-credit times as playback positions in milliseconds, read from the intent in
     * onCreate and -1 when the extra is absent.
     */
    private long titleSequenceStart;
    private long titleSequenceEnd;
    private long endCreditsStart;
    protected CustomButton skipIntroButton;
    /**
     * Main-looper handler that drives positionChecker.
     */
    private final Handler positionHandler = new Handler(Looper.getMainLooper());
    /**
     * Shows the skip button only while the position lies in [titleSequenceStart,
     * titleSequenceEnd): with 30,000 and 90,000 it is visible from 30 s until just before 90 s,
     * and with both at -1 it is never visible. It reposts itself every 750 ms but stops once the
     * activity is finishing or the player is null; an exception also reposts.
     */
    private final Runnable positionChecker = new Runnable() {
        @Override
        public void run() {
            try {
                if (!isFinishing()) {
                    if (player != null) {
                        long position = player.getCurrentPosition();
                        if (position >= titleSequenceStart && position < titleSequenceEnd) {
                            skipIntroButton.setVisibility(View.VISIBLE);
                        } else {
                            skipIntroButton.setVisibility(View.GONE);
                        }
                        positionHandler.postDelayed(this, 750);
                    }
                }
            } catch (Exception e) {
                positionHandler.postDelayed(this, 750);
                e.printStackTrace();
            }

        }
    };

    /**
     * The item to offer next, set by the callbacks in this package or by fromSuggests; pollingTask
     * keeps requesting details while it is null, and openVodInPlayer does nothing without it.
     */
    Vod currentVod;
    /**
     * Set while a details request started by pollingTask waits for its answer.
     */
    boolean detailsPending = false;

    /**
     * Main-looper handler that drives pollingTask; onPlaybackStateChanged removes before posting
     * so only one chain runs.
     */
    private final Handler pollHandler = new Handler(Looper.getMainLooper());

    /**
     * Runs every 1111 ms. While currentVod is unknown it asks for details whenever no earlier
     * request is still waiting for its answer. It stops
     * once the position is within 1111 ms of endCreditsStart. Example: endCreditsStart 3,600,000
     * shows the dialog once the position passes 3,598,889.
     */
    private final Runnable pollingTask = new Runnable() {
        // Set once the countdown dialog is shown; later runs return without reposting, so the
        // dialog appears at most once per activity.
        private boolean dialogShown = false;

        @Override
        public void run() {
            try {
                if (!isFinishing()) {
                    if (dialogShown) return;

                    if (player != null) {
                        if (currentVod == null) {
                            // A details request goes out when none is in flight, tick after tick,
                            // until one of the callbacks sets currentVod.
                            if (!detailsPending) {
                                detailsPending = true;
                                requestVodDetails(contentId);
                            }
                            pollHandler.postDelayed(this, 1111);
                            // Returning here, before the end-credits check, means the dialog can
                            // only appear once currentVod is known.
                            return;
                        }

                        // endCreditsStart keeps its -1 default when the intent lacks it, which
                        // fails the positive check, so the task then just keeps polling.
                        if (endCreditsStart > 0 && player.getCurrentPosition() > (endCreditsStart - 1111)) {
                            dialogShown = true;
                            showCountdownDialog(currentVod);
                            return;
                        }
                        pollHandler.postDelayed(this, 1111);
                    }
                }
            } catch (Exception e) {
                // An exception reposts the task, so polling survives a failed check; only
                // finishing, a null player or dialogShown end the chain.
                pollHandler.postDelayed(this, 1111);
                e.printStackTrace();
            }
        }

        // Builds the next-item dialog in code: poster, title, a play button that counts down and a
        // cancel button, placed at the bottom end of the screen. Any countdown left from an
        // earlier dialog is removed first, so two countdowns never share countdownSeconds.
        private void showCountdownDialog(Vod vod) {
            // شمارش معکوس قبلی را متوقف می‌کنیم
            if (countdownRunnable != null) {
                countdownHandler.removeCallbacks(countdownRunnable);
            }

            // ---- LAYOUT: پوستر + تایتل ----
            LinearLayout layout = new LinearLayout(VodPlayerActivity.this);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER);
            layout.setPadding(4, 4, 4, 4);

            // تصویر پوستر
            ImageView posterImageView = new ImageView(VodPlayerActivity.this);
            posterImageView.setId(View.generateViewId());
            posterImageView.setAdjustViewBounds(true);
            // Caps the poster at a third of the screen height, e.g. 360 px on a screen 1080 px
            // high.
            posterImageView.setMaxHeight(getScreenHeight(VodPlayerActivity.this) / 3);
            posterImageView.setPadding(4, 4, 4, 4);

            // بارگذاری تصویر با استفاده از Glide
            Glide.with(VodPlayerActivity.this).load(vod.getPosterLink()).into(posterImageView);

            // اضافه کردن پوستر به لایه
            LinearLayout.LayoutParams posterParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layout.addView(posterImageView, posterParams);

            // افزودن دکمه های "بیخیال" و "پخش"
            CustomButton cancelButton = new CustomButton(VodPlayerActivity.this);
            cancelButton.setText("بیخیال");
            cancelButton.setTextSize(10); // تنظیم اندازه متن به 10 sp

            CustomButton playButton = new CustomButton(VodPlayerActivity.this);
            playButton.setText("پخش");
            playButton.setTextSize(10); // تنظیم اندازه متن به 10 sp
            playButton.setTextColor(Color.WHITE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                playButton.setBackgroundTintList(
                        ColorStateList.valueOf(getResources().getColor(ColorRes.playButtonTint))
                );
            } else {
                ViewCompat.setBackgroundTintList(playButton,
                        ColorStateList.valueOf(getResources().getColor(ColorRes.playButtonTint)));
            }

            playButton.setPadding(0, 0, 0, 0);
            cancelButton.setPadding(0, 0, 0, 0);

            playButton.setMinHeight(0); // مطمئن می‌شویم ارتفاع حداقلی تداخلی نداریم
            cancelButton.setMinHeight(0); // مطمئن می‌شویم ارتفاع حداقلی تداخلی نداریم
            playButton.setLineSpacing(0, 1); // فاصله خطوط در حالت ساده
            cancelButton.setLineSpacing(0, 1); // فاصله خطوط در حالت ساده
            playButton.setIncludeFontPadding(false); // حذف حاشیه فونت پیش‌فرض
            cancelButton.setIncludeFontPadding(false); // حذف حاشیه فونت پیش‌فرض
            playButton.setCompoundDrawablePadding(0); // حذف فاصله بین متن و آیکون
            cancelButton.setCompoundDrawablePadding(0); // حذف فاصله بین متن و آیکون
            playButton.requestLayout(); // درخواست تغییر چیدمان
            cancelButton.requestLayout(); // درخواست تغییر چیدمان

            // Playing early goes through openVodInPlayer, whose finish() makes the countdown
            // runnable stop at its isFinishing check.
            playButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openVodInPlayer();
                }
            });

            // ---- شروع شمارش معکوس ----
            VodPlayerActivity.this.countdownSeconds = 15; // زمان اولیه
            // The count restarts at 15. Each tick shows the current value, decrements it and
            // reposts after 1 s while it stays above 0; the tick that shows 1 brings it to 0 and
            // calls openVodInPlayer at once, so playback switches about 14 s after the first tick,
            // which is posted immediately below.
            countdownRunnable = new Runnable() {

                @Override
                public void run() {
                    // The isFinishing check ends the countdown once openVodInPlayer has run or the
                    // activity is closing; below 0 nothing is shown.
                    if (isFinishing() || countdownSeconds < 0) return;
                    playButton.setText("پخش (" + countdownSeconds + ")");
                    countdownSeconds--;
                    if (countdownSeconds > 0) {
                        // هنوز زمان باقی‌مونده -> دوباره هر 1 ثانیه
                        countdownHandler.postDelayed(this, 1000);
                    } else {
                        // شمارش تموم شد -> پخش شود
                        openVodInPlayer();
                    }
                }
            };
            countdownHandler.post(countdownRunnable);

            // ---- متن زیر پوستر: عنوان فیلم ----
            TextView titleTextView = new TextViewIranYekan(VodPlayerActivity.this);
            titleTextView.setText(vod.getTitle());
            titleTextView.setTextSize(12);
            titleTextView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
            titleTextView.setGravity(Gravity.CENTER);
            titleTextView.setMaxLines(3);


            LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,  // عرض دکمه
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            buttonParams.setMargins(0, 0, 0, 0); // حذف فاصله‌های بیرونی

            layout.addView(titleTextView);
            layout.addView(playButton, buttonParams);
            layout.addView(cancelButton, buttonParams);
            // ---- ساخت AlertDialog ----
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(VodPlayerActivity.this);
            builder.setView(layout);
            // Not cancelable, so back presses and outside taps do not dismiss it; only the cancel
            // button closes it without leaving, while play or the countdown's end leave through
            // openVodInPlayer.
            builder.setCancelable(false);

            final android.app.AlertDialog dialog = builder.create();
            // Kept in a field so openVodInPlayer can dismiss it before finishing.
            countdownDialog = dialog;
            // Cancel stops the countdown before dismissing, so no later tick calls
            // openVodInPlayer.
            cancelButton.setOnClickListener(v -> {
                countdownHandler.removeCallbacks(countdownRunnable);
                dialog.dismiss();
            });

            // نمایش دیالوگ
            dialog.show();

            // ---- تنظیم ابعاد و موقعیت دیالوگ ----
            Window window = dialog.getWindow();
            if (window != null) {
                // params.width below replaces this width with 20 % of the screen width, e.g. 384
                // px on a screen 1920 px wide; x and y offset the window 16 px from the bottom-end
                // corner.
                window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                // قرار دادن دیالوگ در گوشه پایین
                window.setGravity(Gravity.BOTTOM | Gravity.END);
                WindowManager.LayoutParams params = window.getAttributes();
                params.width = (int) (getScreenWidth(VodPlayerActivity.this) * 0.20); // 20% عرض صفحه
                int margin = 16;
                params.x = margin;
                params.y = margin;
                window.setAttributes(params);
            }
        }
    };

    /**
     * Seconds left in the countdown; showCountdownDialog sets it to 15 before each countdown, and
     * the runnable does nothing once it is below 0.
     */
    int countdownSeconds = 10;
    /**
     * Bound to the looper of the thread that constructs the activity; shown and cancelled
     * countdowns both go through it, and onDestroy clears it.
     */
    private final Handler countdownHandler = new Handler();
    private Runnable countdownRunnable;
    private android.app.AlertDialog countdownDialog;
    private Player.Listener adReadyListener;

    /**
     * Subtitle marked as selected in the subtitle dialog: the first of subtitles after onCreate,
     * null after a reset.
     */
    private Subtitle selectedSubtitle = null;


    /**
     * Leaves this player for currentVod: dismisses the countdown dialog if it is showing, finishes
     * this activity and asks ExoPlayerOpenHelper to start playback of the new item. Without a
     * currentVod it does nothing, so the dialog stays up.
     */
    void openVodInPlayer() {
        if(currentVod == null) return;
        if (countdownDialog != null && countdownDialog.isShowing()) countdownDialog.dismiss();
        finish();
        ExoPlayerOpenHelper.requestAndPlayVod(VodPlayerActivity.this, currentVod, "", "vod");

    }

    /**
     * Routes the subtitle button through sendCommand, so the button and any menu share the same
     * MENU_SUBTITLES handling.
     */
    private void onSubtitlesButtonClick(View view) {

        sendMenuCommand("MENU_SUBTITLES");
    }

    /**
     * Track changes during ads are ignored; otherwise the last-bookmark check runs again.
     */
    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        super.onTracksChanged(trackGroups, trackSelections);
        if(!isAdMode && !player.isPlayingAd()) {
            checkLastBookmark();
        }
    }

    /**
     * Sends a command to sendCommand with this class's simple name as target and no extra.
     */
    public void sendMenuCommand(String command) {

        sendCommand(getClass().getSimpleName(), command, null);
    }

    /**
     * The ad event callbacks only defer to the interface defaults.
     */
    @Override
    public void onAdClicked() {
        AdsLoader.EventListener.super.onAdClicked();
    }

    @Override
    public void onAdLoadError(AdsMediaSource.AdLoadException error, DataSpec dataSpec) {
        AdsLoader.EventListener.super.onAdLoadError(error, dataSpec);
    }

    @Override
    public void onAdPlaybackState(AdPlaybackState adPlaybackState) {
        AdsLoader.EventListener.super.onAdPlaybackState(adPlaybackState);
    }

    @Override
    public void onAdTapped() {
        AdsLoader.EventListener.super.onAdTapped();
    }
    /**
     * Landscape gives the full-height player and portrait the 16:9 strip; any other orientation
     * value leaves the layout as it is.
     */
    private void checkConfigurationOri(int value){
        if(value==Configuration.ORIENTATION_LANDSCAPE)
            makeFullScreenPlayer();
        else if(value==Configuration.ORIENTATION_PORTRAIT)
            makeSmallPlayer();
    }
    /**
     * Anchors the player below the top bar and lets it fill the remaining height.
     */
    private void makeFullScreenPlayer(){
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)findViewById(Ids.playerLayout).getLayoutParams();
        layoutParams.addRule(RelativeLayout.BELOW,Ids.topBar);
        layoutParams.height= LinearLayout.LayoutParams.MATCH_PARENT;
        findViewById(Ids.playerLayout).setLayoutParams(layoutParams);
    }

    /**
     * Drops the below-top-bar rule and sets a 16:9 height from the screen width: 1080 px wide
     * gives 1080 × 0.5625 = 607.5, truncated to 607 px.
     */
    private void makeSmallPlayer(){
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)findViewById(Ids.playerLayout).getLayoutParams();
        layoutParams.removeRule(RelativeLayout.BELOW);

        layoutParams.height= (int) (getScreenWidth(this)*.5625);
        findViewById(Ids.playerLayout).setLayoutParams(layoutParams);
    }

    /**
     * Shows the icon for the current rotationMode; called after each toggle and on resume.
     */
    private void updateRotationIcon() {
        switch (rotationMode) {
            case 0:
                ((ImageView) findViewById(Ids.rotateButton)).setImageResource(DrawableRes2.rotateAuto);
                break;
            case 1:
                ((ImageView) findViewById(Ids.rotateButton)).setImageResource(DrawableRes2.rotateLandscape);
                break;
            case 2:
                ((ImageView) findViewById(Ids.rotateButton)).setImageResource(DrawableRes2.rotatePortrait);

                break;
            default:
                ((ImageView) findViewById(Ids.rotateButton)).setImageResource(DrawableRes2.rotateFallback);

        }
    }

    /**
     * The promotion flag wins over contentType; otherwise interactive and nvod are recognised
     * case-insensitively and every other type reports vod. The value tags bookmarks, panels and
     * parental requests.
     */
    @Override
    public String getContentType() {
        if(isContentPromotion) return "promotion";
        else if(contentType.equalsIgnoreCase("interactive")) return "interactive";
        else if(contentType.equalsIgnoreCase("nvod")) return "nvod";
        else return "vod";
    }

    /**
     * The context must be an Activity or the cast throws ClassCastException; the sizes are the
     * display's current pixel metrics.
     */
    public int getScreenHeight(Context context){
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    public int getScreenWidth(Context context){
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    /**
     * When shouldCheckParental is set, player setup is replaced by getUserActivity, and
     * super.initializePlayer is not reached from here.
     */
    @Override
    public void initializePlayer() {
        if(!shouldCheckParental)
            super.initializePlayer();
        else{
            getUserActivity();
        }
    }

    @Override
    public void onCancelToggleParentalDialog() {

    }

    /**
     * The rotate button cycles 0 → 1 → 2 → 0 (sensor, landscape, portrait), requests that
     * orientation, toasts its name and updates the icon; other views go to the parent handler.
     */
    @Override
    public void onClick(View v) {
        if(v.getId() == Ids.rotateButton){
            String message = "";
            if (rotationMode == 0) {
                rotationMode = 1;
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                message = "نمایش افقی";
            } else if(rotationMode == 1){
                rotationMode = 2;
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                message = "نمایش عمودی";

            }else {
                rotationMode = 0;
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                message = "نمایش وابسته به سنسور دستگاه";
            }
            Toast.makeText(VodPlayerActivity.this, message, Toast.LENGTH_SHORT).show();
            updateRotationIcon();
            return;
        }else
            super.onClick(v);
    }

    /**
     * Applies the new orientation's player layout after the parent has handled the change.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        checkConfigurationOri(newConfig.orientation);
    }

    /**
     * Mirrors the lock state into the options panel when it exists; a panel created later reads
     * isContentLocked from its arguments instead.
     */
    @Override
    public void onContentLockedChanged(boolean isLocked) {
        super.onContentLockedChanged(isLocked);
        if(rightPanel != null)
            rightPanel.setParentalProtected(isLocked);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The small 16:9 layout is applied first, whatever the current orientation.
        makeSmallPlayer();
        // An intent state of 1 requests landscape but stores mode 2, so the rotate icon shows
        // portrait and the next tap goes to sensor mode.
        rotationMode = getIntent().getIntExtra("state", 0);
        if(rotationMode == 1){
            rotationMode = 2;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        // Missing extras default to -1, which keeps the skip button hidden and the countdown
        // dialog from appearing.
        titleSequenceStart = getIntent().getLongExtra("INTENT_TITLE_SEQUENCE_START", -1);
        titleSequenceEnd = getIntent().getLongExtra("INTENT_TITLE_SEQUENCE_END", -1);
        endCreditsStart = getIntent().getLongExtra("INTENT_END_CREDITS_START", -1);
        skipIntroButton = findViewById(Ids.skipIntroButton);

        skipIntroButton.setVisibility(View.GONE);
        // Skipping seeks straight to titleSequenceEnd, where positionChecker would also hide the
        // button.
        skipIntroButton.setOnClickListener(v -> {
            // رفتن به انتهای دنباله‌ی تیتراژ
            player.seekTo(titleSequenceEnd);
            skipIntroButton.setVisibility(View.GONE);
        });

        playerContainer = findViewById(Ids.playerContainer);
        subtitleButton= findViewById(Ids.subtitleButton);

        bookmarkButton = findViewById(Ids.bookmarkButton);
        progressView = findViewById(Ids.bookmarkProgress);
        playerContainer.setVisibility(View.VISIBLE);
        // Only logged-in users can bookmark, and only after the first 10 whole seconds: 10,999 ms
        // gives 10 and is refused, 11,000 ms gives 11 and is saved. The button is swapped for the
        // progress view until saveBookmark's callback restores it.
        bookmarkButton.setOnClickListener(v -> {
            if (BaseActivity.isLoginUser(this)) {
                int timeS = (int) (Math.max(0, player.getCurrentPosition()) / 1000);
                if (timeS > 10) {
                    bookmarkButton.setVisibility(View.GONE);
                    progressView.setVisibility(View.VISIBLE);
                    saveBookmark(timeS);
                } else {
                    Toast.makeText(VodPlayerActivity.this, "امکان نشانه گذاری بعد از 10 ثانیه اول می باشد", Toast.LENGTH_LONG).show();
                }
            } else {
                // الزام ورود به حساب کاربری
                SystemHelper.showLoginDialog(VodPlayerActivity.this);
            }
        });
        subtitleButton.setOnClickListener(this::onSubtitlesButtonClick);
        try {
            // Screen tracking failures are swallowed, so they cannot stop the activity from
            // starting.
            PlayerTracker.trackScreen("vod/play/" + contentId + "/"
                    + contentName);
        } catch (Exception e) {
        }
        // Preselects the first subtitle; a null or empty list leaves selectedSubtitle null through
        // the caught exception.
        try {
            selectedSubtitle = subtitles.get(0);
        } catch (Exception e) {
        }
    }

    /**
     * Removes all three pending runnables so none of them touches the activity after it is
     * destroyed.
     */
    @Override
    protected void onDestroy() {
        positionHandler.removeCallbacks(positionChecker);
        pollHandler.removeCallbacks(pollingTask);
        countdownHandler.removeCallbacks(countdownRunnable);
        super.onDestroy();
    }

    /**
     * Starts one details fetch whose callback remembers the requested id; SeriesDataCallback
     * compares that id with the playing contentId to choose between the next episode and a first
     * episode. It returns early only when the activity is both finishing and destroyed, and errors
     * raised while sending are swallowed.
     */
    void requestVodDetails(int contentId) {
        if(isFinishing() && isDestroyed()) return;
        try {
            AppController
                    .getEncryptedRestApiService()
                    .fetchVodById(contentId, new VodDetailsCallback(this, contentId));
        } catch (Exception e) {
        }
    }

    /**
     * Creates the share and suggest panel on the first request and returns the same instance
     * afterwards.
     */
    @Override
    public PanelFragment onLeftPanelRequest() {
        if (leftPanel == null)
            leftPanel = new ShareSuggestPanel();
        return leftPanel;
    }

    /**
     * Updates the options panel, confirms with a toast and closes the parental dialog;
     * onParentalRemoved does the same for removal.
     */
    @Override
    public void onParentalAdded(int contentId, String message) {
        rightPanel.setParentalProtected(true);
        AppToast.makeText(this, "قفل سرپرست با موفقیت افزوده شد", Toast.LENGTH_SHORT).show();
        ToggleParentalDialog.dismiss(this);
    }

    @Override
    public void onParentalRemoved(int contentId, String message) {
        rightPanel.setParentalProtected(false);
        AppToast.makeText(this, "قفل سرپرست با موفقیت حذف شد", Toast.LENGTH_SHORT).show();
        ToggleParentalDialog.dismiss(this);
    }

    /**
     * Only READY matters. During an ad it installs one listener, replacing the previous one so
     * listeners do not pile up, that waits for READY outside an ad; otherwise it restarts
     * pollingTask and, unless an advertisement is playing, checks the last bookmark and restarts
     * positionChecker.
     */
    @Override
    public void onPlaybackStateChanged(int state) {
        super.onPlaybackStateChanged(state);
        if (state == Player.STATE_READY) {

            if (player.isPlayingAd()) {
                adPlaying = true;
                if (adReadyListener != null) player.removeListener(adReadyListener);
                // Every override but onPlayerStateChanged only calls the interface default.
                player.addListener(adReadyListener = new Player.Listener() {
                    @Override
                    public void onAudioAttributesChanged(AudioAttributes audioAttributes) {
                        Player.Listener.super.onAudioAttributesChanged(audioAttributes);
                    }

                    @Override
                    public void onAudioSessionIdChanged(int audioSessionId) {
                        Player.Listener.super.onAudioSessionIdChanged(audioSessionId);
                    }

                    @Override
                    public void onAvailableCommandsChanged(Player.Commands availableCommands) {
                            Player.Listener.super.onAvailableCommandsChanged(availableCommands);
                    }

                    @Override
                    public void onCues(List<Cue> cues) {
                            Player.Listener.super.onCues(cues);
                    }

                    @Override
                    public void onDeviceInfoChanged(DeviceInfo deviceInfo) {
                            Player.Listener.super.onDeviceInfoChanged(deviceInfo);
                    }

                    @Override
                    public void onDeviceVolumeChanged(int volume, boolean muted) {
                            Player.Listener.super.onDeviceVolumeChanged(volume, muted);
                    }

                    @Override
                    public void onEvents(Player player, Player.Events events) {
                            Player.Listener.super.onEvents(player, events);
                        }

                    @Override
                    public void onIsLoadingChanged(boolean isLoading) {
                            Player.Listener.super.onIsLoadingChanged(isLoading);
                    }

                    @Override
                    public void onIsPlayingChanged(boolean isPlaying) {
                            Player.Listener.super.onIsPlayingChanged(isPlaying);
                    }

                    @Override
                    public void onLoadingChanged(boolean isLoading) {
                            Player.Listener.super.onLoadingChanged(isLoading);
                    }

                    @Override
                    public void onMediaItemTransition(MediaItem mediaItem, int reason) {
                            Player.Listener.super.onMediaItemTransition(mediaItem, reason);
                    }

                    @Override
                    public void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
                            Player.Listener.super.onMediaMetadataChanged(mediaMetadata);
                    }

                    @Override
                    public void onMetadata(Metadata metadata) {
                            Player.Listener.super.onMetadata(metadata);
                    }

                    @Override
                    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
                            Player.Listener.super.onPlayWhenReadyChanged(playWhenReady, reason);
                    }

                    @Override
                    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
                        Player.Listener.super.onPlaybackParametersChanged(playbackParameters);
                    }

                    @Override
                    public void onPlaybackStateChanged(int playbackState) {
                        Player.Listener.super.onPlaybackStateChanged(playbackState);
                    }

                    @Override
                    public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {
                            Player.Listener.super.onPlaybackSuppressionReasonChanged(playbackSuppressionReason);
                    }

                    @Override
                    public void onPlayerError(ExoPlaybackException error) {
                            Player.Listener.super.onPlayerError(error);
                    }

                    @Override
                    public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
                            Player.Listener.super.onPositionDiscontinuity(oldPosition, newPosition, reason);
                    }

                    @Override
                    public void onPositionDiscontinuity(int reason) {
                            Player.Listener.super.onPositionDiscontinuity(reason);

                    }

                    @Override
                    public void onRenderedFirstFrame() {
                            Player.Listener.super.onRenderedFirstFrame();
                    }

                    @Override
                    public void onRepeatModeChanged(int repeatMode) {
                            Player.Listener.super.onRepeatModeChanged(repeatMode);
                    }

                    @Override
                    public void onSeekProcessed() {
                            Player.Listener.super.onSeekProcessed();
                    }

                    @Override
                    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
                            Player.Listener.super.onShuffleModeEnabledChanged(shuffleModeEnabled);
                    }

                    @Override
                    public void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {
                            Player.Listener.super.onSkipSilenceEnabledChanged(skipSilenceEnabled);
                    }

                    @Override
                    public void onStaticMetadataChanged(List<Metadata> metadataList) {
                            Player.Listener.super.onStaticMetadataChanged(metadataList);
                    }

                    @Override
                    public void onSurfaceSizeChanged(int width, int height) {
                            Player.Listener.super.onSurfaceSizeChanged(width, height);

                    }

                    @Override
                    public void onTimelineChanged(@NonNull Timeline timeline, int reason) {
                            Player.Listener.super.onTimelineChanged(timeline, reason);
                    }

                    @Override
                    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
                            Player.Listener.super.onTimelineChanged(timeline, manifest, reason);
                    }

                    @Override
                    public void onTracksChanged(@NonNull TrackGroupArray trackGroups, @NonNull TrackSelectionArray trackSelections) {
                            Player.Listener.super.onTracksChanged(trackGroups, trackSelections);
                    }

                    @Override
                    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
                        Player.Listener.super.onVideoSizeChanged(width, height, unappliedRotationDegrees, pixelWidthHeightRatio);
                    }

                    @Override
                    public void onVideoSizeChanged(@NonNull VideoSize videoSize) {
                        Player.Listener.super.onVideoSizeChanged(videoSize);
                    }

                    @Override
                    public void onVolumeChanged(float volume) {
                        Player.Listener.super.onVolumeChanged(volume);
                    }

                    @Override
                    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                        // When the main content reaches READY after the ad, adPlaying is cleared
                        // and the bookmark check and skip-intro loop start; pollingTask is started
                        // only by the non-ad branch of the outer method.
                        if(Player.STATE_READY == playbackState) {
                            if(!player.isPlayingAd()) {
                                adPlaying = false;
                                if(!isAdvertisementPlaying()) {
                                    checkLastBookmark();
                                    positionHandler.removeCallbacks(positionChecker);
                                    positionHandler.post(positionChecker);

                                }
                            }
                        }
                    }
                });

            } else {
                adPlaying = false;
                // Removing before posting keeps a single polling chain when READY is reached
                // repeatedly.
                pollHandler.removeCallbacks(pollingTask);
                pollHandler.post(pollingTask);
                if (!isAdvertisementPlaying()) {
                    checkLastBookmark();
                    positionHandler.removeCallbacks(positionChecker);
                    positionHandler.post(positionChecker);

                }
            }
        }
    }

    /**
     * A jump outside an ad clears adPlaying and checks the last bookmark again.
     */
    @Override
    public void onPositionDiscontinuity(int reason) {

        if(!player.isPlayingAd()) {
            adPlaying = false;
            checkLastBookmark();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateRotationIcon();
    }

    /**
     * Created once, with the lock state at that moment passed as ARGUMENT_IS_PARENTAL_PROTECTED;
     * later changes reach it through setParentalProtected.
     */
    @Override
    public PanelFragment onRightPanelRequest() {
        if (rightPanel == null) {
            rightPanel = new OptionsMenuPanel();
            Bundle extras = new Bundle();
            extras.putBoolean("ARGUMENT_IS_PARENTAL_PROTECTED", isContentLocked());
            rightPanel.setArguments(extras);
        }
        return rightPanel;
    }

    /**
     * Sends the position in seconds for this content. A successful reply always shows the server's
     * message, but the position joins bookmarks, the list the bookmarks panel receives, only when
     * the body's status code is 200. Failures show the error toast; either way the progress view
     * is swapped back for the button.
     */
    private void saveBookmark(final int position) {
        AppController
                .getEncryptedRestApiService()
                .addBookmark(getId(), getContentType(), position, new Callback<AddBookmarkOutput>() {
                    @Override
                    public void onFailure(Call<AddBookmarkOutput> call, Throwable t) {
                        showErrorToast();
                        progressView.setVisibility(View.GONE);
                        bookmarkButton.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onResponse(Call<AddBookmarkOutput> call, Response<AddBookmarkOutput> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            if (response.body().getStatusCode() == 200) {
                                bookmarks.add(position);
                            }
                            Toast.makeText(VodPlayerActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        } else {
                            showErrorToast();
                        }
                        progressView.setVisibility(View.GONE);
                        bookmarkButton.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * Reports the resume position in whole seconds each time the activity stops, unless an ad is
     * playing; e.g. 125,900 ms is sent as 125. The reply and any failure are ignored.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (!adPlaying) {
            int seconds = (int) (getUnknownResumePosition() / 1000L);
            AppController
                    .getEncryptedRestApiService()
                    .addLastBookmark(getId(), getContentType(), seconds, new Callback<AddBookmarkOutput>() {
                        @Override
                        public void onFailure(Call<AddBookmarkOutput> call, Throwable t) {

                        }

                        @Override
                        public void onResponse(Call<AddBookmarkOutput> call, Response<AddBookmarkOutput> response) {

                        }
                    });
        }
    }


    /**
     * Matches commands case-insensitively in a fixed order; panel commands only fill fragment and
     * bundle, which are applied once at the end through updatePanel. The target is consulted only
     * after every known command has failed to match, and then only for the cafe sender name.
     */
    @Override
    public void sendCommand(String target, String command, Object extra) {
        PanelFragment fragment = null;
        Bundle bundle = null;
        if (command.equalsIgnoreCase("MENU_SHARE")) {
            fragment = new WatchOptionsPanel();
            bundle = new Bundle();
            bundle.putInt("ARGUMENT_CONTENT_ID", getId());
            bundle.putString("ARGUMENT_CONTENT_TYPE", getContentType());
            bundle.putString("ARGUMENT_CONTENT_NAME", getName());
        } else if (command.equalsIgnoreCase("MENU_CONTENT_DETAILS")) {
            fragment = new MediaInfoPanel();
            bundle = new Bundle();
            bundle.putString("ARGUMENT_TITLE", getName());
            bundle.putString("ARGUMENT_DESCRIPTION", getDescription());
            bundle.putString("ARGUMENT_COVER_THUMB_LINK", getCoverThumbUrl());
        } else if (command.equalsIgnoreCase("MENU_SUGGESTION")) {
            fragment = new SuggestionPanelFragment();
            bundle = new Bundle();
            bundle.putInt("CONTENT_ID", getId());
            bundle.putString("CONTENT_TYPE", getContentType());
            bundle.putString("CONTENT_GENRE", "");
        } else if (command.equalsIgnoreCase("MENU_ADD_PARENTAL")) {
            // A new parental dialog is built only when none is showing, so repeated menu taps do
            // not stack dialogs.
            if (parentalDialog == null || !parentalDialog.isShowing) {
                parentalDialog = new ToggleParentalDialog();
                parentalDialog.setContentId(getId());
                parentalDialog.setContentType(getContentType());
                parentalDialog.setIsAddParental(true);
                ToggleParentalDialog.show2(this, parentalDialog);
            }
        } else if (command.equalsIgnoreCase("MENU_REMOVE_PARENTAL")) {
            if (parentalDialog == null || !parentalDialog.isShowing) {
                parentalDialog = new ToggleParentalDialog();
                parentalDialog.setContentId(getId());
                parentalDialog.setContentType(getContentType());
                parentalDialog.setIsAddParental(false);
                ToggleParentalDialog.show2(this, parentalDialog);
            }
        } else if (command.equalsIgnoreCase("COMMAND_SEEK_TO_POSITION")) {
            try {
                // extra must be a boxed int of seconds, e.g. 90 seeks to 90,000 ms; a null or
                // another type throws and the command is dropped silently.
                player.seekTo((long) ((int) extra) * 1000L);
            } catch (Throwable t) {
                return;
            }

        }else if (command.equalsIgnoreCase("MENU_BOOKMARKS")) {
            fragment = new BookmarksPanelFragment();
            bundle = new Bundle();
            bundle.putInt("content_id", getId());
            bundle.putString("type", getContentType());
            // Passes the bookmarks list that saveBookmark appends to.
            bundle.putIntegerArrayList("ARGUMENT_BOOKMARKS", bookmarks);
        }
        else if (command.equalsIgnoreCase("MENU_SUBTITLES")) {
            // With no subtitles the button is hidden and nothing opens.
            if(subtitles == null || subtitles.isEmpty()) {
                subtitleButton.setVisibility(View.GONE);
                return;
            }
            // The dialog is built once with the list at that moment and reused; its listener keeps
            // selectedSubtitle and the subtitle view's visibility in step.
            if(subtitleDialog == null) {
                subtitleDialog = new SubtitleDialogFragment(subtitles, new SubtitleDialogFragment.OnSubtitleSelectedListener() {
                    @Override
                    public void onReset() {
                        selectedSubtitle = null;
                        if (simpleExoPlayerView != null && simpleExoPlayerView.getSubtitleView() != null) {
                            simpleExoPlayerView.getSubtitleView().setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onSubtitleSelected(Subtitle subtitle) {
                        selectedSubtitle = subtitle;
                        if(simpleExoPlayerView != null && simpleExoPlayerView.getSubtitleView() != null) {
                            simpleExoPlayerView.getSubtitleView().setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
            // Opens only when not already showing, preselecting the current subtitle.
            if(!subtitleDialog.showing) subtitleDialog.show(this, selectedSubtitle);
        }else if(target.equals(getResources().getString(Styles.cafeSenderName))) {
            // Commands from the cafe sender, matched against a string resource, each open
            // CafeAfcActivity with a type extra; famTv is sent as lowercase famtv, and other
            // commands do nothing.
            if(command.equalsIgnoreCase("coffeplay")) {
                Intent intent = new Intent(VodPlayerActivity.this, CafeAfcActivity.class);
                intent.putExtra("type", "coffeplay");
                startActivity(intent);
            } else if(command.equalsIgnoreCase("campaign")) {
                Intent intent = new Intent(VodPlayerActivity.this, CafeAfcActivity.class);
                intent.putExtra("type", "campaign");
                startActivity(intent);
            } else if(command.equalsIgnoreCase("afc")) {
                Intent intent = new Intent(VodPlayerActivity.this, CafeAfcActivity.class);
                intent.putExtra("type", "afc");
                startActivity(intent);
            }else if(command.equalsIgnoreCase("famTv")) {
                Intent intent = new Intent(VodPlayerActivity.this, CafeAfcActivity.class);
                intent.putExtra("type", "famtv");
                startActivity(intent);
            }
        }
        // Only the panel commands reach here with a fragment; the others have already acted or
        // returned.
        if (fragment != null) {
            fragment.setArguments(bundle);
            updatePanel(fragment);
        }
    }

}
