/*
 * Runs background audio playback of an Aod's items as an Android foreground service built on
 * ExoPlayer. Each track change goes through readyMusic, which tears down and rebuilds the player,
 * the broadcast receivers, the one-second position timer and the ongoing notification; playMusic
 * then starts playback. Notification buttons, headphone unplugging and audio focus changes feed
 * back into the same play, pause, next, previous and stop methods. Static fields hold the current
 * Aod, playing item, shuffle order and repeat and shuffle settings, so screens can read them
 * without binding. Progress and state changes go out through MusicPlayerEventBus, and plain local
 * files have their header switched between scrambled and readable as the player state changes.
 */
package com.privator.app.fam.musicPlayer;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.privator.app.fam.R;
import com.privator.app.fam.api.model.structure.Aod;
import com.privator.app.fam.api.model.structure.SerialItem;
import com.privator.app.fam.app.AppController;
import com.privator.app.fam.service.DownloaderService;
import com.privator.app.fam.ui.offlineGalleryPackage.OfflineGalleryActivity;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.util.Util;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.privator.app.fam.app.PreferenceStore;
import com.privator.app.fam.util.AppToast;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import media.AodFileUtils;

import player.MusicPlayerEventBus;
import player.MusicPlayerListener;

/**
 * The service is its own player listener, event bus listener and audio focus listener, so player
 * events, bus events and focus changes all arrive at this one instance.
 */
