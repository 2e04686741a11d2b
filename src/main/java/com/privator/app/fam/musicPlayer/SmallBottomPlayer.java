/*
 * Renders a compact playback bar and keeps it in step with the music service through three
 * channels. init() builds the views and fills them from the service's static state. A bound
 * service reference carries button clicks to the service. Event-bus callbacks push play, pause,
 * stop, seek and settings changes back into the views. Clicks only reach the service after
 * bindToMusicPlayerService() has connected, and callbacks only arrive between observerRegister()
 * and observerDelete().
 */
package com.privator.app.fam.musicPlayer;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.privator.app.fam.BaseActivity;
import com.privator.app.fam.R;
import com.privator.app.fam.api.model.structure.SerialItem;
import com.privator.app.fam.app.AppController;
import com.privator.app.fam.app.PlayerTracker;
import com.privator.app.fam.util.AppToast;
import com.privator.app.fam.util.CommandSender;

import player.MusicPlayerEventBus;
import player.MusicPlayerListener;

/**
 * Compact player bar that inflates small_music_player into itself and mirrors MusicPlayerService
 * state, both from the service's static getters and from MusicPlayerListener callbacks. The service
 * field stays null until binding completes, so every action on it checks for null first.
 */
public class SmallBottomPlayer extends LinearLayout implements View.OnClickListener, MusicPlayerListener {

    public static final String COMMAND_MUSIC_PAUSE = "COMMAND_MUSIC_PAUSE";
    public static final String COMMAND_MUSIC_PLAY = "COMMAND_MUSIC_PLAY";
    /**
     * Set by bindToMusicPlayerService() and cleared by unbindToMusicPlayerService(), so that
     * unbinding only happens after a bind request and a second unbind does nothing.
     */
    public boolean bound = false;
    public CommandSender communicator;
    public ImageView trackImg;
    /**
     * Written by serviceConnection and setServiceOf(). Every click handler and the seek-bar
     * release read it and do nothing while it is null.
     */
    public MusicPlayerService service;
    public ImageView btnPlay, btnPause, btnClose;
    public View btnNext, btnPrevious;
    public ImageView btnShuffle, btnRepeat;
    public SeekBar sbMusicPosition;
    public TextView txtTimer, txtDirection;
    public TextView txtMusicName, txtAlbum;
    public RelativeLayout tabsLayout;
    public RelativeLayout layoutInfo;
    /**
     * Each of the four constructors runs init(), so inflating from XML or creating the bar in code
     * both produce a fully wired bar.
     */
    public SmallBottomPlayer(Context context) {
        super(context);
        init();
    }

    public SmallBottomPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SmallBottomPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public SmallBottomPlayer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    // Nothing to do yet once the service is bound.
    public final void onConnected() {
    }

    public MusicPlayerService getService() {
        return service;
    }

    public RelativeLayout getTabsLayout() {
        return tabsLayout;
    }

    public TextView getTxtDirection() {
        return txtDirection;
    }

