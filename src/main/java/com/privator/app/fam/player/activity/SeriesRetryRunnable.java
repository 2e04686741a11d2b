/*
 * Delayed retry posted after a failed season-list request; unless the activity is finishing, it
 * restarts from the details request for the original content id.
 */
package com.privator.app.fam.player.activity;

class SeriesRetryRunnable implements Runnable {
    final SeriesDataCallback seriesCallback;

    SeriesRetryRunnable(SeriesDataCallback seriesCallback) {
        this.seriesCallback = seriesCallback;
    }

    @Override
    public void run() {
        if (!seriesCallback.callback.activity.isFinishing()) {
            seriesCallback.callback.activity.requestVodDetails(
                    seriesCallback.callback.contentId
            );
        }
    }
}