public class MusicPlayerService extends Service implements Player.EventListener, MusicPlayerListener, AudioManager.OnAudioFocusChangeListener {
    public static final String INTENT_AOD_CONTENT = "INTENT_AOD_CONTENT";
    /**
     * These action strings are both what the notification buttons broadcast and what
     * registerNotificationReceiver filters on, so changing one value silently disconnects its
     * button.
     */
    public static final String NOTIFY_NEXT = "example.sample.musicplayerpractice.next";
    public static final String NOTIFY_PAUSE = "example.sample.musicplayerpractice.pause";
    public static final String NOTIFY_PLAY = "example.sample.musicplayerpractice.play";
    public static final String NOTIFY_PREVIOUS = "example.sample.musicplayerpractice.previous";
    public static final String NOTIFY_STOP = "example.sample.musicplayerpractice.stop";
    /**
     * Set by playMusic, pauseMusic and the READY state callback; showNotification uses it to
     * choose between the play and pause buttons.
     */
    public static boolean audioPlaying = false;
    /**
     * Static, but startPositionTimer cancels any existing timer before creating one, so only one
     * timer is referenced at a time.
     */
    public static Timer positionTimer;
    /**
     * Stays RepeatAlbum until loadSettings runs, whose stored default index 0 maps to NoRepeat
     * instead.
     */
    public static RepeatStatus repeatStatus = RepeatStatus.RepeatAlbum;
    public static boolean serviceRunning = false;
    public static boolean shuffleEnabled = false;
    public static Aod currentAod = null;
    public static SerialItem playingItem = null;
    /**
     * A random permutation built by setAod and left unchanged until the next setAod, so next and
     * previous walk the same shuffled order for the whole album.
     */
    public static List<SerialItem> shuffledItems = null;
    /**
     * Simple class name of the screen that should open from the notification; showNotification
     * calls equalsIgnoreCase on it, so it must be set before any notification is shown.
     */
    public static String notifClassName;
    public final IBinder binder = new LocalBinder();
    /**
     * Makes only the first onStartCommand read the Aod from its intent; later start commands keep
     * the current album.
     */
    public boolean firstStart = true;
    /**
     * Counts player errors since the last BUFFERING or READY state; onPlayerError uses it to
     * decide between retrying and stopping.
     */
    public int errorCount = 0;
    public boolean active = false;
    public boolean audioFocusLost = false;
    /**
     * Records whether audio was playing when focus was lost, so regaining focus resumes only
     * playback the loss interrupted.
     */
    public boolean resumeAfterFocus = false;
    /**
     * Pauses on the system's becoming-noisy broadcast, which Android sends when output is about to
     * switch to the speaker, such as when headphones are unplugged.
     */
    public BroadcastReceiver noisyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            pauseMusic();
        }
    };
    /**
     * True from startServices until teardown. It guards every player call, so pause, play and seek
     * do nothing while no player is set up.
     */
    public boolean playerReady = false;
    public SimpleExoPlayer player;
    public DefaultTrackSelector trackSelector;
    /**
     * Set when a new player is created and cleared only after prepare succeeds, so an empty play
     * link leaves it set for the next initializePlayer call.
     */
    public boolean playerNeedsSource;
    public boolean shouldAutoPlay;
    /**
     * Cached poster for the notification, reused while lastPosterLink is unchanged.
     */
    public Bitmap albumArt = null;
    public boolean isTimelineStatic;
    /**
     * windowIndex, resumePositionMs and shouldAutoPlay are saved by releasePlayer and read back
     * when initializePlayer creates the next player.
     */
    public int windowIndex;
    public long resumePositionMs;
    public DataSource.Factory mediaDataSourceFactory;
    public AudioManager audioManager;
    /**
     * Holds the poster link last requested from Glide, so notification rebuilds for the same
     * poster skip reloading it.
     */
    public String lastPosterLink = "";
    public BroadcastReceiver notificationReceiver = null;
    /**
     * Reused as the output object for Timeline.getWindow in releasePlayer, so no new window is
     * allocated on each release.
     */
    public Timeline.Window window;
    public Handler mainHandler;
    public String playlink;
    /**
     * A no-argument Handler binds to the Looper of the thread that creates it, here the main
     * thread where the service is built, so timer ticks from the Timer thread are turned into
     * alertMusicPosition calls on the thread that uses the player.
     */
    public final Handler positionHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            alertMusicPosition();
        }
    };
    /**
     * One static meter, shared by every data source factory built with useBandwidthMeter set to
     * true.
     */
    public static final DefaultBandwidthMeter BANDWIDTH_METER = new DefaultBandwidthMeter();
    public MediaSourceEventListener sourceListener = null;
    public MediaSourceEventListener trackListener = null;
    public DrmSessionManager drmManager = null;
    public boolean pendingFlag = false;

    /**
     * Lets the anonymous TimerTask reach this instance's position handler.
     */
    public static Handler getHandler(MusicPlayerService musicPlayerService) {
        return musicPlayerService.positionHandler;
    }

    /**
     * Index 1 gives RepeatAlbum and 2 gives RepeatMusic; 0 and anything else, including 3, give
     * NoRepeat, which is what lets changeRepeatStatus wrap around.
     */
    public static RepeatStatus repeatFromIndex(int v) {
        switch (v) {
            case 1:
                return RepeatStatus.RepeatAlbum;
            case 2:
                return RepeatStatus.RepeatMusic;
            default:
                return RepeatStatus.NoRepeat;
        }
    }

    public static Aod getAod() {
        return currentAod;
    }

    public static String getNotifClassName() {
        return notifClassName;
    }

    public static SerialItem getPlayingItem() {
        return playingItem;
    }

    public static RepeatStatus getRepeateStatus() {
        return repeatStatus;
    }

    public static boolean getShuffleStatus() {
        return shuffleEnabled;
    }

    public static boolean isAudioPlaying() {
        return audioPlaying;
    }

    public static boolean isServiceRunning() {
        return serviceRunning;
    }

    public static int repeatToIndex(RepeatStatus rs) {
        switch (rs) {
            case RepeatAlbum:
                return 1;
            case RepeatMusic:
                return 2;
            default:
                return 0;
        }
    }

    /**
     * Restores the persisted shuffle flag and repeat index into the static fields; with nothing
     * stored, shuffle is off and repeat is NoRepeat.
     */
    public static void loadSettings(Context context) {
        shuffleEnabled = PreferenceStore.getBoolean2(context, "PREFERENCE_STORAGE_CONFIG", "PREFERENCE_MUSIC_SHUFFLE_STATUS", false);
        repeatStatus = repeatFromIndex(PreferenceStore.getInt(context, "PREFERENCE_STORAGE_CONFIG", "PREFERENCE_MUSIC_REPEAT_STATUS", 0));
    }

    /**
     * Stores the album and builds shuffledItems by repeatedly moving a random element out of a
     * copy of the item list. For items A, B and C, picks of 1, 1 and 0 give B, then C (from A, C),
     * then A, so the order is B, C, A.
     */
    public static void setAod(Aod aod2) {
        currentAod = aod2;
        List<SerialItem> tempShuffle = new ArrayList();
        tempShuffle.addAll(aod2.getSerialItems());
        shuffledItems = new ArrayList();
        while (tempShuffle.size() > 0) {
            // The modulo keeps the index within the items still left, so each pass picks a
            // different remaining item and the loop ends once the copy is empty.
            int index = Math.abs(AppController.getRandom().nextInt()) % tempShuffle.size();
            shuffledItems.add(tempShuffle.get(index));
            tempShuffle.remove(index);
        }
    }

    public static void setNotifClassName(String cname) {
        notifClassName = cname;
    }

    /**
     * Reports position and duration to the bus once per timer tick; before the player is ready
     * nothing is sent, and a missing player reports 0 for both.
     */
    public void alertMusicPosition() {
        if (this.playerReady) {
            long duration;
            long position;
            SimpleExoPlayer exoPlayer = this.player;
            if (exoPlayer == null) {
                duration = 0;
            } else {
                duration = exoPlayer.getDuration();
            }
            SimpleExoPlayer currentPlayer = this.player;
            if (currentPlayer == null) {
                position = 0;
            } else {
                position = currentPlayer.getCurrentPosition();
            }
            MusicPlayerEventBus.seekTo(position, duration);
        }
    }

    public void changeRepeatStatus() {
        // Advances through the index cycle: NoRepeat 0 to RepeatAlbum 1, to RepeatMusic 2, then 3,
        // which repeatFromIndex maps back to NoRepeat. The new index is persisted before the
        // static field and the bus are updated.
        RepeatStatus newRepeat = repeatFromIndex(repeatToIndex(repeatStatus) + 1);
        PreferenceStore.putInt(this, "PREFERENCE_STORAGE_CONFIG", "PREFERENCE_MUSIC_REPEAT_STATUS", repeatToIndex(newRepeat));
        repeatStatus = newRepeat;
        Log.d("PLAYER_SERVICE", "SETTINGS Repeat changed to " + repeatStatus);
        MusicPlayerEventBus.settingsChanged();
    }

    /**
     * Flips shuffle and persists it; the shuffled order itself is not rebuilt here, it comes from
     * the last setAod.
     */
    public void changeShuffleStatus() {
        shuffleEnabled = !shuffleEnabled;
        PreferenceStore.putBoolean(this, "PREFERENCE_STORAGE_CONFIG", "PREFERENCE_MUSIC_SHUFFLE_STATUS", shuffleEnabled);
        Log.d("PLAYER_SERVICE", "SETTINGS Shuffle changed to " + shuffleEnabled);
        MusicPlayerEventBus.settingsChanged();
    }

    /**
     * Runs only when not already set up, so receivers are registered once per setup.
     * showNotification runs before initializePlayer and reads playingItem, so readyMusic assigns
     * the item before calling this.
     */
    public final void startServices() {
        if (!this.playerReady) {
            this.playerReady = true;
            startPositionTimer();
            MusicPlayerEventBus.register(this);
            registerNotificationReceiver();
            registerNoisyReceiver();
            showNotification();
            initializePlayer();
        }
    }

    /**
     * Requests permanent focus on the music stream.
     */
    public final void requestAudioFocus() {
        // The AudioManager is kept in a field so onDestroy can abandon the same focus request.
        this.audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        AudioManager audioManager = this.audioManager;
        if (audioManager != null) {
            audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
    }

    public final void registerNoisyReceiver() {
        // The action string is the system's audio-becoming-noisy broadcast.
        IntentFilter filter = new IntentFilter("android.media.AUDIO_BECOMING_NOISY");
        registerReceiver(this.noisyReceiver, filter);
    }

    public final void registerNotificationReceiver() {
        // A fresh receiver is created on every registration, and each notification action is
        // mapped to the matching playback method.
        this.notificationReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                switch (action) {
                    case NOTIFY_PREVIOUS:
                        previousMusic();
                        return;
                    case NOTIFY_NEXT:
                        nextMusic();
                        return;
                    case NOTIFY_PAUSE:
                        pauseMusic();
                        return;
                    case NOTIFY_PLAY:
                        playMusic(false);
                        return;
                    case NOTIFY_STOP:
                        stopMusic();
                        return;
                    default:
                        Log.e("PLAYER_SERVICE", "No appropriate method found to handle " + action + " action.");
                        return;
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(NOTIFY_PREVIOUS);
        filter.addAction(NOTIFY_PLAY);
        filter.addAction(NOTIFY_PAUSE);
        filter.addAction(NOTIFY_NEXT);
        filter.addAction(NOTIFY_STOP);
        // RECEIVER_NOT_EXPORTED keeps other apps from sending these control actions to the
        // receiver; the notification's PendingIntents are sent under this app's identity, so its
        // buttons still reach it.
        ContextCompat.registerReceiver(this, this.notificationReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Guarded by playerReady, so receivers are unregistered only after startServices registered
     * them. playerReady is cleared last, after the player is released.
     */
    public final void teardown() {
        if (this.playerReady) {
            unregisterNotificationReceiver();
            unregisterNoisyReceiver();
            stopPositionTimer();
            MusicPlayerEventBus.delete(this);
            removeNotification();
            stopForeground(true);
            releasePlayer();
            this.playerReady = false;
        }
    }

    /**
     * Content types follow ExoPlayer: 0 DASH, 1 SmoothStreaming, 2 HLS, 4 other. Only type 4 uses
     * the app's data source that can read encrypted files.
     */
    public MediaSource buildMediaSource(Uri uri, String overrideExtension, boolean isEncrypted) {
        int type;
        // A given extension replaces the URI for type detection; a leading dot is added, so "m3u8"
        // is checked as ".m3u8".
        if (TextUtils.isEmpty(overrideExtension)) {
            type = Util.inferContentType(uri);
        } else {
            type = Util.inferContentType("." + overrideExtension);
        }
        switch (type) {
            case 0:
                return new DashMediaSource.Factory(new DefaultDashChunkSource.Factory(this.mediaDataSourceFactory), buildDataSourceFactory(false)).createMediaSource(MediaItem.fromUri(uri));
            case 1:
                return new SsMediaSource.Factory(new DefaultSsChunkSource.Factory(this.mediaDataSourceFactory), buildDataSourceFactory(false)).createMediaSource(MediaItem.fromUri(uri));
            case 2:
                return new HlsMediaSource.Factory(this.mediaDataSourceFactory).createMediaSource(MediaItem.fromUri(uri));
            case 4:
                // The encrypted flag only matters for progressive files; DASH, SmoothStreaming and
                // HLS sources always use the plain factories.
                return new ProgressiveMediaSource.Factory(((AppController) getApplication()).generateEncryptedDataSourceFactory(isEncrypted), new DefaultExtractorsFactory()).createMediaSource(MediaItem.fromUri(uri));
            default:
                throw new IllegalStateException("Unsupported type: " + type);
        }
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // Focus-loss codes in AudioManager are negative and gain codes are positive. The playing
        // state is captured before pauseMusic clears it; a second loss while already paused sets
        // the flag to false, so no resume follows.
        if (focusChange < 0) {
            this.resumeAfterFocus = isAudioPlaying();
            pauseMusic();
            this.audioFocusLost = true;
            return;
        }
        this.audioFocusLost = false;
        if (this.resumeAfterFocus) {
            playMusic(false);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return this.binder;
    }

    @Override
    public void onCreate() {
        Log.d("PLAYER_SERVICE", "OnCreate");
        super.onCreate();
        requestAudioFocus();
        // Media data is loaded through a factory that reports to the shared bandwidth meter; DASH
        // and SmoothStreaming manifests use a factory without it.
        this.mediaDataSourceFactory = buildDataSourceFactory(true);
        this.window = new Timeline.Window();
    }

    @Override
    public void onDestroy() {
        Log.d("PLAYER_SERVICE", "onDestroy");
        // teardown releases the player and receivers first, then focus is abandoned and the
        // running flag is cleared.
        this.active = false;
        teardown();
        if (this.audioManager != null) {
            this.audioManager.abandonAudioFocus(this);
        }
        serviceRunning = false;
        super.onDestroy();
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters params) {
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        this.errorCount = errorCount + 1;
        // While an Aod is set, errors 1 to 8 only try to recover, and the ninth consecutive error
        // resets the count and stops playback. With no Aod set, errors never stop the service.
        if (currentAod == null || errorCount < 9) {
            try {
                String str = this.playlink;
                if (str != null && str.toLowerCase().startsWith("file")) {
                    String path = Uri.parse(this.playlink).getPath();
                    Objects.requireNonNull(path);
                    // For an existing plain local file whose audio cannot be read, xorFileIfNeeded
                    // with false rewrites the header and restarts the player; any other error is
                    // left for the next attempt.
                    if (new File(path).exists() && !AodFileUtils.isAodEncryptedFile(this.playlink)) {
                        xorFileIfNeeded(this.playlink, false);
                        return;
                    }
                    return;
                }
                return;
            } catch (Exception e) {
                return;
            }
        }
        this.errorCount = 0;
        stopMusic();
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int state) {
        try {
            String str = this.playlink;
            // For plain local files, every state except IDLE asks for the scrambled header and
            // IDLE asks for the readable one; any failure while checking the file is ignored so
            // state handling below still runs.
            if (str != null && str.toLowerCase().startsWith("file")) {
                String path = Uri.parse(this.playlink).getPath();
                Objects.requireNonNull(path);
                if (new File(path).exists() && !AodFileUtils.isAodEncryptedFile(this.playlink)) {
                    xorFileIfNeeded(this.playlink, state != Player.STATE_IDLE);
                }
            }
        } catch (Exception e) {
        }
        // Reaching BUFFERING or READY means loading works again, so the consecutive error count
        // starts over.
        if (state == Player.STATE_BUFFERING || state == Player.STATE_READY) {
            this.errorCount = 0;
        }
        // READY with playWhenReady set means playing, otherwise paused; audioPlaying is synced to
        // it and the matching bus event is sent.
        if (state == Player.STATE_READY) {
            audioPlaying = playWhenReady;
            if (isAudioPlaying()) {
                MusicPlayerEventBus.play(playingItem);
            } else {
                MusicPlayerEventBus.pause(playingItem);
            }
        } else if (state == Player.STATE_ENDED) {
            switch (repeatStatus) {
                case NoRepeat:
                    // NoRepeat follows whichever list next and previous use. For 5 items with the
                    // last one (index 4) ending, 4 is not below 4, so the track rewinds and pauses
                    // instead of wrapping to the first item.
                    List<SerialItem> selectedList = shuffleEnabled ? shuffledItems : currentAod.getSerialItems();
                    if (selectedList.indexOf(playingItem) < selectedList.size() - 1) {
                        nextMusic();
                        return;
                    }
                    if (this.player != null) {
                        seekToMusic(0);
                        pauseMusic();
                        return;
                    }
                    return;
                case RepeatAlbum:
                    // nextMusic wraps from the last item to the first, which repeats the album.
                    nextMusic();
                    return;
                case RepeatMusic:
                    // RepeatMusic rewinds the same player and keeps playing instead of reloading
                    // the item.
                    if (this.player != null) {
                        seekToMusic(0);
                        playMusic(false);
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
    }

    @Override
    public void onSeekProcessed() {
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("PLAYER_SERVICE", "On onStartCommand");
        Log.d("===", "On onStartCommand");
        if (this.firstStart) {
            this.firstStart = false;
            // The extra is used only when it is present and is an Aod; otherwise the static album
            // stays as it was.
            if (!(intent.getParcelableExtra(INTENT_AOD_CONTENT) == null || !(intent.getParcelableExtra(INTENT_AOD_CONTENT) instanceof Aod))) {
                setAod((Aod) intent.getParcelableExtra(INTENT_AOD_CONTENT));
            }
        }
        serviceRunning = true;
        // 2 is START_NOT_STICKY, so the system does not recreate the service after killing it.
        return 2;
    }

    public final void unregisterNotificationReceiver() {
        BroadcastReceiver broadcastReceiver = this.notificationReceiver;
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
            Log.d("PLAYER_SERVICE", "Notification receiver unregistered");
        }
    }

    @Override
    public void next(SerialItem item) {
        showNotification();
    }

    public void nextMusic() {
        Log.d("PLAYER_SERVICE", "MUSIC Next");
        // Expects a non-empty list and a set Aod. An item missing from the list has index -1, so
        // the next index is 0 and playback starts from the first item.
        List<SerialItem> selectedList = shuffleEnabled ? shuffledItems : currentAod.getSerialItems();
        int index = selectedList.indexOf(playingItem) + 1;
        // With 4 items and index 3 playing, the next index 4 equals the size, so it wraps to item
        // 0.
        SerialItem item = selectedList.size() > index ? (SerialItem) selectedList.get(index) : (SerialItem) selectedList.get(0);
        MusicPlayerEventBus.next(item);
        readyMusic(item);
        playMusic(false);
    }

    @Override
    public void pause(SerialItem item) {
        showNotification();
    }

    public void pauseMusic() {
        Log.d("PLAYER_SERVICE", "MUSIC Pause before");
        // Without a ready player nothing changes, not even audioPlaying; pausing also stops the
        // position timer, so progress updates stop.
        if (this.playerReady) {
            audioPlaying = false;
            Log.d("PLAYER_SERVICE", "MUSIC Pause");
            this.player.setPlayWhenReady(false);
            stopPositionTimer();
            MusicPlayerEventBus.pause(playingItem);
        }
    }

    @Override
    public void play(SerialItem item) {
        showNotification();
    }

    public void playMusic(boolean force) {
        SerialItem itemToPlay;
        // A forced play with no player set up loads an item first: the current item if one exists,
        // otherwise the first shuffled item when shuffle is on and the list is non-empty,
        // otherwise the album's first item. An empty album loads nothing, so no playback starts.
        if (force && !this.playerReady && currentAod != null) {
            Log.d("PLAYER_SERVICE", "Forcing to play music");
            if (playingItem != null) {
                itemToPlay = playingItem;
            } else if (!shuffleEnabled || shuffledItems.size() <= 0) {
                List<SerialItem> selectedList = currentAod.getSerialItems();
                if (selectedList.size() > 0) {
                    itemToPlay = selectedList.get(0);
                } else {
                    itemToPlay = null;
                }
            } else {
                itemToPlay = shuffledItems.get(0);
            }
            if (itemToPlay != null) {
                readyMusic(itemToPlay);
            }
        }
        // Without force and with no player set up, this does nothing; otherwise playback resumes
        // and the one-second position timer restarts.
        if (this.playerReady) {
            audioPlaying = true;
            Log.d("PLAYER_SERVICE", "MUSIC Play");
            this.player.setPlayWhenReady(true);
            startPositionTimer();
            MusicPlayerEventBus.play(playingItem);
        }
    }

    @Override
    public void previous(SerialItem item) {
        showNotification();
    }

    public void previousMusic() {
        Log.d("PLAYER_SERVICE", "MUSIC Previous");
        List<SerialItem> selectedList = shuffleEnabled ? shuffledItems : currentAod.getSerialItems();
        // From index 0 the value -1 wraps to the last item; an item missing from the list gives
        // -2, which also selects the last item.
        int index = selectedList.indexOf(playingItem) - 1;
        SerialItem item = index >= 0 ? (SerialItem) selectedList.get(index) : (SerialItem) selectedList.get(selectedList.size() - 1);
        MusicPlayerEventBus.previous(item);
        readyMusic(item);
        playMusic(false);
    }

    /**
     * The link and item are set before teardown and startServices because startServices shows a
     * notification for playingItem and initializePlayer prepares playlink. The new player starts
     * playing once prepared, since initializePlayer ends with setPlayWhenReady(true).
     */
    public void readyMusic(SerialItem item) {
        this.playlink = item.getPlayLink();
        playingItem = item;
        teardown();
        startServices();
        Log.d("PLAYER_SERVICE", "MUSIC Ready");
        MusicPlayerEventBus.ready(playingItem);
    }

    public void seekToMusic(long msec) {
        if (this.playerReady) {
            Log.d("PLAYER_SERVICE", "MUSIC Seek to " + msec);
            SimpleExoPlayer exoPlayer = this.player;
            // Clamps the target into 0 to duration. With duration 180000, a request of 200000
            // becomes 180000 and -500 becomes 0; when ExoPlayer reports an unknown duration, its
            // negative unset value clamps the target to 0.
            long duration = exoPlayer == null ? msec : exoPlayer.getDuration();
            if (msec > duration) {
                msec = duration;
            }
            if (msec < 0) {
                msec = 0;
            }
            this.player.seekTo(msec);
            MusicPlayerEventBus.seekTo(msec, duration);
        }
    }

    public void stopMusic() {
        Log.d("PLAYER_SERVICE", "MUSIC Stop");
        // Pause and seek run before teardown because they need playerReady. After the statics are
        // cleared, stopSelf leads to onDestroy, whose teardown then finds nothing left to release.
        pauseMusic();
        seekToMusic(0);
        MusicPlayerEventBus.stop();
        playingItem = null;
        currentAod = null;
        teardown();
        stopSelf();
    }

    public void xorFileIfNeeded(String link, boolean makeEncrypted) {
        // Only touch the file when its readable state differs from the requested one
        if (hasAudioTrack(link) ^ makeEncrypted) {
            return;
        }
        if (makeEncrypted) {
            DownloaderService.Companion.scrambleFileHeader(this.playlink);
            return;
        }
        // The player is released before the header is rewritten, then a new player is prepared on
        // the same link and playback resumes.
        releasePlayer();
        DownloaderService.Companion.scrambleFileHeader(this.playlink);
        initializePlayer();
        playMusic(false);
    }

    public void initializePlayer() {
        // A new player is created only when none exists, and it then always needs a source; an
        // existing player keeps its source unless playerNeedsSource is still set.
        if (this.player == null) {
            AdaptiveTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory();
            this.trackSelector = new DefaultTrackSelector(this, videoTrackSelectionFactory);
            this.player = new SimpleExoPlayer.Builder(this, new DefaultRenderersFactory(this)).setTrackSelector(this.trackSelector).setLoadControl(new DefaultLoadControl()).setBandwidthMeter(BANDWIDTH_METER).build();
            this.player.addListener(this);
            if (this.isTimelineStatic) {
                long position = this.resumePositionMs;
                // This value is the unset marker releasePlayer writes when no resumable position
                // was found, so the player starts at the window's default position instead.
                if (position == -9223372036854775807L) {
                    this.player.seekToDefaultPosition(this.windowIndex);
                } else {
                    this.player.seekTo(this.windowIndex, position);
                }
            }
            this.player.setPlayWhenReady(this.shouldAutoPlay);
            this.playerNeedsSource = true;
        }
        if (!this.playerNeedsSource) {
        } else if (this.playlink == null || this.playlink.equals("")) {
            AppToast.makeText(this, "\u0645\u062d\u062a\u0648\u0627\u06cc \u0641\u0627\u06cc\u0644 \u0622\u0645\u0627\u062f\u0647 \u0646\u06cc\u0633\u062a", Toast.LENGTH_SHORT).show();
        } else {
            MediaSource mediaSource = buildMediaSource(Uri.parse(this.playlink), (String) null, AodFileUtils.isAodEncryptedFile(this.playlink));
            // Position and state are reset on prepare unless the timeline is static.
            this.player.prepare(mediaSource, !this.isTimelineStatic, !this.isTimelineStatic);
            this.playerNeedsSource = false;
        }
        // Runs in every case, so playback starts once prepared, whatever shouldAutoPlay held.
        this.player.setPlayWhenReady(true);
    }

    public void releasePlayer() {
        // Saves play-when-ready, the window index and, only for a non-empty seekable timeline, the
        // position, so initializePlayer can resume from them; then the player is released and
        // cleared.
        SimpleExoPlayer exoPlayer = this.player;
        if (exoPlayer != null) {
            this.shouldAutoPlay = exoPlayer.getPlayWhenReady();
            this.windowIndex = this.player.getCurrentWindowIndex();
            this.resumePositionMs = -9223372036854775807L;
            Timeline timeline = this.player.getCurrentTimeline();
            // getWindow can throw on an empty timeline; the error is swallowed and the position
            // stays unset.
            try {
                Timeline.Window temp = timeline.getWindow(this.windowIndex, this.window);
                boolean isSeekable = temp.isSeekable;
                if (!timeline.isEmpty() && isSeekable) {
                    this.resumePositionMs = this.player.getCurrentPosition();
                }
            } catch (Throwable th) {
            }
            this.player.release();
            this.player = null;
            this.trackSelector = null;
        }
    }

    @Override
    public void seekTo(long positionMs, long max) {
    }

    @Override
    public void stop() {
    }

    @Override
    public void settingsChanged() {
    }

    @Override
    public void ready(SerialItem item) {
    }

    public final void removeNotification() {
        // Notification id 101 is the same id startForeground uses in showNotification.
        Log.d("PLAYER_SERVICE", "Remove notification");
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(101);
    }

    public final void setNotificationPendingIntents(RemoteViews simpleContentView) {
        Intent pauseIntent = new Intent(NOTIFY_PAUSE);
        // All buttons share request code 0 but differ by action, so each keeps its own
        // PendingIntent.
        simpleContentView.setOnClickPendingIntent(R.id.btnPause, PendingIntent.getBroadcast(getApplicationContext(), 0, pauseIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        Intent intentPlayMusic = new Intent(NOTIFY_PLAY);
        simpleContentView.setOnClickPendingIntent(R.id.btnPlay, PendingIntent.getBroadcast(getApplicationContext(), 0, intentPlayMusic, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        Intent intentPreviousMusic = new Intent(NOTIFY_PREVIOUS);
        simpleContentView.setOnClickPendingIntent(R.id.btnPrevious, PendingIntent.getBroadcast(getApplicationContext(), 0, intentPreviousMusic, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        Intent intentNextMusic = new Intent(NOTIFY_NEXT);
        simpleContentView.setOnClickPendingIntent(R.id.btnNext, PendingIntent.getBroadcast(getApplicationContext(), 0, intentNextMusic, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        Intent intentStopMusic = new Intent(NOTIFY_STOP);
        simpleContentView.setOnClickPendingIntent(R.id.btnStop, PendingIntent.getBroadcast(getApplicationContext(), 0, intentStopMusic, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
    }

    public final void showNotification() {
        Intent startActivityIntent;
        // Needs playingItem, currentAod and notifClassName to be set, since each is dereferenced
        // while building the views.
        String songName = playingItem.getEpisode();
        String albumName = playingItem.getSeason();
        RemoteViews simpleContentView = new RemoteViews(getApplicationContext().getPackageName(), R.layout.notification_music_small);
        RemoteViews expandedView = new RemoteViews(getApplicationContext().getPackageName(), R.layout.notification_music_big);
        simpleContentView.setTextViewText(R.id.txtSongName, songName);
        simpleContentView.setTextViewText(R.id.txtAlbumName, albumName);
        expandedView.setTextViewText(R.id.txtSongName, songName);
        expandedView.setTextViewText(R.id.txtAlbumName, albumName);
        // The item's poster is used when non-empty, otherwise the album's poster.
        String posterLink = playingItem.getPoster().length() > 0 ? playingItem.getPoster() : currentAod.getPosterLink();
        final RemoteViews finalSimpleView = simpleContentView;
        final RemoteViews finalExpandedView = expandedView;
        // A new poster link clears the old art and starts an async Glide load; the same link
        // reuses the cached bitmap when it has already loaded.
        if (!this.lastPosterLink.equalsIgnoreCase(posterLink)) {
            this.albumArt = null;
            this.lastPosterLink = posterLink;
            Glide.with(this).asBitmap().load(posterLink).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    // A result for a link other than the latest requested one is dropped, so a
                    // slow older load cannot overwrite newer art.
                    if (!posterLink.equalsIgnoreCase(MusicPlayerService.this.lastPosterLink)) {
                        return;
                    }
                    MusicPlayerService.this.albumArt = resource;
                    finalSimpleView.setImageViewBitmap(R.id.imageViewAlbumArt, MusicPlayerService.this.albumArt);
                    finalExpandedView.setImageViewBitmap(R.id.imageViewAlbumArt, MusicPlayerService.this.albumArt);
                    // The rebuild goes through the same-link branch and applies the cached art. It
                    // is skipped once teardown has cleared playerReady, so a late load does not
                    // show the notification again.
                    if (MusicPlayerService.this.playerReady) {
                        showNotification();
                    }
                }
            });
        } else if (this.albumArt != null) {
            simpleContentView.setImageViewBitmap(R.id.imageViewAlbumArt, this.albumArt);
            expandedView.setImageViewBitmap(R.id.imageViewAlbumArt, this.albumArt);
        }
        // Opens the album player screen unless the offline gallery requested the notification;
        // both the matching and fallback cases put the album id in the intent.
        if (notifClassName.equalsIgnoreCase(MusicViewPlayerActivity.class.getSimpleName())) {
            startActivityIntent = new Intent(this, MusicViewPlayerActivity.class);
            startActivityIntent.putExtra("KEY_ITEM_ID", currentAod.getId());
        } else if (notifClassName.equalsIgnoreCase(OfflineGalleryActivity.class.getSimpleName())) {
            startActivityIntent = OfflineGalleryActivity.createIntent(this, OfflineGalleryActivity.ListType.AODs);
        } else {
            startActivityIntent = new Intent(this, MusicViewPlayerActivity.class);
            startActivityIntent.putExtra("KEY_ITEM_ID", currentAod.getId());
        }
        startActivityIntent.putExtra("KEY_ITEM", (Parcelable) currentAod);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, startActivityIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        String CHANNEL_ID = getString(R.string.channel_name);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The builder's priority 2 set above is replaced here by 2 on API 24 and later, or -1
        // below that.
        int importance = Build.VERSION.SDK_INT >= 24 ? 2 : -1;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext()).setCustomContentView(simpleContentView).setCustomBigContentView(expandedView).setSmallIcon(R.mipmap.ic_launcher).setPriority(2).setContentIntent(pendingIntent).setContentTitle(songName);
        builder.setPriority(importance);
        builder.setChannelId("my_channel_01");
        Notification notification = builder.build();
        if (Build.VERSION.SDK_INT >= 26) {
            // Notification channels exist from API 26; the channel is created with importance 2,
            // the low importance level.
            notificationManager.createNotificationChannel(new NotificationChannel("my_channel_01", CHANNEL_ID, 2));
        }
        setNotificationPendingIntents(simpleContentView);
        setNotificationPendingIntents(expandedView);
        // Only one of play and pause is shown, matching audioPlaying.
        if (audioPlaying) {
            simpleContentView.setViewVisibility(R.id.btnPlay, View.GONE);
            expandedView.setViewVisibility(R.id.btnPlay, View.GONE);
            simpleContentView.setViewVisibility(R.id.btnPause, View.VISIBLE);
            expandedView.setViewVisibility(R.id.btnPause, View.VISIBLE);
        } else {
            simpleContentView.setViewVisibility(R.id.btnPlay, View.VISIBLE);
            expandedView.setViewVisibility(R.id.btnPlay, View.VISIBLE);
            simpleContentView.setViewVisibility(R.id.btnPause, View.GONE);
            expandedView.setViewVisibility(R.id.btnPause, View.GONE);
        }
        // An ongoing notification cannot be swiped away.
        notification.flags |= Notification.FLAG_ONGOING_EVENT;
        // Running in the foreground with id 101 keeps the service alive during background
        // playback; each call replaces the shown notification.
        startForeground(101, notification);
    }

    /**
     * Treats a file as readable only when the retriever reports it has audio; any failure to open
     * or parse it counts as not readable, and the retriever is released in every case.
     */
    public final boolean hasAudioTrack(String fileLink) {
        MediaMetadataRetriever retriever = null;
        try {
            retriever = new MediaMetadataRetriever();
            retriever.setDataSource(this, Uri.parse(fileLink));
            return "yes".equals(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO));
        } catch (Exception e) {
            return false;
        } finally {
            if (retriever != null) {
                try {
                    retriever.release();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * The task runs immediately and then every 1000 ms on the Timer's own thread.
     */
    public final void startPositionTimer() {
        if (positionTimer != null) {
            stopPositionTimer();
        }
        Timer timer = new Timer();
        positionTimer = timer;
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // Only an empty message is sent; the handler on the main thread does the player
                // read.
                MusicPlayerService.getHandler(MusicPlayerService.this).sendEmptyMessage(0);
            }
        }, 0, 1000);
    }

    public final void stopPositionTimer() {
        Timer timer = positionTimer;
        if (timer != null) {
            timer.cancel();
            positionTimer = null;
        }
    }

    /**
     * Must follow a registerNoisyReceiver call; teardown only calls it after startServices has
     * run.
     */
    public final void unregisterNoisyReceiver() {
        unregisterReceiver(this.noisyReceiver);
    }

    /**
     * Passing null gives a factory without bandwidth reporting.
     */
    public DataSource.Factory buildDataSourceFactory(boolean useBandwidthMeter) {
        return ((AppController) getApplication()).buildDataSourceFactory(useBandwidthMeter ? BANDWIDTH_METER : null);
    }

    /**
     * Bound clients in the same process get the service instance back from getInstance and call
     * its methods directly.
     */
    public class LocalBinder extends Binder {
        public LocalBinder() {
        }

        public Service getInstance() {
            return MusicPlayerService.this;
        }
    }
}