    public RelativeLayout getlayoutInfo() {
        return layoutInfo;
    }

    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            // The binder must be the service's LocalBinder, otherwise this cast throws. The
            // instance it returns becomes the target for all button actions.
            SmallBottomPlayer.this.service = (MusicPlayerService) ((MusicPlayerService.LocalBinder) service).getInstance();
            onConnected();
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            // Clearing the reference makes later clicks no-ops instead of calls on a service that
            // is gone.
            SmallBottomPlayer.this.service = null;
        }
    };

    public View getBtnNext() {
        return btnNext;
    }

    public ImageView getBtnPause() {
        return btnPause;
    }

    public ImageView getBtnPlay() {
        return btnPlay;
    }

    public View getBtnPrevious() {
        return btnPrevious;
    }

    public ImageView getBtnRepeat() {
        return btnRepeat;
    }

    public ImageView getBtnShuffle() {
        return btnShuffle;
    }

    public SeekBar getSbMusicPosition() {
        return sbMusicPosition;
    }

    public void bindToMusicPlayerService() {
        // BIND_AUTO_CREATE creates the service if it is not running. The reference still arrives
        // later, asynchronously, through serviceConnection.
        getContext().bindService(new Intent(getContext(), MusicPlayerService.class), serviceConnection, Context.BIND_AUTO_CREATE);
        bound = true;

    }

    public void unbindToMusicPlayerService() {
        if (bound) {
            getContext().unbindService(serviceConnection);
            bound = false;
        }
    }

    /**
     * The context must be a BaseActivity, otherwise this cast throws ClassCastException.
     */
    public void startMusicPlayerService() {
        ((BaseActivity) getContext()).startService(new Intent(getContext(), MusicPlayerService.class));
    }

    public static TextView getTimerView(SmallBottomPlayer smallBottomPlayer) {
        return smallBottomPlayer.txtTimer;
    }

    public final void updatePlayPauseButtons() {

        // Pause shows only when there is a playing item, audio is playing and the service is
        // running. If any of the three fails, play shows instead. INVISIBLE keeps both buttons'
        // space in the layout.
        if (MusicPlayerService.getPlayingItem() != null && MusicPlayerService.isAudioPlaying()
                && MusicPlayerService.isServiceRunning()) {
            this.getBtnPause().setVisibility(View.VISIBLE);
            this.getBtnPlay().setVisibility(View.INVISIBLE);
        } else {
            this.getBtnPause().setVisibility(View.INVISIBLE);
            this.getBtnPlay().setVisibility(View.VISIBLE);
        }
    }

    public final void updateModeIcons() {

        // Only the three listed repeat modes change the icon. Any other value leaves the current
        // icon as it is.
        switch (MusicPlayerService.getRepeateStatus()) {
            case NoRepeat:
                this.getBtnRepeat().setImageResource(R.drawable.ic_repeat_off);
                break;
            case RepeatMusic:
                this.getBtnRepeat().setImageResource(R.drawable.ic_repeat_1);
                break;
            case RepeatAlbum:
                this.getBtnRepeat().setImageResource(R.drawable.ic_repeat_on);
                break;
        }

        if (MusicPlayerService.getShuffleStatus()) {
            this.getBtnShuffle().setImageResource(R.drawable.ic_shuffle_on);
        } else {
            this.getBtnShuffle().setImageResource(R.drawable.ic_shuffle_off);
        }
    }

    public void init() {
        // A second init (the music screen calls it again on resume) replaces the bar instead of
        // adding another one.
        removeAllViews();
        LayoutInflater.from(getContext()).inflate(R.layout.small_music_player, this);

        btnPlay = findViewById(R.id.btnPlay);
        btnPause = findViewById(R.id.btnPause);
        txtAlbum = findViewById(R.id.txt_trackAlbum);
        txtMusicName = findViewById(R.id.txt_trackName);
        trackImg = findViewById(R.id.trackImg);
        sbMusicPosition = findViewById(R.id.sbMusicPosition);
        btnNext = findViewById(R.id.btnNext);
        btnPrevious = findViewById(R.id.btnPrevious);
        btnShuffle = findViewById(R.id.btnShuffle);
        btnRepeat = findViewById(R.id.btnRepeat);
        btnClose = findViewById(R.id.btn_closeBottomPlayer);
        txtTimer = findViewById(R.id.txt_timer);
        txtDirection = findViewById(R.id.txt_direction);
        tabsLayout = findViewById(R.id.tabs);
        layoutInfo = findViewById(R.id.layoutInfo);

        btnClose.setOnClickListener(this);
        btnPlay.setOnClickListener(this);
        btnPause.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        btnPrevious.setOnClickListener(this);
        btnShuffle.setOnClickListener(this);
        btnRepeat.setOnClickListener(this);

        sbMusicPosition.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Progress is in seconds; show it as m:ss
                String timeLeftMin = Integer.toString(i / 60);
                // Subtracting whole minutes leaves the seconds. For example, i = 125 gives 125 -
                // 2*60 = 5, which is padded to "05", so the timer reads "2:05".
                String timeleftSec = Integer.toString(i - i / 60 * 60);
                timeleftSec = timeleftSec.length() == 1 ? "0" + timeleftSec : timeleftSec;

                String timerMsg = timeLeftMin + ":" + timeleftSec;
                // This also runs when seekTo() sets progress programmatically, so the timer
                // follows playback as well as user drags.
                getTimerView(SmallBottomPlayer.this).setText(timerMsg);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeking waits for the finger to lift rather than firing on every progress
                // change. Seconds become milliseconds with a long multiply, so 90 becomes 90000.
                if (getServiceOf(SmallBottomPlayer.this) != null) {
                    getServiceOf(SmallBottomPlayer.this).seekToMusic(seekBar.getProgress() * 1000L);
                }
            }
        });

        updateModeIcons();

        // The views are filled from the current item only when the service runs and has an item.
        // Otherwise they keep whatever the layout defines.
        if (MusicPlayerService.isServiceRunning()) {
            if (MusicPlayerService.getPlayingItem() != null) {
                setAlbumName(MusicPlayerService.getPlayingItem().getSeason());
                setMusicName(MusicPlayerService.getPlayingItem().getEpisode());
                setMusicImage(MusicPlayerService.getPlayingItem().getPoster());
                getTxtDirection().setText(MusicPlayerService.getPlayingItem().getDuration());
                updatePlayPauseButtons();
            }
        }
    }

    /**
     * Returns the same service it was given, so a caller can assign it and use the result in one
     * expression.
     */
    public static MusicPlayerService setServiceOf(SmallBottomPlayer smallBottomPlayer, MusicPlayerService service) {
        smallBottomPlayer.service = service;
        return service;
    }

    /**
     * Reaches the outer instance's service from the anonymous seek listener and reads it anew on
     * each call.
     */
    public static MusicPlayerService getServiceOf(SmallBottomPlayer serviceToken) {
        return serviceToken.service;
    }

    public static void notifyConnected(SmallBottomPlayer serviceToken) {
        serviceToken.onConnected();
    }

    @Override
    public void invalidate() {
        super.invalidate();
    }

    public void observerRegister() {
        MusicPlayerEventBus.register(this);
    }

    public void observerDelete() {
        // Pairs with observerRegister(). Without it the bus keeps delivering callbacks to this
        // view after its screen is gone.
        MusicPlayerEventBus.delete(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnNext:
                if (service != null) {
                    service.nextMusic();
                }
                break;
            case R.id.btnPlay:
                if (service != null) {
                    if (MusicPlayerService.getAod().getPlayLink().equals("") && MusicPlayerService.getAod().getSerialItems().size() <= 0) {
                        AppToast.makeText(getContext(), "محتوای فایل هنوز آماده نشده", Toast.LENGTH_SHORT).show();
                    } else {
                        if (!MusicPlayerService.getAod().isCopyRight()) {
                            AppToast.makeText(getContext(), getContext().getString(R.string.incorrect_ip), Toast.LENGTH_LONG).show();
                        } else {
                            service.playMusic(true);
                        }
                    }

                }
                break;
            case R.id.btnPause:
                if (service != null) {
                    service.pauseMusic();
                }
                break;
            case R.id.btnPrevious:
                if (service != null) {
                    service.previousMusic();
                }
                break;
            case R.id.btnShuffle:
                if (service != null) {
                    service.changeShuffleStatus();
                }
                break;
            case R.id.btnRepeat:
                if (service != null) {
                    service.changeRepeatStatus();
                }
                break;
            case R.id.btn_closeBottomPlayer:
                // Order matters here. Music stops first, then the bar unbinds while the local
                // reference is still held, then onDestroy runs on the service and the bar hides.
                // Nothing happens while the service is unbound.
                if(service!=null) {
                    service.stopMusic();
                    unbindToMusicPlayerService();
                    service.onDestroy();
                    setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void play(SerialItem si) {
        // The views change only for an item with a non-empty play link. The poster comes from the
        // service's current item, not from si.
        if (!si.getPlayLink().equals("")) {
            this.getBtnPlay().setVisibility(View.INVISIBLE);
            this.getBtnPause().setVisibility(View.VISIBLE);
            this.setAlbumName(si.getSeason());
            this.setMusicName(si.getEpisode());
            this.setMusicImage(MusicPlayerService.getPlayingItem().getPoster());
            getTxtDirection().setText(si.getDuration());
        }
        try {
            // Catching Throwable keeps any tracking failure from escaping the callback, so the
            // views above stay updated.
            PlayerTracker.trackPlay(si.getId(), si.getTrack(), "aod");
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void next(SerialItem si) {

    }

    @Override
    public void previous(SerialItem si) {

    }

    @Override
    public void pause(SerialItem si) {
        // Unlike updatePlayPauseButtons(), this switches to the play button unconditionally,
        // whatever the service state.
        this.getBtnPause().setVisibility(View.INVISIBLE);
        this.getBtnPlay().setVisibility(View.VISIBLE);

        try {
            PlayerTracker.trackPause(si.getId(), si.getTrack(), "aod");
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void stop() {
        // Only hides the bar. Binding and event-bus registration stay as they are.
        setVisibility(View.GONE);
    }

    @Override
    public void seekTo(long currentDuration, long loadedDuration) {
        // Durations arrive in milliseconds and the bar works in seconds. For example,
        // loadedDuration 185000 gives max 185, and currentDuration 61500 gives progress 61, which
        // the listener shows as "1:01". Max is reset only when the whole-second length changes.
        if (getSbMusicPosition().getMax() != (int) (loadedDuration / 1000)) {
            getSbMusicPosition().setMax((int) (loadedDuration / 1000));
        }
        getSbMusicPosition().setProgress((int) (currentDuration / 1000));
    }

    @Override
    public void ready(SerialItem si) {
        try {
            PlayerTracker.trackReady(si.getId(), si.getTrack(), "aod");
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void settingsChanged() {
        // Repeat or shuffle changes made anywhere reach the icons through this callback, since
        // clicks here only tell the service.
        updateModeIcons();
    }

    public void setAlbumName(String musicAlbum) {
        txtAlbum.setText(musicAlbum);
    }

    public void setCommunicator(CommandSender communicator) {
        this.communicator = communicator;
    }

    public void setMusicImage(String musicImage) {
        // A disabled bar skips the image load and keeps its previous image.
        if(SmallBottomPlayer.this.isEnabled()) {
            RequestOptions options = new RequestOptions();
            options.placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher);
            // Loading with the application context ties the request to the application rather than
            // the hosting screen. The launcher icon fills in both while loading and on failure,
            // and DiskCacheStrategy.ALL caches both the original and the resized image.
            Glide.with(AppController.getAppContext()).load(musicImage).apply(options.diskCacheStrategy(DiskCacheStrategy.ALL)).into(trackImg);
        }
    }

    public void setMusicName(String musicName) {
        txtMusicName.setText(musicName);
    }

}
