/*
 * Loads the user's favourites and shows each returned group as a tab in a view pager. A failed or
 * non-2xx response shows the base error view, and callApiAgain sends the same request again when
 * the user retries.
 */
package com.privator.app.fam.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.privator.app.fam.Ids;
import com.privator.app.fam.Layouts;
import com.privator.app.fam.api.model.output.FavoriteListOutput;
import com.privator.app.fam.api.model.structure.FavoriteListContainer;
import com.privator.app.fam.app.AppController;
import com.privator.app.fam.ui.adapter.FavoritePagerAdapter;
import com.privator.app.fam.util.ErrorViewController;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FavoriteListActivity extends BaseUiActivity  implements ErrorViewController.ApiRetryListener, Callback<FavoriteListOutput> {
    View back;
    TabLayout tabLayout;
    ViewPager viewPager;

    /**
     * Shows the progress indicator before the request; both callbacks hide it first.
     */
    private void callApi() {
        showProgressLoading();
        AppController.getEncryptedRestApiService().fetchFavoriteList(this);
    }

    @Override
    public void callApiAgain(Object object) {
        callApi();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layouts.activityFavoriteList);

        back = findViewById(Ids.toolbarBack);
        viewPager = (ViewPager) findViewById(Ids.viewPager);
        tabLayout = findViewById(Ids.tabLayout);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        callApi();
    }

    @Override
    public void onFailure(Call<FavoriteListOutput> call, Throwable t) {
        hideProgressLoading();
        showErrorView();
    }

    @Override
    public void onResponse(Call<FavoriteListOutput> call, Response<FavoriteListOutput> response) {
        hideProgressLoading();
        if (response.isSuccessful()) {
            hideErrorView();
            FavoriteListOutput outputs = response.body();

            // The body is not null-checked; each FavoriteListContainer becomes one page of the
            // adapter.
            ArrayList<FavoriteListContainer> data = outputs.getResponse();
            // A new adapter is built on every successful load, and the tabs are bound again so
            // their titles match the new pages.
            viewPager.setAdapter(new FavoritePagerAdapter(this, getSupportFragmentManager(), data));
            tabLayout.setupWithViewPager(viewPager);
        } else {
            showErrorView();
        }
    }
}
