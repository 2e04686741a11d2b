/*
 * Delayed retry posted 5 seconds after a failed details request; it asks the activity again for
 * the same content id.
 */
package com.privator.app.fam.player.activity;

class RetryDetailsRunnable implements Runnable {
    final VodDetailsCallback callback;

    RetryDetailsRunnable(VodDetailsCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.requestVodDetails(callback.contentId);
    }
}
