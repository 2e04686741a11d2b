/*
 * Provides the shared base for ExoPlayer video screens. In onCreate it reads the play-link model,
 * subtitles, ad URL and content identifiers from the launching Intent and binds the controller
 * widgets. buildMediaSource turns a URI into a media source and can layer WebVTT subtitle tracks
 * and IMA ads onto it. Player callbacks drive the buffering spinner, the decoder-error toasts and,
 * at the end of playback, a recommendations dialog whose choice fetches a new link and episode and
 * opens a new player with them. Volume is owned by the seek bar: keys, mute and unmute all move
 * its progress, and its listener writes the music stream volume.
 */
package com.privator.app.fam.player.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Toast;

import com.privator.app.fam.api.model.output.EpisodeDetailsOutput;
import com.privator.app.fam.api.model.playLink.Link;
import com.privator.app.fam.api.model.playLink.PlayLinkModel;
import com.privator.app.fam.api.model.playLink.PlayLinkOutput;
import com.privator.app.fam.api.model.playLink.Recommendation;
import com.privator.app.fam.api.model.structure.Subtitle;
import com.privator.app.fam.api.model.structure.Vod;
import com.privator.app.fam.app.AppController;
import com.privator.app.fam.app.PreferenceStore;
import com.privator.app.fam.dialog.ListDialog;
import com.privator.app.fam.DrawableRes2;
import com.privator.app.fam.Ids;
import com.privator.app.fam.Styles;
import com.privator.app.fam.player.custom.CustomSimpleExoPlayerView;
import com.privator.app.fam.player.custom.PlayerControlView;
import com.privator.app.fam.player.helper.ExoPlayerOpenHelper;
import com.privator.app.fam.ui.activity.BaseUiActivity;
import com.privator.app.fam.ui.custom.view.ErrorHandlerView;
import com.privator.app.fam.ui.custom.view.LoadingImageView;
import com.privator.app.fam.ui.custom.view.textview.TextViewIranYekan;
import com.privator.app.fam.ui.helper.OpenHelper;
import com.privator.app.fam.util.AppToast;
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.R;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.ext.ima.ImaAdsLoader;
import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MergingMediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.SingleSampleMediaSource;
import com.google.android.exoplayer2.source.ads.AdsMediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.ui.AdViewProvider;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.util.MimeTypes;
import com.google.android.exoplayer2.util.Util;
import com.google.gson.JsonObject;

import java.io.File;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the player event, controller visibility and controller action listeners itself, so
 * one instance receives click, playback and controller callbacks; the controller action methods
 * below are empty hooks that subclasses can override.
 */
public abstract class BasePlayerActivity extends BaseUiActivity implements View.OnClickListener, Player.EventListener, PlayerControlView.ControllerVisibilityListener, PlayerControlView.ActionListener {

    protected CustomSimpleExoPlayerView simpleExoPlayerView;
    private AspectRatioFrameLayout aspectRatioFrameLayout;
    protected Handler mainHandler;
    protected boolean shouldAutoPlay;
    /**
     * Scratch window that onTimelineChanged reuses when it queries the last timeline window.
     */
    protected Timeline.Window window;
    private AudioManager audioManager;
    /**
     * Subtitle list taken from the Intent; it stays null when the extra is absent.
     */
    public ArrayList<Subtitle> subtitles;
    /**
     * Set at the first buffering state and cleared only by resetAspectRatioWatcher.
     */
    boolean hasFirstFullSize = false;
    /**
     * Index into the four resize modes cycled by cycleAspectRatio: 0 fit, 1 fill, 2 fixed height,
     * 3 fixed width. It starts at fit.
     */
    int aspectRatioMode = 0;

    /**
     * One meter shared by every instance, handed to the application's data source factory only
     * when buildDataSourceFactory(true) is called.
     */
    protected static final DefaultBandwidthMeter BANDWIDTH_METER = new DefaultBandwidthMeter();

    public SimpleExoPlayer player;
    /**
     * Set by onPlayerError for any error; nothing in this class clears it.
     */
    public boolean playerNeedsSource;

    /**
     * Kept up to date by onTimelineChanged.
     */
    protected boolean isTimelineStatic;

    protected String contenttype;
    protected int contentid;

    /**
     * Starts empty, but onCreate overwrites it with the Intent extra, which may be null; the ad
     * branch uses TextUtils.isEmpty, so a null or empty value both skip ads.
     */
    protected String adUrl = "";

    /**
     * Only one ads loader is kept: buildMediaSource releases the previous one before building
     * another, and onDestroy releases the last one.
     */
    private ImaAdsLoader imaAdsLoader;

    public static final String INTENT_PLAY_LINK_MODEL = "INTENT_PLAY_LINK_MODEL";
    public static final String INTENT_SUBTITLE = "INTENT_SUBTITLE";

