/*
 * Shows the user's bookmarks as tabs over a ViewPager. onCreate wires the views and the back
 * button. Each onStart fetches the list again from the encrypted API service, with this activity
 * as the callback. A non-empty list builds a BookmarkPagerAdapter and links the tabs to it.
 * Failures and empty lists show the error view, whose retry calls callApi.
 */
package com.privator.app.fam.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.privator.app.fam.Ids;
import com.privator.app.fam.Layouts;
import com.privator.app.fam.api.model.bookmaklistOutput.BookmarkListOutput;
import com.privator.app.fam.api.model.bookmaklistOutput.BookmarkOutput;
import com.privator.app.fam.app.AppController;
import com.privator.app.fam.ui.adapter.BookmarkPagerAdapter;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BookmarkListActivity extends BaseUiActivity implements Callback<BookmarkListOutput> {

    private View back;
    private ViewPager viewPager;
    private TabLayout tabLayout;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Goes through BaseUiActivity, so errorHandler and the progress view exist before callApi
        // runs.
        setContentView(Layouts.l);

        back = findViewById(Ids.F4);
        viewPager = findViewById(Ids.F7);
        tabLayout = findViewById(Ids.u4);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The request runs on every start, so coming back to this screen reloads the bookmarks.
        callApi();
    }

    private void callApi() {
        showProgressLoading();

        AppController.getEncryptedRestApiService().fetchBookmarkList(this);
    }

    @Override
    public void onResponse(Call<BookmarkListOutput> call, Response<BookmarkListOutput> response) {
        hideProgressLoading();

        if (!response.isSuccessful() || response.body() == null) {
            showErrorView();
            return;
        }

        final ArrayList<BookmarkOutput> list = response.body().getResponse();
        // A null or empty list is handled like a failed response.
        if (list == null || list.size() <= 0) {
            showErrorView();
            return;
        }

        // Each successful response replaces the adapter, so the old pages are dropped.
        viewPager.setAdapter(new BookmarkPagerAdapter(BookmarkListActivity.this, getSupportFragmentManager(), list));
        tabLayout.setupWithViewPager(viewPager);

        hideErrorView();
    }

    @Override
    public void onFailure(Call<BookmarkListOutput> call, Throwable t) {
        hideProgressLoading();
        showErrorView();
    }

    /**
     * Retry from the error view repeats the same request.
     */
    @Override
    public void callApiAgain(Object Params) {
        callApi();
    }
}
