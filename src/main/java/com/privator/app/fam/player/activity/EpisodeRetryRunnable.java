/*
 * Delayed retry posted by EpisodeDetailsCallback after a failed episode fetch: unless the activity
 * is finishing, it restarts the lookup with a fresh details request for the original content id,
 * not the episode id.
 */
package com.privator.app.fam.player.activity;

class EpisodeRetryRunnable implements Runnable {
    final EpisodeDetailsCallback episodeCallback;

    EpisodeRetryRunnable(EpisodeDetailsCallback episodeCallback) {
        this.episodeCallback = episodeCallback;
    }

    @Override
    public void run() {
        if (!episodeCallback.seriesCallback.callback.activity.isFinishing()) {
            episodeCallback.seriesCallback.callback.activity.requestVodDetails(
                    episodeCallback.seriesCallback.callback.contentId
            );
        }
    }
}