    /**
     * Deserialized from the Intent; showInteractiveDialog reads its recommendations and content
     * id.
     */
    public PlayLinkModel playLinkModel;
    protected ImageView iconQuality;
    protected ImageView iconAspectRatio;
    protected ImageView iconVolume;
    protected ImageView iconHeart;
    protected View loadingHeart;
    protected View iconPlay;
    protected View iconPause;

    protected View iconFastForward;
    protected View iconRewind;
    protected View iconBack;
    protected View overlay;
    protected ImageView imgOverlay;
    protected SeekBar seekVolume;

    protected ErrorHandlerView errorHandlerView;
    protected View loading;

    public ImageView imgCenterPlay;
    protected LoadingImageView imgPreview;

    private int count = 0;

    private int maxVolumeMusic;
    /**
     * Stream volume read just before each setVolume write, so after mute() it holds the level to
     * return to.
     */
    private int preVolumeMusic = 0;

    /**
     * Installed as the process-wide default cookie handler in onCreate.
     */
    protected static final CookieManager DEFAULT_COOKIE_MANAGER;

    static {
        // ACCEPT_ORIGINAL_SERVER keeps only cookies whose domain matches the server that sent
        // them.
        DEFAULT_COOKIE_MANAGER = new CookieManager();
        DEFAULT_COOKIE_MANAGER.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    /**
     * Extra keys; onCreate reads these same strings as literals rather than through the constants.
     */
    public static final String Intent_content_type = "contentType";
    public static final String Intent_content_id = "contentId";
    public static final String Intent_bundleAdUrl = "adUrl";

    /**
     * Auto-hide delay that showController applies every time it shows the controls.
     */
    private static final int CONTROLLER_SHOW_TIMEOUT_MS = 5000;
    /**
     * Mirrors the controller view's visibility as reported through onVisibilityChange;
     * toggleController decides from it.
     */
    private boolean controllerVisibility = false;


    /**
     * Sends one log record with the content id, content type, stored user id ("unknown" if unset),
     * the current time as Date.toString text, the "android" platform tag, a session source label
     * and the given position. Both callbacks are empty, so the request's outcome has no effect on
     * playback.
     */
    @Override
    public void PassData (long currentPosition) {

        String phonenumber = PreferenceStore.getStringOrDefault(this, "PREFERENCE_STORAGE_USER_PROFILE", "PREFERENCE_USER_ID", "unknown");
        Date currentTime = Calendar.getInstance().getTime();
        AppController.getEncryptedRestApiService().sendLog(String.valueOf(contentid), contenttype, phonenumber, String.valueOf(currentPosition),
                String.valueOf(currentTime), "android",getString(Styles.sessionSourceLabel),
                new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {

                    }
                });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(requestContentView());

        try {
            // Any exception here, including one thrown inside showTraficView, is swallowed, so the
            // rest of onCreate still runs.
            playLinkModel = (PlayLinkModel)
                    getIntent().getSerializableExtra(INTENT_PLAY_LINK_MODEL);
            // Subtitles are assigned only when the extra exists; otherwise the field stays null.
            if (getIntent().getParcelableArrayListExtra(INTENT_SUBTITLE) != null)
                subtitles = getIntent().getParcelableArrayListExtra(INTENT_SUBTITLE);

            showTraficView(playLinkModel);

        } catch (Exception ignored) {
        }

        try {
            Intent startedIntent = getIntent();
            // Missing extras give null strings and a contentId of 0.
            adUrl = startedIntent.getStringExtra("adUrl");
            contenttype = startedIntent.getStringExtra("contentType");
            contentid = startedIntent.getIntExtra("contentId", 0);
        }
        catch (Exception ignored) {}

        // Activity and SDK initialisation.
        mainHandler = new Handler();
        // Autoplay is enabled by default for the player that subclasses create.
        shouldAutoPlay = true;

        window = new Timeline.Window();

        // Replaces the JVM-wide default cookie handler only when it is not already the shared
        // manager, so later launches leave it in place.
        if (CookieHandler.getDefault() != DEFAULT_COOKIE_MANAGER) {
            CookieHandler.setDefault(DEFAULT_COOKIE_MANAGER);
        }


        // The player view takes focus so that key events reach it, and this activity listens for
        // its controller visibility changes and button actions.
        simpleExoPlayerView = findViewById(Ids.playerView);
        simpleExoPlayerView.requestFocus();
        simpleExoPlayerView.setControllerVisibilityListener(this);
        simpleExoPlayerView.setControllerActionListener(this);

        iconPlay = findViewById(Ids.iconPlay);
        iconPause = findViewById(Ids.iconPause);
        iconFastForward = findViewById(Ids.iconFastForward);
        iconRewind = findViewById(Ids.iconRewind);
        iconBack = findViewById(Ids.iconBack);
        imgCenterPlay = findViewById(Ids.imgCenterPlay);
        imgPreview = findViewById(Ids.imgPreview);
        View vHeart = findViewById(Ids.iconHeart);
        // Optional widgets are null-checked, so a layout without them still loads; each widget
        // that is present routes its clicks to onClick.
        if (vHeart != null) {
            iconHeart = (ImageView) vHeart;
            iconHeart.setOnClickListener(this);
        }
        loadingHeart = findViewById(Ids.loadingHeart);
        if (loadingHeart != null)
            loadingHeart.setOnClickListener(this);

        View vQuality = findViewById(Ids.iconQuality);
        if (vQuality != null) {
            iconQuality = (ImageView) vQuality;
            iconQuality.setOnClickListener(this);
            // The quality icon starts hidden.
            iconQuality.setVisibility(View.GONE);
        }

        View vAspectRatio = findViewById(Ids.iconAspectRatio);
        if (vAspectRatio != null) {
            iconAspectRatio = (ImageView) vAspectRatio;
            iconAspectRatio.setOnClickListener(this);
        }

        View vSeekVolume = findViewById(Ids.seekVolume);
        if (vSeekVolume != null)
            seekVolume = (SeekBar) vSeekVolume;

        iconVolume = (ImageView) findViewById(Ids.iconVolume);
        if (iconVolume != null)
            iconVolume.setOnClickListener(this);


        overlay = findViewById(Ids.overlay);
        loading = findViewById(Ids.loading);

        imgOverlay = findViewById(Ids.imgOverlay);

        aspectRatioFrameLayout = findViewById(Ids.aspectRatioFrameLayout);

        // The seek bar's maximum is set to the music stream's maximum before its progress is set,
        // so one unit of progress is one stream volume step.
        audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
        maxVolumeMusic = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        seekVolume.setMax(maxVolumeMusic);
        // Every progress change ends in setVolume, whether it comes from touch or from setProgress
        // in increaseVolume, mute and the rest, so the seek bar is the only path to the stream
        // volume.
        seekVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                setVolume(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Setting the initial progress also fires the listener, which writes the current volume
        // back and picks the icon.
        seekVolume.setProgress(currentVolume);
        if (currentVolume == 0) {
            iconVolume.setImageResource(DrawableRes2.iconVolumeMute);
        }

    }

    public void showImgCenterPlay() {
        if (imgCenterPlay != null)
            imgCenterPlay.setVisibility(View.VISIBLE);
    }

    public void goneImgCenterPlay() {
        if (imgCenterPlay != null)
            imgCenterPlay.setVisibility(View.GONE);
    }

    public void showImgPreview() {
        if (imgPreview != null)
            imgPreview.setVisibility(View.VISIBLE);
    }

    public void goneImgPreview() {
        if (imgPreview != null)
            imgPreview.setVisibility(View.GONE);
    }

    /**
     * Layout resource set as the content view before any findViewById call here, so it must
     * contain the player view and the seek bar.
     */
    protected abstract int requestContentView();



    /**
     * Gets a data source factory from the application and passes the shared bandwidth meter only
     * when asked; HLS and subtitle loading ask for it, SmoothStreaming and DASH do not.
     */
    protected DataSource.Factory buildDataSourceFactory(boolean useBandwidthMeter) {
        return ((AppController) getApplication()).buildDataSourceFactory(useBandwidthMeter ? BANDWIDTH_METER : null);
    }

    /**
     * Picks a source factory from the inferred content type, merges in subtitle tracks, then wraps
     * the result in an ads source when an ad URL exists and withAds is set. A non-empty
     * overrideExtension replaces inference from the URI; for example "m3u8" is checked as ".m3u8"
     * and selects HLS. tryMetDrm reaches only the progressive path.
     */
    protected MediaSource buildMediaSource(Uri uri, ArrayList<Subtitle> subtitles, boolean withAds,
                                           String overrideExtension, boolean tryMetDrm, ExoPlayer exoPlayer) {

        // Each call registers another listener on the given player; on STATE_ENDED it hides the ad
        // overlay view if the overlay frame contains one.
        exoPlayer.addListener(new Player.Listener() {

            @Override
            public void onPlaybackStateChanged(@Player.State int state) {
                if (state == Player.STATE_ENDED) {
                    // Hide the ad overlay once playback has ended
                    if (simpleExoPlayerView != null && simpleExoPlayerView.getOverlayFrameLayout() != null && simpleExoPlayerView.getOverlayFrameLayout().findViewById(R.id.exo_ad_overlay) != null)
                        simpleExoPlayerView.getOverlayFrameLayout().findViewById(R.id.exo_ad_overlay).setVisibility(View.GONE);
                }
            }
        });

        int type = TextUtils.isEmpty(overrideExtension) ? Util.inferContentType(uri) : Util.inferContentType("." + overrideExtension);
        MediaSource mediaSource = null;
        switch (type) {
            case C.TYPE_SS:
                mediaSource = new SsMediaSource.Factory(
                        buildDataSourceFactory(false))
                        .createMediaSource(MediaItem.fromUri(uri));
                break;
            case C.TYPE_DASH:
                mediaSource = new DashMediaSource.Factory(
                        buildDataSourceFactory(false))
                        .createMediaSource(MediaItem.fromUri(uri));
                break;
            case C.TYPE_HLS:
                mediaSource = new HlsMediaSource.Factory(
                        buildDataSourceFactory(true))
                        .createMediaSource(MediaItem.fromUri(uri));
                break;
            // Progressive content goes through the application's encrypted data source factory
            // rather than the bandwidth-metered one.
            case C.TYPE_OTHER:
                mediaSource = new ProgressiveMediaSource.Factory(
                        ((AppController) getApplication()).generateEncryptedDataSourceFactory(tryMetDrm))
                        .createMediaSource(MediaItem.fromUri(uri));
                break;
            default: {
                break;
            }
        }
        // Any type without a case above leaves the source null and fails here.
        if (mediaSource == null)
            throw new IllegalStateException("Unsupported type: " + type);


        // Subtitles
        if (subtitles != null && !subtitles.isEmpty()) {


            // The video source comes first, followed by one WebVTT single-sample source for each
            // subtitle with a non-empty URL, labelled with its language. C.TIME_UNSET leaves each
            // subtitle's duration unknown.
            List<MediaSource> sources = new ArrayList<>();
            sources.add(mediaSource);


            for (Subtitle subtitle : subtitles) {
                if (!TextUtils.isEmpty(subtitle.getUrl())) {
                    MediaItem.Subtitle subtitleItem =
                            new MediaItem.Subtitle(
                                    Uri.parse(subtitle.getUrl()),
                                    MimeTypes.TEXT_VTT,
                                    subtitle.getLang()); /* Subtitle language. */

                    MediaSource subtitleSource = new SingleSampleMediaSource.Factory(buildDataSourceFactory(true)).createMediaSource(subtitleItem, C.TIME_UNSET);
                    sources.add(subtitleSource);
                }
            }

            // If every subtitle URL was empty, the merge still happens with the video as its only
            // source.
            mediaSource = new MergingMediaSource(sources.toArray(new MediaSource[0]));
        }


        // Ads
        if (!TextUtils.isEmpty(adUrl) && withAds) {
            // Ads need both a non-empty adUrl and withAds; the IMA settings ask for the "fa"
            // language code for the ad UI.
            ImaSdkSettings settings = ImaSdkFactory.getInstance().createImaSdkSettings();
            settings.setLanguage("fa");

            // A loader left from an earlier call is released before the new one is built, so only
            // one stays attached to a player.
            if (imaAdsLoader != null) {
                imaAdsLoader.release();
            }
            imaAdsLoader = new ImaAdsLoader.Builder(this).setImaSdkSettings(settings).build();

            imaAdsLoader.setPlayer(exoPlayer);

            DataSpec adTagUri = new DataSpec(Uri.parse(adUrl));
            // A new random id on each call, so every ads source built here gets its own ad
            // playback state instead of one tied to the content.
            String contentId = UUID.randomUUID().toString();

            // Ads are inserted around the source, merged or not, and the ad UI is drawn into the
            // player view's overlay frame.
            return new AdsMediaSource(mediaSource, adTagUri, contentId, new DefaultMediaSourceFactory(buildDataSourceFactory(false)), imaAdsLoader, new AdViewProvider() {

                @Override
                public ViewGroup getAdViewGroup() {
                    return simpleExoPlayerView.getOverlayFrameLayout();
                }
            });
        }

        return mediaSource;
    }

    /**
     * Returns true only for paths that start with "file" in any letter case and whose parent
     * folder name does not start with "FamVideo". For such paths it is the complement of
     * isLocalAesMode; both return false for other paths. For example, a file whose parent folder
     * is "FamVideo2" gives false here and true there.
     */
    protected boolean isLocalXorMode(String videoPath) {
        if (videoPath.toLowerCase().startsWith("file")) {
            File file = new File(videoPath);
            String folder = file.getParentFile().getName();

            if (folder.startsWith("FamVideo")) {
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }

    }


    /**
     * Clamps the level to 0..maxVolumeMusic, saves the current stream volume in preVolumeMusic,
     * writes the new level with sound and vibration suppressed, and shows the mute icon at 0 or
     * the volume-on icon otherwise. With a maximum of 15, a request of 20 becomes 15 and -1
     * becomes 0.
     */
    public void setVolume(int volume) {
        if (volume > maxVolumeMusic) {
            volume = maxVolumeMusic;
        }
        if (volume < 0) {
            volume = 0;
        }
        preVolumeMusic = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);

        if (volume == 0) {
            iconVolume.setImageResource(DrawableRes2.iconVolumeMute);
        } else {
            iconVolume.setImageResource(DrawableRes2.iconVolumeOn);
        }

    }

    /**
     * Moves the seek bar one step, so its listener calls setVolume; the seek bar keeps progress
     * within 0..max at both ends.
     */
    public void increaseVolume() {
        seekVolume.setProgress(seekVolume.getProgress() + 1);
    }
    public void decreaseVolume() {
        seekVolume.setProgress(seekVolume.getProgress() - 1);
    }
    public boolean isMute() {
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0;
    }

    /**
     * Restores the level saved by the last setVolume, which after mute() is the level before
     * muting. If that saved level is 0, it uses half the maximum; for example, a maximum of 15
     * gives 7 by integer division.
     */
    public void unMute() {
        if (preVolumeMusic != 0)
            seekVolume.setProgress(preVolumeMusic);
        else {
            seekVolume.setProgress(maxVolumeMusic / 2);
        }
    }
    public void mute() {
        seekVolume.setProgress(0);
    }
    public void toggleController() {
        if (isControllerVisible()) {
            hideController();
        } else {
            showController();
        }
    }
    public boolean isControllerVisible() {
        return controllerVisibility;
    }

    /**
     * Every key press first shows the controller. Volume keys are consumed here and move the seek
     * bar rather than going to the system. Other keys go to the default dispatch and then to the
     * player view if the default did not handle them.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            showController();
            int keyCode = event.getKeyCode();
            if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                increaseVolume();
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                decreaseVolume();
                return true;
            }
        }
        return super.dispatchKeyEvent(event) || simpleExoPlayerView.handleKeyEvent(event);
    }

    /**
     * Re-applies full screen through the inherited setWindowFullScreen each time the window
     * regains focus.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            setWindowFullScreen();
        }
    }

    /**
     * Sets the show timeout to -1 instead of CONTROLLER_SHOW_TIMEOUT_MS.
     */
    protected void showControllerInfinite() {
        simpleExoPlayerView.setControllerShowTimeoutMs(-1);
        simpleExoPlayerView.showController();
    }

    /**
     * Resets the timeout to 5000 ms before showing, replacing any -1 set by
     * showControllerInfinite.
     */
    protected void showController() {
        simpleExoPlayerView.setControllerShowTimeoutMs(CONTROLLER_SHOW_TIMEOUT_MS);
        simpleExoPlayerView.showController();
    }

    protected void hideController() {
        simpleExoPlayerView.hideController();
    }


    // Handle Event
    @Override
    public void onPlayClick() {

    }

    @Override
    public void onPauseClick() {

    }

    @Override
    public void onPreviousClick() {

    }

    @Override
    public void onNextClick() {

    }

    @Override
    public void onRewindClick() {

    }

    @Override
    public void onFastForwardClick() {

    }

    @Override
    public void onSeekTo(long positionMs) {
        new StringBuilder().append("SeekTo: ").append(String.valueOf(positionMs));
    }

    @Override
    public void onSeekToBySeekBar(long positionMs) {
        new StringBuilder().append("onSeekToBySeekBar: ").append(String.valueOf(positionMs));
    }

    /**
     * Dispatches by view id to the icon handlers and ignores any other id, so subclasses change
     * behaviour by overriding those handlers.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == Ids.iconQuality) {
            onChangeQualityClick();
        } else if (id == Ids.iconAspectRatio) {
            onAspectRatioClick();
        } else if (id == Ids.iconHeart) {
            onHeartClick();
        } else if (id == Ids.iconVolume) {
            onVolumeClick();
        }
    }

    @Override
    public void onVisibilityChange(int visibility) {
        controllerVisibility = (visibility == View.VISIBLE) ? true : false;
    }

    /**
     * The timeline counts as static when it has at least one window and its last window is not
     * dynamic; an empty timeline gives false.
     */
    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {
        isTimelineStatic = !timeline.isEmpty()
                && !timeline.getWindow(timeline.getWindowCount() - 1, window).isDynamic;
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
    }

    /**
     * On the first buffering state it sets hasFirstFullSize. When playback ends it shows the
     * controller and the recommendations dialog. The loading view is visible only while buffering
     * and hidden in every other state.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        if (!hasFirstFullSize && playbackState == Player.STATE_BUFFERING) {
            hasFirstFullSize = true;
        }
        if (playbackState == Player.STATE_ENDED) {
            showController();
            showInteractiveDialog();
        }
        if (loading != null) {
            loading.setVisibility(playbackState == Player.STATE_BUFFERING ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Only decoder initialisation failures produce a toast, for one of three cases: the decoder
     * query failed, no secure decoder is available, or no decoder exists for the mime type. Every
     * error, toasted or not, sets playerNeedsSource and shows the controller.
     */
    @Override
    public void onPlayerError(ExoPlaybackException e) {
        String errorString = null;
        Throwable cause = e.getCause();
        if (cause instanceof MediaCodecRenderer.DecoderInitializationException) {
            MediaCodecRenderer.DecoderInitializationException decoderInitializationException =
                    (MediaCodecRenderer.DecoderInitializationException) cause;
            if (decoderInitializationException.getCause() instanceof MediaCodecUtil.DecoderQueryException) {
                errorString = getString(Styles.errorQueryingDecoders);
            } else if (decoderInitializationException.secureDecoderRequired) {
                errorString = getString(Styles.errorNoSecureDecoder, decoderInitializationException.mimeType);
            } else {
                errorString = getString(Styles.errorNoDecoder, decoderInitializationException.mimeType);
            }
        }
        if (errorString != null) {
            showToast(errorString);
        }
        playerNeedsSource = true;
        showController();
    }


    /**
     * Moves focus to whichever of the play or pause icons is visible, checking play first; if
     * neither is visible, focus does not change.
     */
    protected void setPlayPauseFocus() {
        if (iconPlay.getVisibility() == View.VISIBLE) {
            iconPlay.requestFocus();
        } else if (iconPause.getVisibility() == View.VISIBLE) {
            iconPause.requestFocus();
        }
    }

    /**
     * In this class it only shows the controller.
     */
    public void onHeartClick() {
        showController();
    }

    /**
     * In this class it only shows the controller.
     */
    public void onChangeQualityClick() {
        showController();
    }

    /**
     * Always dismisses and drops any open dialog first, so calls from onResume and
     * onConfigurationChanged rebuild it for the current orientation. When the play link has no
     * recommendation items, the field stays null and those callbacks do not reopen it.
     */
    private void showInteractiveDialog() {
        if (interactiveDialog != null) {
            interactiveDialog.dismiss();
            interactiveDialog = null;
        }

        if (playLinkModel != null &&
                playLinkModel.getRecommendation() != null &&
                playLinkModel.getRecommendation().getItems() != null &&
                !playLinkModel.getRecommendation().getItems().isEmpty()) {
            final Recommendation model = playLinkModel.getRecommendation();

            // Each recommendation item becomes a dialog item with its episode id, name and poster,
            // in the same order.
            ArrayList<ListDialog.DialogItem> items = new ArrayList<>();
            for (int i = 0; i < model.getItems().size(); i++) {
                Recommendation.ReccomendationItem recommendationItem = model.getItems().get(i);
                items.add(new ListDialog.DialogItem(recommendationItem.getEpisodeId(),
                        recommendationItem.getEpisodeName(), recommendationItem.getEpisodePoster()));
            }

            // Any orientation other than landscape, including undefined, is passed to the dialog
            // as portrait.
            int orientation = getResources().getConfiguration().orientation;
            if (orientation != Configuration.ORIENTATION_LANDSCAPE) {
                orientation = Configuration.ORIENTATION_PORTRAIT;
            }

            interactiveDialog = new ListDialog(this,
                    new ListDialog.ItemListener() {
                        @Override
                        public void onItemSelected(ListDialog.DialogItem model) {
                            // Selection goes ahead only when the inherited login check returns
                            // true, and it passes exitAfterChoosingOption as true.
                            if (isLoginUser_showLoginDialogIfNeeded()) {
                                boolean exitAfterChoosingOption = true;
                                onItemSelected(model, exitAfterChoosingOption);
                            }
                        }

                        @Override
                        public void onTitleClick() {

                        }

                        @Override
                        public void onDismiss() {

                        }

                        private void onItemSelected(ListDialog.DialogItem model, boolean exitAfterChoosingOption) {
                            requestInteractiveLink(model, exitAfterChoosingOption);
                        }

                        private void requestInteractiveLink(final ListDialog.DialogItem model,
                                                            final boolean exitAfterChoosingOption) {
                            // Loading is shown before each request and dismissed first in each of
                            // its callbacks.
                            showLoading();

                            // Requests the play link for the chosen answer, sending the item id,
                            // the "interactive" kind and the current content id.
                            AppController.getEncryptedRestApiService().fetchPlayLinkSelectAnswer(model.getId(), "interactive", playLinkModel.getContentId(), new Callback<PlayLinkOutput>() {
                                @Override
                                public void onResponse(Call<PlayLinkOutput> call, Response<PlayLinkOutput> responseLink) {
                                    dismissLoading();

                                    // Success needs both an HTTP success and a body status code of
                                    // 200. A body with another code shows its own message, a
                                    // missing body shows a generic toast, and an HTTP error or
                                    // network failure shows the error view.
                                    if (responseLink.isSuccessful()) {
                                        if (responseLink.body() != null &&
                                                responseLink.body().getStatusCode() == 200) {
                                            // When false, it opens the chosen content's details
                                            // page and closes this player instead of playing.
                                            if (!exitAfterChoosingOption) {
                                                // Open the content details page of the chosen item
                                                OpenHelper.openContentDetails(BasePlayerActivity.this, model.getId(), OpenHelper.BaseContentType.InterActive);
                                                BasePlayerActivity.this.finish();
                                            } else {
                                                // Fetch the episode details and play it right away
                                                showLoading();

                                                // Fetches the episode so a Vod can be built from it
                                                // and started with the new link; its outcomes follow
                                                // the same rules as the link request.
                                                AppController.getEncryptedRestApiService().fetchEpisodeById(model.getId(),
                                                        new Callback<EpisodeDetailsOutput>() {
                                                            @Override
                                                            public void onResponse(Call<EpisodeDetailsOutput> call, Response<EpisodeDetailsOutput> response) {
                                                                dismissLoading();

                                                                if (response.isSuccessful()) {
                                                                    if (response.body() != null &&
                                                                            response.body().getStatusCode() == 200) {
                                                                        try {
                                                                            // The Vod takes the first link of the play-link
                                                                            // response. An empty links list, or any other
                                                                            // failure in these steps, lands in the catch and
                                                                            // shows a toast instead of starting playback.
                                                                            Vod vod = new Vod(response.body().getResponse());
                                                                            vod.setPlayLink(responseLink.body().getResponse().getLinks().get(0).getLink());
                                                                            ExoPlayerOpenHelper.startVodPlayer(BasePlayerActivity.this, vod, "",
                                                                                    responseLink.body().getResponse(), "interactive");
                                                                            // This player finishes right after the new one is
                                                                            // started, so the new player takes its place.
                                                                            BasePlayerActivity.this.finish();
                                                                        } catch (Exception ignored) {
                                                                            Toast.makeText(BasePlayerActivity.this, "خطایی در روند درخواست رخ داده است", Toast.LENGTH_SHORT).show();
                                                                        }

                                                                    } else if (response.body() != null) {
                                                                        Toast.makeText(BasePlayerActivity.this, response.body().getMessage(), Toast.LENGTH_LONG).show();
                                                                    } else {
                                                                        Toast.makeText(BasePlayerActivity.this, "خطا در اجرای درخواست", Toast.LENGTH_SHORT).show();
                                                                    }
                                                                } else {
                                                                    showErrorView();
                                                                }
                                                            }

                                                            @Override
                                                            public void onFailure(Call<EpisodeDetailsOutput> call, Throwable t) {
                                                                dismissLoading();
                                                                showErrorView();
                                                            }
                                                        });
                                            }
                                        } else if (responseLink.body() != null) {
                                            Toast.makeText(BasePlayerActivity.this, responseLink.body().getMessage(), Toast.LENGTH_LONG).show();
                                        } else {
                                            Toast.makeText(BasePlayerActivity.this, "خطا در اجرای درخواست", Toast.LENGTH_SHORT).show();
                                        }

                                    } else {
                                        showErrorView();
                                    }
                                }

                                @Override
                                public void onFailure(Call<PlayLinkOutput> call, Throwable t) {
                                    dismissLoading();

                                    showErrorView();
                                }
                            });
                        }


                    }).setContent(model.getQuestionText(), items, orientation).show();


        }
    }

    /**
     * Non-null from a successful showInteractiveDialog until the next rebuild; onResume and
     * onConfigurationChanged use it as the signal to rebuild.
     */
    ListDialog interactiveDialog;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (interactiveDialog != null) {
            showInteractiveDialog();
        }
    }


