/*
 * Handles the details answer for one content id: a series id goes on to SeriesDataCallback,
 * anything else to the first suggestion. Every response clears the activity's detailsPending flag,
 * while a failure leaves it set and retries after 5 seconds.
 */
package com.privator.app.fam.player.activity;

import android.os.Handler;

import com.privator.app.fam.api.model.output.VodDetailsOutput;
import com.privator.app.fam.api.model.structure.Vod;
import com.privator.app.fam.api.model.structure.VodDetailsContainer;
import com.privator.app.fam.app.AppController;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class VodDetailsCallback implements Callback<VodDetailsOutput> {

    final VodPlayerActivity activity;
    final int contentId;

    VodDetailsCallback(VodPlayerActivity activity, int contentId) {
        this.activity = activity;
        this.contentId = contentId;
    }

    /**
     * Only the first suggestion is used: a series is resolved through a new details request, which
     * starts at its first episode unless its id equals the playing content id; any other item
     * becomes currentVod. No suggestions leave currentVod null.
     */
    void fromSuggests(VodDetailsContainer vodDetailsContainer) {
        ArrayList<Vod> suggests = vodDetailsContainer.getSuggestions();
        final int size = suggests.size();
        if(size > 0) {
            Vod vod = suggests.get(0);
            if(vod.getSeries().isSeries()) {
                activity.requestVodDetails(vod.getId());
            } else activity.currentVod = suggests.get(0);
        }
    }

    @Override
    public void onFailure(Call<VodDetailsOutput> call, Throwable t) {
        // اگه ناموفق بود، 5 ثانیه بعد دوباره درخواست بدهیم
        Handler handler = new Handler();
        handler.postDelayed(new RetryDetailsRunnable(this), 5000);
    }

    @Override
    public void onResponse(Call<VodDetailsOutput> call, Response<VodDetailsOutput> response) {
        activity.detailsPending = false;
        try {
            VodDetailsContainer container = response.body().getResponse();
            Vod vod = container.getDetails();
            // A positive series id marks an episode of that series, otherwise a series item uses
            // its own id. Any exception, such as a missing body, is swallowed, and the polling
            // task asks again on its next tick.
            int seriesId = 0;
            if (vod.getSeries().getSeriesId() > 0) {
                seriesId = vod.getSeries().getSeriesId();
            } else if (vod.getSeries().isSeries()) {
                seriesId = vod.getId();
            }
            if (seriesId == 0) {
                fromSuggests(container);
            } else {
                AppController.getEncryptedRestApiService()
                        .fetchSeriesData(seriesId, new SeriesDataCallback(this, container));
            }
        } catch (Exception e) {
        }
    }
}
