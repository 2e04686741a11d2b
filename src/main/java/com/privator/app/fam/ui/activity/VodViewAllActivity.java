/*
 * Fills the list of one category from the server, one page at a time, as requestNewPage is called.
 * The vodmore flag picks between two endpoints and two adapters: vod items go to adapter through
 * vodCallback, and 'more' items go to moreadpter through moreCallback. Every failed or
 * unsuccessful reply is retried by cloning the call after two seconds, with no limit on attempts.
 */
package com.privator.app.fam.ui.activity;

import android.view.View;

import com.privator.app.fam.R;
import com.privator.app.fam.api.model.output.VodCategoryOutput;
import com.privator.app.fam.api.model.structure.Page;
import com.privator.app.fam.api.model.structure.Vod;
import com.privator.app.fam.app.AppController;
import com.privator.app.fam.app.ItemMore;
import com.privator.app.fam.app.VodMoreItem;
import com.privator.app.fam.util.ParamRunnable;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * All VOD items of one category, page by page. With TYPE_MORE the "more" contents of a VOD-page row
 * are listed instead. Failed loads are retried after 2 seconds, like the other view-all screens.
 */
public class VodViewAllActivity extends CategoryContentActivity {

    /**
     * Handles one page of vod items. The first reply also sets page, taken from the first group's
     * page, or a new Page when the reply has no groups.
     */
    private final Callback<VodCategoryOutput> vodCallback = new Callback<VodCategoryOutput>() {
        @Override
        public void onResponse(Call<VodCategoryOutput> call, Response<VodCategoryOutput> response) {
            if (response.isSuccessful()) {
                // The page info comes from the first reply only.
                boolean firstPage = page == null;
                if (page == null)
                    page = response.body().getItems().size() > 0 ? response.body().getItems().get(0).getPage() : new Page();
                if (response.body().getItems().size() > 0) {
                    ArrayList<Vod> items = response.body().getItems().get(0).getItems();
                    adapter.addItems(items);
                    adapter.onPageLoaded(items.size());
                } else {
                    if (firstPage)
                        txtNoResult.setVisibility(View.VISIBLE);
                    // An empty page is still reported with a count of 0, so the adapter learns the
                    // request has ended. The no-result text appears only if that empty reply was
                    // the first one.
                    adapter.onPageLoaded(0);
                }
            } else {
                retry(call, this);
            }
        }

        @Override
        public void onFailure(Call<VodCategoryOutput> call, Throwable t) {
            retry(call, this);
        }
    };

    private final Callback<VodMoreItem> moreCallback = new Callback<VodMoreItem>() {
        @Override
        public void onResponse(Call<VodMoreItem> call, Response<VodMoreItem> response) {
            if (response.isSuccessful()) {
                ArrayList<ItemMore> items = response.body().getResponseItems();
                // A missing list is treated as empty, so a null reply shows the no-result text and
                // reports 0 items, whichever page it was.
                if (items == null)
                    items = new ArrayList<>();
                if (items.isEmpty())
                    txtNoResult.setVisibility(View.VISIBLE);
                moreadpter.addItems(items);
                moreadpter.onPageLoaded(items.size());
            } else {
                retry(call, this);
            }
        }

        @Override
        public void onFailure(Call<VodMoreItem> call, Throwable t) {
            retry(call, this);
        }
    };

    /**
     * A Retrofit Call can be run only once, so the delayed task enqueues a clone with the same
     * callback. The retried reply comes back into that callback, which may retry again.
     */
    private void retry(Call call, Callback callback) {
        getHandler().postDelayed(new ParamRunnable(call, callback) {
            @Override
            public void run() {
                ((Call) first).clone().enqueue((Callback) second);
            }
        }, 2000);
    }

    /**
     * Called with the page number the list wants next; vodmore decides which endpoint and callback
     * serve it.
     */
    @Override
    public void requestNewPage(int page) {
        if (vodmore)
            AppController.getEncryptedRestApiService().fetchVodByCatIdMore(categoryId, page, moreCallback);
        else
            AppController.getEncryptedRestApiService().fetchVodByCatId(categoryId, page, vodCallback);
    }

    @Override
    public int requestContentViewId() {
        return R.layout.activity_view_all;
    }
}