    public void showOverlayImage () {
        if (imgOverlay != null)
            imgOverlay.setVisibility(View.VISIBLE);
    }

    public void hideOverlayImage() {
        if (imgOverlay != null)
            imgOverlay.setVisibility(View.GONE);
    }

    public ImageView getOverlayImage () {
        return imgOverlay;
    }

    public boolean isFullScreen() {
        // FLAG_FULLSCREEN is 1024 (0x400), so the masked value equals 1024 exactly when the flag
        // is set.
        if ((getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == 1024) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * True only for "file" paths whose parent folder name starts with "FamVideo"; the folder check
     * is case-sensitive, while the "file" prefix check is not.
     */
    protected boolean isLocalAesMode(String path) {
        if (path.toLowerCase().startsWith("file")) {
            File file = new File(path);
            String folder = file.getParentFile().getName();
            if (folder.startsWith("FamVideo")) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Clears the flag so that the next buffering state sets it again.
     */
    protected void resetAspectRatioWatcher() {
        hasFirstFullSize = false;
    }


    @Override
    protected void onResume() {
        super.onResume();

        if (interactiveDialog != null) {
            showInteractiveDialog();
        }
    }

    @Override
    protected void onDestroy() {
        // Detaches the player from the ads loader before releasing it, and does both before the
        // superclass teardown.
        if (imaAdsLoader != null) {
            imaAdsLoader.setPlayer(null);
            imaAdsLoader.release();
            imaAdsLoader = null;
        }
        super.onDestroy();
    }

    /**
     * Decides from the live stream volume rather than from the icon: at 0 it restores the volume,
     * otherwise it mutes, in both cases through the seek bar.
     */
    public void onVolumeClick() {
        showController();
        if(isMute()) {
            unMute();
        } else {
            mute();
        }
    }
    public void onAspectRatioClick() {
        showController();
        cycleAspectRatio();
    }
    /**
     * Advances one mode per click and wraps after 3, so from the initial fit state the first click
     * selects fill. Each mode shows its own toast, then sets the resize mode. For example, 3
     * becomes 4, which wraps to 0 (fit).
     */
    private void cycleAspectRatio() {
        aspectRatioMode++;
        if (aspectRatioMode == 4) {
            aspectRatioMode = 0;
        }
        switch (aspectRatioMode) {
            case 0:
                AppToast.makeText(getBaseContext(), "متناسب با طول و عرض تصویر", Toast.LENGTH_SHORT).show();
                aspectRatioFrameLayout.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
                break;
            case 1:
                AppToast.makeText(getBaseContext(), "تمام صفحه", Toast.LENGTH_SHORT).show();
                aspectRatioFrameLayout.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
                break;
            case 2:
                AppToast.makeText(getBaseContext(), "متناسب با عرض تصویر", Toast.LENGTH_SHORT).show();
                aspectRatioFrameLayout.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT);
                break;
            case 3:
                AppToast.makeText(getBaseContext(), "متناسب با طول تصویر", Toast.LENGTH_SHORT).show();
                aspectRatioFrameLayout.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH);
                break;
        }
    }

    /**
     * Shows the traffic banner only when the model and its operator data exist. The text joins the
     * operator name and the traffic status text, each only when non-empty. A traffic status of 0
     * adds an extra phrase and shows the buy button; any other value hides the button. The banner
     * hides after 6500 ms or when the close button is tapped.
     */
    public void showTraficView(PlayLinkModel playLinkModel) {
        if (playLinkModel != null && playLinkModel.getOperatorData() != null) {
            final StringBuilder sb = new StringBuilder();
            if (!TextUtils.isEmpty(playLinkModel.getOperatorData().getName())) {
                sb.append("اپراتور: ").append(playLinkModel.getOperatorData().getName());
            }
            if (!TextUtils.isEmpty(playLinkModel.getTrafficStatusTxt())) {
                sb.append(" ترافیک: ").append(playLinkModel.getTrafficStatusTxt());
            }

            final View trafficView = findViewById(Ids.trafficView);
            trafficView.setVisibility(View.VISIBLE);
            TextViewIranYekan txtTrafficInfo = (TextViewIranYekan) trafficView.findViewById(Ids.txtTrafficInfo);
            ImageView imgClose = (ImageView) trafficView.findViewById(Ids.imgClose);
            TextViewIranYekan txtBuy = (TextViewIranYekan) trafficView.findViewById(Ids.txtBuy);
            if (playLinkModel.getTrafficStatus() == 0) {
                sb.append(" - ترافیک نیم\u200cبها با ");
                txtBuy.setVisibility(View.VISIBLE);
            } else {
                txtBuy.setVisibility(View.GONE);
            }
            // The buy button opens the packages page through the inherited goToPackagesPage with
            // argument 0.
            txtBuy.setOnClickListener(this::openPackagesPage);
            imgClose.setOnClickListener(v -> {
                hideViewFromClick(trafficView, v);
            });
            txtTrafficInfo.setText(sb.toString());
            // The Handler is bound to the calling thread's looper; when called from onCreate that
            // is the main thread, so the delayed hide runs there.
            new Handler().postDelayed(() -> {
                hideView(trafficView);
            }, 6500);
        }
    }

    /**
     * The clicked view is not used; this helper and hideView both only set the banner to GONE.
     */
    private static void hideViewFromClick(final View trafficView, View view) {
        trafficView.setVisibility(View.GONE);
    }

    private static void hideView(final View trafficView) {
        trafficView.setVisibility(View.GONE);
    }

    /**
     * Adapts the click listener signature to goToPackagesPage.
     */
    private void openPackagesPage(View v) {
        goToPackagesPage(0);
    }
}
