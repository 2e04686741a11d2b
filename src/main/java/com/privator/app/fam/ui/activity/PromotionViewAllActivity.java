/*
 * Loads the promotions of one category page by page for the list screen that
 * CategoryContentActivity sets up. requestNewPage sends a request with this activity as its
 * callback. Each successful body adds the first category's items to the adapter. Error statuses
 * and failures retry the same request after a delay.
 */
package com.privator.app.fam.ui.activity;

import android.view.View;

import com.privator.app.fam.Layouts;
import com.privator.app.fam.api.model.output.PromotionCategoryOutput;
import com.privator.app.fam.api.model.structure.CategoryPromotion;
import com.privator.app.fam.api.model.structure.Page;
import com.privator.app.fam.api.model.structure.Promotion;
import com.privator.app.fam.app.AppController;
import com.privator.app.fam.util.ParamRunnable;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PromotionViewAllActivity extends CategoryContentActivity implements Callback<PromotionCategoryOutput> {

    /**
     * Becomes true once any page has returned at least one promotion. It keeps the no-result text
     * hidden when a later page comes back empty.
     */
    private boolean itemsLoaded;

    @Override
    public void requestNewPage(int page) {
        loadData(page);
    }

    private void loadData(int page) {
        AppController.getEncryptedRestApiService().fetchPromotionByCatId(categoryId, page, this);
    }

    @Override
    public void onResponse(Call<PromotionCategoryOutput> call, Response<PromotionCategoryOutput> response) {
        if (response.isSuccessful()) {
            // Page info is taken only from the first successful response. When no category comes
            // back, an empty Page is used.
            if (this.page == null)
                this.page = response.body().getItems().size() > 0 ? ((CategoryPromotion) response.body().getItems().get(0)).getPage() : new Page();
            if (response.body().getItems().size() > 0) {
                ArrayList<Promotion> items = ((CategoryPromotion) response.body().getItems().get(0)).getItems();
                adapter.addItems(items);
                // onPageLoaded is called in both branches, with 0 when no category came back.
                adapter.onPageLoaded(items.size());
                itemsLoaded |= !items.isEmpty();
            } else {
                if (!itemsLoaded)
                    txtNoResult.setVisibility(View.VISIBLE);
                adapter.addItems(new ArrayList<Promotion>());
                adapter.onPageLoaded(0);
            }
        } else {
            // retry the same request after a short delay
            getHandler().postDelayed(new ParamRunnable(call, this) {
                // first and second hold the call and this callback. The call is cloned because a
                // Retrofit Call can run only once. The retry happens every 2000 ms for as long as
                // requests keep failing.
                @Override
                public void run() {
                    ((Call) first).clone().enqueue((Callback) second);
                }
            }, 2000);
        }
    }

    @Override
    public void onFailure(Call<PromotionCategoryOutput> call, Throwable t) {
        // retry the same request after a short delay
        getHandler().postDelayed(new ParamRunnable(call, this) {
            // This is the same delayed retry as for error statuses, so network failures also
            // repeat every 2000 ms.
            @Override
            public void run() {
                ((Call) first).clone().enqueue((Callback) second);
            }
        }, 2000);
    }

    @Override
    public int requestContentViewId() {
        return Layouts.activity_promotion_view_all;
    }

}
