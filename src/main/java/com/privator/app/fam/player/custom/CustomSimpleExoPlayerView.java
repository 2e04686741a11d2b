/*
 * A FrameLayout that hosts an ExoPlayer. It inflates a layout, creates the video surface inside
 * the aspect-ratio content frame, and puts a PlayerControlView in place of the placeholder view.
 * setPlayer connects a player to the surface, the controller and the internal ComponentListener.
 * Player events then keep subtitles, aspect ratio, shutter, artwork and controller visibility up
 * to date. Artwork from ID3 picture frames or from a default bitmap is shown only when no video
 * renderer has a selected track.
 */
package com.privator.app.fam.player.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.privator.app.fam.Layouts;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.R;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.id3.ApicFrame;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.SubtitleView;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.video.VideoSize;

import java.util.List;

public final class CustomSimpleExoPlayerView extends FrameLayout {

    /**
     * Attached to whichever player is set, and removed from the old player in setPlayer before the
     * new one is attached.
     */
    private final Player.Listener componentListener;
    private final AspectRatioFrameLayout contentFrame;
    /**
     * Covers the surface from the time a player is set until its first frame renders.
     */
    private final View shutterView;
    private final View videoSurfaceView;
    private final ImageView artworkView;
    private final SubtitleView subtitleView;
    /**
     * Null when the inflated layout has no controller placeholder; the setters that delegate to it
     * check that it exists.
     */
    private final PlayerControlView controller;
    private final FrameLayout overlayFrameLayout;

    /**
     * Null until setPlayer is called; the touch, trackball, show and artwork paths return early
     * while it is null.
     */
    private ExoPlayer player;

    /**
     * After construction this can only be true when a controller exists; setUseController keeps
     * that rule.
     */
    private boolean useController;
    private boolean useArtwork;
    private Bitmap defaultArtwork;

    /**
     * Applied to the controller only while playback is running; it is 0 when there is no
     * controller.
     */
    private int controllerShowTimeoutMs;

    private static void setResizeMode(AspectRatioFrameLayout contentFrame, int resizeMode) {
        contentFrame.setResizeMode(resizeMode);
    }

    public CustomSimpleExoPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Defaults are the app's custom layout, surface type 1, resize mode 0, artwork and controller
     * enabled, and a 5000 ms timeout. The PlayerView styled attributes override these when attrs
     * is given.
     */
    public CustomSimpleExoPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int controllerLayoutId = Layouts.custom_exo_player_view;
        int surfaceType = 1;
        int resizeMode = 0;
        int defaultArtworkId = 0;
        if (attrs != null) {
            TypedArray a =
                    context
                            .getTheme()
                            .obtainStyledAttributes(
                                    attrs,
                                    R.styleable.PlayerView,
                                    0, 0);

            try {
                controllerLayoutId =
                        a.getResourceId(R.styleable.PlayerView_player_layout_id, controllerLayoutId);
                useArtwork = a.getBoolean(R.styleable.PlayerView_use_artwork, true);
                defaultArtworkId = a.getResourceId(R.styleable.PlayerView_default_artwork, 0);
                useController = a.getBoolean(R.styleable.PlayerView_use_controller, true);
                surfaceType = a.getInt(R.styleable.PlayerView_surface_type, 1);
                resizeMode = a.getInt(R.styleable.PlayerView_resize_mode, 0);
                controllerShowTimeoutMs = a.getInt(R.styleable.PlayerView_show_timeout, 5000);
            } finally {
                // Recycled in finally so the TypedArray is released even if a read throws.
                a.recycle();
            }
        } else {
            useArtwork = true;
            useController = true;
            controllerShowTimeoutMs = 5000;
        }

