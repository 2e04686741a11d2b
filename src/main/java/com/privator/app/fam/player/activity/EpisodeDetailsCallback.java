/*
 * Receives the details of the episode chosen by SeriesDataCallback and stores them as the
 * activity's currentVod, which ends the polling task's wait for a next item. An empty body or
 * missing details fall back to the first suggestion of the series' own details container, and a
 * failed request is retried after 5 seconds, starting again from the details request.
 */
package com.privator.app.fam.player.activity;

import android.os.Handler;

import com.privator.app.fam.api.model.output.VodDetailsOutput;
import com.privator.app.fam.api.model.structure.VodDetailsContainer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class EpisodeDetailsCallback implements Callback<VodDetailsOutput> {

    final SeriesDataCallback seriesCallback;

    EpisodeDetailsCallback(SeriesDataCallback seriesCallback) {
        this.seriesCallback = seriesCallback;
    }

    @Override
    public void onFailure(Call<VodDetailsOutput> call, Throwable t) {
        // اگه ناموفق بود، 5 ثانیه بعد دوباره درخواست بدهیم
        Handler handler = new Handler();
        handler.postDelayed(new EpisodeRetryRunnable(this), 5000);
    }

    @Override
    public void onResponse(Call<VodDetailsOutput> call, Response<VodDetailsOutput> response) {
        VodDetailsOutput body = response.body();
        VodDetailsContainer container = body != null ? body.getResponse() : null;
        seriesCallback.callback.activity.currentVod = container != null ? container.getDetails() : null;
        if(seriesCallback.callback.activity.currentVod == null)
            seriesCallback.callback.fromSuggests(seriesCallback.vodDetailsContainer);
    }
}
