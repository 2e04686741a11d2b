/*
 * Wraps the library's control dispatcher so that each play, pause, seek, previous, next, rewind
 * and fast-forward request first notifies the ActionListener and then runs the default behaviour.
 * Seeks are the exception, because an installed SeekDispatcher takes them over. Scrub releases on
 * the progress bar are reported apart from the seeks they trigger. Both listeners are optional;
 * with neither set, the view behaves like the stock control view.
 */
package com.privator.app.fam.player.custom;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.exoplayer2.DefaultControlDispatcher;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.TimeBar;

/**
 * The player's controller: ExoPlayer's control view (its layout comes from the controller_layout_id
 * attribute of the player view) that also reports each user action to an ActionListener and its
 * visibility to a ControllerVisibilityListener. The position is passed on with PassData when the user
 * pauses and when the controller leaves the screen.
 */
public class PlayerControlView extends com.google.android.exoplayer2.ui.PlayerControlView {

    public interface ActionListener {
        void onPlayClick();

        void onPauseClick();

        void onPreviousClick();

        void onNextClick();

        void onRewindClick();

        void onFastForwardClick();

        void onSeekTo(long positionMs);

        void onSeekToBySeekBar(long positionMs);

        void PassData(long currentPosition);
    }

    public interface ControllerVisibilityListener extends VisibilityListener {
    }

    /**
     * Decides a seek instead of the player. Returns true when the seek was dispatched.
     */
    public interface SeekDispatcher {
        boolean dispatchSeek(Player player, int windowIndex, long positionMs);
    }

    private ActionListener actionListener;
    private SeekDispatcher seekDispatcher;

    public PlayerControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Installed in the constructor, so it covers the buttons of the inflated layout from the
        // first interaction.
        setControlDispatcher(new DefaultControlDispatcher() {
            @Override
            public boolean dispatchSetPlayWhenReady(Player player, boolean playWhenReady) {
                if (actionListener != null) {
                    if (playWhenReady) {
                        actionListener.onPlayClick();
                    } else {
                        actionListener.onPauseClick();
                        // On pause the listener also receives the position at which playback
                        // stopped.
                        actionListener.PassData(player.getCurrentPosition());
                    }
                }
                return super.dispatchSetPlayWhenReady(player, playWhenReady);
            }

            @Override
            public boolean dispatchSeekTo(Player player, int windowIndex, long positionMs) {
                if (actionListener != null)
                    actionListener.onSeekTo(positionMs);
                // When a SeekDispatcher is set, its result replaces the default seek entirely;
                // onSeekTo has already been called, so the listener hears of seeks even if the
                // dispatcher declines them.
                if (seekDispatcher != null)
                    return seekDispatcher.dispatchSeek(player, windowIndex, positionMs);
                return super.dispatchSeekTo(player, windowIndex, positionMs);
            }

            @Override
            public boolean dispatchPrevious(Player player) {
                if (actionListener != null)
                    actionListener.onPreviousClick();
                return super.dispatchPrevious(player);
            }

            @Override
            public boolean dispatchNext(Player player) {
                if (actionListener != null)
                    actionListener.onNextClick();
                return super.dispatchNext(player);
            }

            @Override
            public boolean dispatchRewind(Player player) {
                if (actionListener != null)
                    actionListener.onRewindClick();
                return super.dispatchRewind(player);
            }

            @Override
            public boolean dispatchFastForward(Player player) {
                if (actionListener != null)
                    actionListener.onFastForwardClick();
                return super.dispatchFastForward(player);
            }
        });
        // exo_progress is the library's progress bar id; a controller layout without it gets no
        // scrub listener.
        TimeBar timeBar = findViewById(com.google.android.exoplayer2.ui.R.id.exo_progress);
        if (timeBar != null) {
            timeBar.addListener(new TimeBar.OnScrubListener() {
                @Override
                public void onScrubStart(TimeBar timeBar, long position) {
                }

                @Override
                public void onScrubMove(TimeBar timeBar, long position) {
                }

                @Override
                public void onScrubStop(TimeBar timeBar, long position, boolean canceled) {
                    // A cancelled scrub reports nothing. A completed one sends the release
                    // position in milliseconds, in addition to the seek the control view performs
                    // through dispatchSeekTo, so one drag may produce both onSeekToBySeekBar and
                    // onSeekTo.
                    if (!canceled && actionListener != null)
                        actionListener.onSeekToBySeekBar(position);
                }
            });
        }
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setVisibilityListener(ControllerVisibilityListener listener) {
        // Adds rather than replaces, so calling it twice registers two listeners.
        addVisibilityListener(listener);
    }

    public void setSeekDispatcher(SeekDispatcher seekDispatcher) {
        this.seekDispatcher = seekDispatcher;
    }

    @Override
    public void onDetachedFromWindow() {
        // Runs before the superclass detaches, while the player can still be read; with no player
        // set, nothing is reported.
        if (actionListener != null && getPlayer() != null)
            actionListener.PassData(getPlayer().getCurrentPosition());
        super.onDetachedFromWindow();
    }
}