        // Inflated before any lookup, since every findViewById below searches this layout.
        LayoutInflater.from(context).inflate(controllerLayoutId, this);
        componentListener = new ComponentListener();
        // This view takes focus only when none of its children, such as the controller's buttons,
        // want it.
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);

        contentFrame = findViewById(R.id.exo_content_frame);
        if (contentFrame != null) {
            setResizeMode(contentFrame, resizeMode);
        }

        shutterView = findViewById(R.id.exo_shutter);

        // Surface type 0, or a layout without a content frame, gives no video surface. Type 2
        // creates a TextureView and any other value a SurfaceView, inserted at index 0 so it lies
        // beneath the frame's other children.
        if (contentFrame == null || surfaceType == 0) {
            videoSurfaceView = null;
        } else {
            ViewGroup.LayoutParams params =
                    new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
            View view;
            if (surfaceType == 2) {
                view = new TextureView(context);
            } else {
                view = new SurfaceView(context);
            }
            videoSurfaceView = view;
            videoSurfaceView.setLayoutParams(params);
            contentFrame.addView(videoSurfaceView, 0);
        }

        overlayFrameLayout = findViewById(R.id.exo_overlay);
        artworkView = findViewById(R.id.exo_artwork);
        // Artwork stays enabled only when the layout has an artwork view, so code that runs while
        // useArtwork is true can use artworkView.
        this.useArtwork = useArtwork && artworkView != null;
        if (defaultArtworkId != 0) {
            defaultArtwork = BitmapFactory.decodeResource(context.getResources(), defaultArtworkId);
        }
        subtitleView = findViewById(R.id.exo_subtitles);
        if (subtitleView != null) {
            subtitleView.setUserDefaultStyle();
            subtitleView.setUserDefaultTextSize();
        }

        // Create a player control view and add it to the root.
        View controllerPlaceholder = findViewById(R.id.exo_controller_placeholder);
        // The controller takes over the placeholder's layout params and its index in the parent,
        // so it fills the same position in the layout and drawing order.
        if (controllerPlaceholder != null) {
            controller = new PlayerControlView(context, attrs);

            controller.setLayoutParams(controllerPlaceholder.getLayoutParams());
            ViewGroup parent = ((ViewGroup) controllerPlaceholder.getParent());
            int controllerIndex = parent.indexOfChild(controllerPlaceholder);
            parent.removeView(controllerPlaceholder);
            parent.addView(controller, controllerIndex);
        } else {
            controller = null;
        }
        // Without a controller the timeout becomes 0 and useController false, so the touch,
        // trackball, key and show paths stop before they reach the controller.
        this.controllerShowTimeoutMs = controller != null ? controllerShowTimeoutMs : 0;
        this.useController = useController && controller != null;
        // The controller starts hidden; it appears later through touch, trackball, showController
        // or playback-state changes.
        hideController();
    }

    public int getControllerShowTimeoutMs() {
        return controllerShowTimeoutMs;
    }

    public Bitmap getDefaultArtwork() {
        return defaultArtwork;
    }

    public FrameLayout getOverlayFrameLayout() {
        return overlayFrameLayout;
    }

    public ExoPlayer getPlayer() {
        return player;
    }

    public SubtitleView getSubtitleView() {
        return subtitleView;
    }

    public boolean getUseArtwork() {
        return useArtwork;
    }

    public boolean getUseController() {
        return useController;
    }

    public View getVideoSurfaceView() {
        return videoSurfaceView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!useController || player == null) {
            return false;
        }
        // Only ACTION_DOWN is consumed. It hides a visible controller and force-shows a hidden
        // one.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            if (controller.isVisible()) {
                controller.hide();
            } else {
                maybeShowController(true);
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean onTrackballEvent(MotionEvent ev) {
        // Any trackball event force-shows the controller while a player is set.
        if (!useController || player == null) {
            return false;
        }
        maybeShowController(true);
        return true;
    }

    public boolean handleKeyEvent(KeyEvent event) {
        // The check on useController comes first, so the controller is called only when one
        // exists.
        return useController && controller.dispatchMediaKeyEvent(event);
    }

    public void showController() {
        if (useController) {
            maybeShowController(true);
        }
    }

    public void hideController() {
        if (controller != null) {
            controller.hide();
        }
    }

    public void setControllerActionListener(PlayerControlView.ActionListener actionListener) {
        // Checks that the layout provided a controller before delegating.
        Assertions.checkState(controller != null);
        controller.setActionListener(actionListener);
    }

    public void setControllerShowTimeoutMs(int controllerShowTimeoutMs) {
        Assertions.checkState(controller != null);
        // Only stored here; maybeShowController applies it the next time it runs.
        this.controllerShowTimeoutMs = controllerShowTimeoutMs;
    }

    public void setControllerVisibilityListener(
            PlayerControlView.ControllerVisibilityListener listener) {
        Assertions.checkState(controller != null);
        controller.setVisibilityListener(listener);
    }

    public void setDefaultArtwork(Bitmap defaultArtwork) {
        // Compared by reference; the artwork is recomputed only when a different bitmap is given.
        if (this.defaultArtwork != defaultArtwork) {
            this.defaultArtwork = defaultArtwork;
            updateArtwork();
        }
    }

    public void setFastForwardIncrementMs(int fastForwardMs) {
        Assertions.checkState(controller != null);
        controller.setFastForwardIncrementMs(fastForwardMs);
    }

    public void setPlayer(ExoPlayer newPlayer) {
        if (player == newPlayer) {
            return;
        }
        // The old player loses the listener and its video surface before the new one is attached,
        // so it no longer renders into this view or sends it events.
        if (player != null) {
            player.removeListener(componentListener);
            player.setVideoSurface(null);
        }
        player = newPlayer;
        if (useController) {
            controller.setPlayer(player);
        }
        // Shown again so the surface stays covered until onRenderedFirstFrame fires for the new
        // player.
        if (shutterView != null) {
            shutterView.setVisibility(VISIBLE);
        }
        if (player != null) {
            // TextureView and SurfaceView have separate attach calls; when there is no surface
            // view, no video output is attached.
            if (videoSurfaceView instanceof TextureView) {
                player.setVideoTextureView((TextureView) videoSurfaceView);
            } else if (videoSurfaceView instanceof SurfaceView) {
                player.setVideoSurfaceView((SurfaceView) videoSurfaceView);
            }
            player.addListener(componentListener);
            // Not forced: the controller appears only if the player is idle, ended or not set to
            // play, or if it was already showing without a timeout.
            maybeShowController(false);
            updateArtwork();
        } else {
            hideController();
            hideArtwork();
        }
    }

    public void setRewindIncrementMs(int rewindMs) {
        Assertions.checkState(controller != null);
        controller.setRewindIncrementMs(rewindMs);
    }

    public void setSeekDispatcher(PlayerControlView.SeekDispatcher seekDispatcher) {
        Assertions.checkState(controller != null);
        controller.setSeekDispatcher(seekDispatcher);
    }

    public void setUseArtwork(boolean useArtwork) {
        // Enabling artwork requires an artwork view; disabling is always allowed.
        Assertions.checkState(!useArtwork || artworkView != null);
        if (this.useArtwork != useArtwork) {
            this.useArtwork = useArtwork;
            updateArtwork();
        }
    }

    public void setUseController(boolean useController) {
        // Enabling requires a controller. Disabling hides it and detaches the player from it.
        Assertions.checkState(!useController || controller != null);
        if (this.useController == useController) {
            return;
        }
        this.useController = useController;
        if (useController) {
            controller.setPlayer(player);
        } else if (controller != null) {
            controller.hide();
            controller.setPlayer(null);
        }
    }

    /**
     * Example: with playWhenReady true in STATE_READY, showIndefinitely is false and the timeout
     * becomes controllerShowTimeoutMs (5000 by default), so the controller shows only when forced
     * or when it was already showing without a timeout. When paused, the timeout is set to 0 and
     * the controller is shown either way.
     */
    private void maybeShowController(boolean isForced) {
        if (!useController || player == null) {
            return;
        }
        int playbackState = player.getPlaybackState();
        boolean showIndefinitely =
                playbackState == Player.STATE_IDLE || playbackState == Player.STATE_ENDED || !player.getPlayWhenReady();
        // Read before setShowTimeoutMs below, because it depends on the controller's current
        // timeout.
        boolean wasShowingIndefinitely = controller.isVisible() && controller.getShowTimeoutMs() <= 0;
        controller.setShowTimeoutMs(showIndefinitely ? 0 : controllerShowTimeoutMs);
        if (isForced || showIndefinitely || wasShowingIndefinitely) {
            controller.show();
        }
    }

    /**
     * Hides the artwork when video is selected. Otherwise it shows the first ID3 picture found in
     * the selected formats, then the default bitmap, and hides the artwork if neither has a
     * positive size.
     */
    private void updateArtwork() {
        if (player == null) {
            return; // Player not set, so we can't get the current selections.
        }

        TrackSelectionArray selections = player.getCurrentTrackSelections();
        for (int i = 0; i < selections.length; ++i) {
            // 2 is the video track type.
            if (player.getRendererType(i) == 2 && selections.get(i) != null) {
                // Video enabled so no artwork should be displayed.
                hideArtwork();
                return;
            }
        }

        // With no video selected the shutter stays up behind any artwork.
        if (shutterView != null) {
            shutterView.setVisibility(VISIBLE);
        }
        if (useArtwork) {
            for (int i = 0; i < selections.length; ++i) {
                TrackSelection selection = selections.get(i);
                if (selection != null) {
                    for (int j = 0; j < selection.length(); ++j) {
                        Metadata metadata = selection.getFormat(j).metadata;
                        if (metadata != null && showArtworkFromMetadata(metadata)) {
                            return;
                        }
                    }
                }
            }
            if (showBitmap(defaultArtwork)) {
                return;
            }
        }

        hideArtwork();
    }

    /**
     * Only the first ApicFrame is tried; if it does not decode to a usable bitmap, false is
     * returned without checking later entries.
     */
    private boolean showArtworkFromMetadata(Metadata metadata) {
        for (int i = 0; i < metadata.length(); i++) {
            Metadata.Entry metadataEntry = metadata.get(i);
            if (metadataEntry instanceof ApicFrame) {
                byte[] bitmapData = ((ApicFrame) metadataEntry).pictureData;
                // decodeByteArray returns null for data it cannot decode, which showBitmap turns
                // into false.
                Bitmap bitmap = BitmapFactory.decodeByteArray(bitmapData, 0, bitmapData.length);
                return showBitmap(bitmap);
            }
        }
        return false;
    }

    /**
     * Called only while useArtwork is true, which means artworkView exists. Example: a 640x480
     * bitmap sets the frame's aspect ratio to 1.333. A null or zero-sized bitmap returns false so
     * the caller can try the next source.
     */
    private boolean showBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            int bitmapWidth = bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight();
            if (bitmapWidth > 0 && bitmapHeight > 0) {
                if (contentFrame != null) {
                    contentFrame.setAspectRatio((float) bitmapWidth / bitmapHeight);
                }
                artworkView.setImageBitmap(bitmap);
                artworkView.setVisibility(VISIBLE);
                return true;
            }
        }
        return false;
    }

    private void hideArtwork() {
        if (artworkView != null) {
            artworkView.setImageResource(android.R.color.transparent); // Clears any bitmap reference.
            // INVISIBLE rather than GONE, so the view keeps its place in the layout.
            artworkView.setVisibility(INVISIBLE);
        }
    }

    private final class ComponentListener implements Player.Listener {

        // TextOutput implementation

        @Override
        public void onCues(List cues) {
            if (subtitleView != null) {
                subtitleView.setCues(cues);
            }
        }

        // VideoListener implementation

        @Override
        public void onVideoSizeChanged(VideoSize videoSize) {
            if (contentFrame != null) {
                // Width is scaled by pixelWidthHeightRatio for non-square pixels. Example: 720x576
                // at ratio 1.0667 gives 768/576 ≈ 1.333. A height of 0 falls back to ratio 1 to
                // avoid dividing by zero.
                float videoAspectRatio =
                        (videoSize.height == 0 ? 1 : (videoSize.width * videoSize.pixelWidthHeightRatio) / videoSize.height);
                contentFrame.setAspectRatio(videoAspectRatio);
            }
        }

        @Override
        public void onRenderedFirstFrame() {
            if (shutterView != null) {
                // The shutter stays until real video is on screen, then it is hidden so the frame
                // shows through.
                shutterView.setVisibility(INVISIBLE);
            }
        }

        // Player.EventListener implementation

        @Override
        public void onTracksChanged(
                TrackGroupArray tracks, TrackSelectionArray selections) {
            // New track selections can turn video on or off or bring new metadata, so the artwork
            // choice is recomputed.
            updateArtwork();
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            // Not forced, so a pause or end of playback shows the controller without a timeout,
            // while resumed playback only resets the timeout.
            maybeShowController(false);
        }
    }
}
