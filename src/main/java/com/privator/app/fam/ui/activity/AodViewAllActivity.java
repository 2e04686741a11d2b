/*
 * Pages through the "aod" items of one category by asking the encrypted REST service for each page
 * and adding the results to the grid adapter. The base class calls requestNewPage, which goes
 * through loadPage, and the reply returns here because this object is the callback. The first
 * response also fills the shared page metadata that hasMorePage relies on. Unsuccessful responses
 * and failed calls are retried after 2 seconds.
 */
package com.privator.app.fam.ui.activity;

import android.view.View;

import com.privator.app.fam.R;
import com.privator.app.fam.api.model.output.AodCategoryOutput;
import com.privator.app.fam.api.model.structure.Aod;
import com.privator.app.fam.api.model.structure.Page;
import com.privator.app.fam.app.AppController;
import com.privator.app.fam.util.ParamRunnable;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AodViewAllActivity extends ContentViewAllActivity implements Callback<AodCategoryOutput> {
    @Override
    public void onResponse(Call<AodCategoryOutput> call, Response<AodCategoryOutput> response) {
        if (response.isSuccessful()) {

            // Captured before page is assigned below, so it records whether this response answers
            // the very first request.
            boolean firstPage = this.page == null;
            if (this.page == null) {
                if (!response.body().getItems().isEmpty()) {
                    // Page info is taken from the first category in the body; an empty result gets
                    // a fresh Page instead, so page is no longer null afterwards.
                    this.page = response.body().getItems().get(0).getPage();
                } else {
                    this.page = new Page();
                }
            }
            if (!response.body().getItems().isEmpty()) {
                ArrayList<Aod> items = response.body().getItems().get(0).getItems();
                this.adapter.addItems(items);
                // The adapter receives every page, including empty ones, which come through with a
                // count of 0.
                this.adapter.onPageLoaded(items.size());
            } else {
                if (firstPage) {
                    // The no-result message appears only when the very first page is empty, not
                    // when a later page runs out.
                    noResultView.setVisibility(View.VISIBLE);
                }
                this.adapter.addItems(new ArrayList<>());
                this.adapter.onPageLoaded(0);
            }

        } else {
            // retry the same request after a delay
            getHandler().postDelayed(new ParamRunnable(call, this) {
                // A Retrofit Call can be executed only once, so a clone of the original call is
                // enqueued with the same callback; each failure schedules another attempt, with no
                // limit.
                @Override
                public void run() {
                    ((Call) first).clone().enqueue((Callback) second);
                }
            }, 2000L);
        }
    }

    /**
     * Network or conversion failures take the same 2-second retry path as unsuccessful HTTP
     * responses.
     */
    @Override
    public void onFailure(Call<AodCategoryOutput> call, Throwable t) {
        // retry the same request after a delay
        getHandler().postDelayed(new ParamRunnable(call, this) {
            @Override
            public void run() {
                ((Call) first).clone().enqueue((Callback) second);
            }
        }, 2000L);
    }

    @Override
    public void requestNewPage(final int page)
    {
        loadPage(page);
    }

    public final void loadPage(final int page) {
        // The category id comes from the launching intent through the base class, and this object
        // receives the reply in onResponse or onFailure.
        AppController.getEncryptedRestApiService().getAodByCatId(this.categoryId, page, this);

    }

    @Override
    public int requestContentViewId()
    {
        return R.layout.activity_view_all;
    }
}
