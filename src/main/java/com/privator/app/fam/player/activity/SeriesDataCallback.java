/*
 * Picks the episode to offer after the current content from a series' season list and fetches its
 * details. When the request was made for the content now playing, it takes the episode that
 * follows it, moving on into the next season when the current one is the last of its season; for
 * any other id, such as a series reached through a suggestion, it takes the first episode of the
 * first season. With no body or no usable episode it falls back to the first suggestion of the
 * stored details container, and a failed request is retried from the details request after 5
 * seconds.
 */
package com.privator.app.fam.player.activity;

import android.os.Handler;

import com.privator.app.fam.api.model.seriesData.VodEpisode;
import com.privator.app.fam.api.model.seriesData.VodResponseItem;
import com.privator.app.fam.api.model.seriesData.VodSeriesDataModel;
import com.privator.app.fam.api.model.structure.VodDetailsContainer;
import com.privator.app.fam.app.AppController;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class SeriesDataCallback implements Callback<VodSeriesDataModel> {

    final VodDetailsCallback callback;
    final VodDetailsContainer vodDetailsContainer;

    SeriesDataCallback(VodDetailsCallback callback, VodDetailsContainer vodDetailsContainer) {
        this.callback = callback;
        this.vodDetailsContainer = vodDetailsContainer;
    }

    @Override
    public void onFailure(Call<VodSeriesDataModel> call, Throwable t) {
        // اگه ناموفق بود، 5 ثانیه بعد دوباره درخواست بدهیم
        Handler handler = new Handler();
        handler.postDelayed(new SeriesRetryRunnable(this), 5000);
    }

    @Override
    public void onResponse(Call<VodSeriesDataModel> call, Response<VodSeriesDataModel> response) {
        VodSeriesDataModel vodSeriesDataModel = response.body();
        if (vodSeriesDataModel == null) {
            callback.fromSuggests(vodDetailsContainer);
            return;
        }

        ArrayList<VodResponseItem> seasons = vodSeriesDataModel.getResponseItems();
        int targetEpisodeId = 0;
        if (callback.contentId == callback.activity.contentId) {
            boolean isCurrent = false;
            for (VodResponseItem season : seasons) {
                if (targetEpisodeId > 0) break;
                for (VodEpisode episode : season.getEpisodes()) {
                    String episodeId = episode.getContentId();
                    // isCurrent is checked before the match, so the current episode itself is
                    // never picked, and it stays true across seasons. Example: seasons [[101,
                    // 102], [201]] with content id 102 give 201; an id that fails to parse is
                    // skipped and the following episode is tried.
                    if(isCurrent) {
                        try {
                            targetEpisodeId = Integer.parseInt(episode.getContentId());
                            break;
                        } catch (Exception e) {
                        }
                    }
                    if(String.valueOf(callback.contentId).equals(episodeId)) {
                        isCurrent = true;
                    }
                }
            }
        } else {
            // حالا ایدی رو بگیریم
            if (seasons.size() > 0) {
                ArrayList<VodEpisode> episodes = seasons.get(0).getEpisodes();
                if (episodes.size() > 0) {
                    try {
                        targetEpisodeId = Integer.parseInt(episodes.get(0).getContentId());
                    } catch (Exception e) {
                    }
                }
            }
        }
        if (targetEpisodeId > 0) {
            AppController.getEncryptedRestApiService()
                    .fetchVodById(targetEpisodeId, new EpisodeDetailsCallback(this));
        } else {
            callback.fromSuggests(vodDetailsContainer);
        }
    }


}
