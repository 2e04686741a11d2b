/*
 * Plays one link taken from the launching intent in an ExoPlayer that lifecycle callbacks create
 * and release according to API level. releasePlayer saves play-when-ready, window and position
 * before dropping the player, and initializePlayer rebuilds it from those fields and attaches a
 * source built from playLink whenever playerNeedsSource is set. For unencrypted file links, each
 * state change probes for a video track and may rewrite the file header through DownloaderService.
 */
package com.privator.app.fam.player.activity;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.privator.app.fam.Layouts;
import com.privator.app.fam.player.helper.OverlayFragment;
import com.privator.app.fam.service.DownloaderService;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.util.Util;

public class SimplePlayerActivity extends BasePlayerActivity{

    private String playLink;
    private String contentType;
    private String contentId;

    /**
     * C.TIME_UNSET means the window was not seekable at release, so initializePlayer uses the
     * default position; the initial 0 makes a first launch start window 0 at its start.
     */
    private long playbackPosition;
    private int windowIndex;

    private boolean autoStart = true;
    private boolean isEncrypted;


    /**
     * True only when the metadata reports "yes" for a video track; any failure to open or read the
     * link counts as no video, and the retriever is released in every case.
     */
    private boolean hasVideo(String playLink) {

        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(this, Uri.parse(playLink));
            String hasVideo = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO);
            return "yes".equals(hasVideo);
        } catch (Exception e) {
            return false;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }

    }

    protected void reloadPlayerIfNeeded(String playLink, boolean b) {
        // Acts only when hasVideo disagrees with b. When idle (b false) with no video, it releases
        // the player, scrambles the header and reinitializes; when not idle (b true) with video
        // present, it only scrambles. Idle with video, or not idle without video, does nothing.
        if (!hasVideo(playLink) ^ b) {
            if (!b)
                releasePlayer();

            DownloaderService.Companion.scrambleFileHeader(this.playLink);

            if (!b)
                initializePlayer();
        }
    }

    protected void initializePlayer() {
        if (player == null) {
            player = new SimpleExoPlayer.Builder(this)
                    .setTrackSelector(new DefaultTrackSelector(this))
                    .setLoadControl(new DefaultLoadControl())
                    .build();

            player.addListener(this);

            simpleExoPlayerView.setPlayer(player);

            if (playbackPosition == C.TIME_UNSET) {
                player.seekToDefaultPosition(windowIndex);
            } else
                player.seekTo(windowIndex, playbackPosition);

            player.setPlayWhenReady(shouldAutoPlay);
            playerNeedsSource = true;
        }

        if (playerNeedsSource) {
            MediaSource mediaSource = buildMediaSource(Uri.parse(playLink), subtitles, false, null, isEncrypted, player);
            // prepare resets the position only when the timeline is not static and always resets
            // state; clearing playerNeedsSource keeps later calls from reattaching the source to
            // the same player.
            player.prepare(mediaSource, !isTimelineStatic, true);
            playerNeedsSource = false;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        player.stop();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        playLink = intent.getStringExtra("INTENT_PLAY_LINK");
        contentType = intent.getStringExtra("INTENT_CONTENT_TYPE");
        contentId = intent.getStringExtra("INTENT_CONTENT_ID");

        // A missing link becomes an empty string, so the later Uri.parse and startsWith calls
        // never get null.
        if (playLink == null)
            playLink = "";

        isEncrypted = intent.getBooleanExtra("INTENT_IS_ENCRYPTED_PLAY_LINK", false);

        if (iconHeart != null)
            iconHeart.setVisibility(View.GONE);

        iconBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stops playback, then runs onBackPressed, which stops it again after the base
                // handling.
                player.stop();
                onBackPressed();
            }

        });
    }

    @Override
    public void onPause() {
        super.onPause();
        OverlayFragment.dismiss(this);
        // On API 23 and below the player lives from onResume to onPause. Above that it lives from
        // onStart to onStop.
        if (Util.SDK_INT <= 23) {
            releasePlayer();
        }
    }


    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        super.onPlayerStateChanged(playWhenReady, playbackState);
        // Only local files are probed and reloaded, as the music service does; encrypted links
        // never are.
        if (playLink != null && !isEncrypted && playLink.toLowerCase().startsWith("file"))
            reloadPlayerIfNeeded(playLink, playbackState != Player.STATE_IDLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // On API above 23 this only runs when no player exists.
        if ((Util.SDK_INT <= 23 || player == null)) {
            initializePlayer();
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

    protected void releasePlayer() {
        if (player != null) {
            shouldAutoPlay = player.getPlayWhenReady();
            windowIndex = player.getCurrentWindowIndex();
            // Position is kept only for a non-empty timeline whose current window is seekable;
            // otherwise TIME_UNSET makes the next initializePlayer seek to the default position.
            // Nulling player makes initializePlayer build a new player and attach the source
            // again.
            playbackPosition = C.TIME_UNSET;

            Timeline timeline = player.getCurrentTimeline();
            if (!timeline.isEmpty() && timeline.getWindow(windowIndex, window).isSeekable)
                playbackPosition = player.getCurrentPosition();


            player.release();
            player = null;
        }
    }

    @Override
    protected int requestContentView() {
        return Layouts.activity_simple_player;
    }
}
