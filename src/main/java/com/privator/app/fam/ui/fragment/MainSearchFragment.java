/*
 * Builds a search screen with year, genre and country spinners plus director and actor fields
 * above a tabbed pager of results. onCreateView wires the views, builds the error controller with
 * the stored token, sets up the pager and tabs, pushes the results below the host's header and
 * fills the spinners. The year list is built locally, while country and genre come from a metaInfo
 * request. performSearch copies the filters into a ContentMetadata, stores it in AppState.metadata
 * and sends the search with this fragment as the callback. onResponse spreads the result groups
 * into AppState lists and refreshes the adapter; failures show the error view and stop the
 * adapter's searching state.
 */
package com.privator.app.fam.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewpager.widget.ViewPager;

import com.privator.app.fam.Ids;
import com.privator.app.fam.Layouts;
import com.privator.app.fam.Styles;
import com.privator.app.fam.api.model.output.SearchOutput;
import com.privator.app.fam.api.model.output2.MetaInfoOutput;
import com.privator.app.fam.api.model.structure.CategorySearch;
import com.privator.app.fam.app.AppController;
import com.privator.app.fam.app.AppState;
import com.privator.app.fam.app.ContentMetadata;
import com.privator.app.fam.app.SecureStorage;
import com.privator.app.fam.ui.activity.BaseUiActivity;
import com.privator.app.fam.ui.activity.MainActivity;
import com.privator.app.fam.ui.adapter.SearchPagerAdapter;
import com.privator.app.fam.ui.custom.view.ErrorHandlerView;
import com.privator.app.fam.ui.custom.view.edittext.EditTextIranYekan;
import com.privator.app.fam.util.ErrorViewController;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import base.BaseFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainSearchFragment extends BaseFragment implements Callback<SearchOutput>, ErrorViewController.ApiRetryListener {

    public static final int VOD_INDEX = 0;
    public static final int CHANNEL_INDEX = 1;

    public static final int EPG_INDEX = 3;

    View viewRoot;
    ViewPager viewPager;
    TabLayout tabLayout;
    AppCompatSpinner spinner_year; // by year
    AppCompatSpinner spinner_genre;
    AppCompatSpinner spinner_country;
    EditTextIranYekan edittext_director;
    EditTextIranYekan edittext_actor;
    SearchPagerAdapter adapter;
    ErrorViewController errorHandler;

    /**
     * Applied to both text fields in onViewCreated; TextView.setTextSize(float) treats the value
     * as scaled pixels.
     */
    static int textSize = 13;

    /**
     * The entity is ignored; the retry repeats the last search, so it relies on AppState.metadata
     * having been set by an earlier performSearch.
     */
    @Override
    public void callApiAgain(Object entity) {
        performSearch(AppState.metadata);
    }


    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        viewRoot = inflater.inflate(Layouts.fragment_search, container, false);
        viewPager = viewRoot.findViewById(Ids.viewPagerId);
        tabLayout = viewRoot.findViewById(Ids.tabLayoutId);

        spinner_country = viewRoot.findViewById(Ids.countrySpinnerId);
        spinner_genre = viewRoot.findViewById(Ids.genreSpinnerId);
        spinner_year = viewRoot.findViewById(Ids.yearSpinnerId);

        edittext_actor = viewRoot.findViewById(Ids.actorEditTextId);
        edittext_director = viewRoot.findViewById(Ids.directorEditTextId);

        // Stays "" if reading the stored token throws.
        String token = "";

        try {
            token = SecureStorage.readToken(getContext());
        } catch (Exception ignored) {
        }

        // The error view belongs to the host activity's layout rather than this fragment's, so the
        // context must be a BaseUiActivity.
        errorHandler = new ErrorViewController((ErrorHandlerView) ((BaseUiActivity) getContext()).findViewById(Ids.errorHandlerViewId), this, token);

        adapter = new SearchPagerAdapter(getChildFragmentManager());

        viewPager.setCurrentItem(1);

        viewPager.setAdapter(adapter);
        // Keeps up to four pages on each side of the current one alive, so result tabs are not
        // recreated when the user swipes.
        viewPager.setOffscreenPageLimit(4);

        tabLayout.setupWithViewPager(viewPager);

        // push the results below the main activity's header
        int headerHeight = ((MainActivity) getContext()).findViewById(Ids.headerId).getHeight();

        // LinearLayout params assume the results container sits inside a LinearLayout.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, headerHeight, 0, 0);

        viewRoot.findViewById(Ids.resultsContainerId).setLayoutParams(layoutParams);

        initSpinners();

        return viewRoot;
    }

    private void initSpinners() {

        initSpinners_year();

        // The filter row stays hidden until metaInfo succeeds, so on failure only the already
        // filled year spinner exists, and it stays out of view.
        viewRoot.findViewById(Ids.spinnerLayoutId).setVisibility(View.GONE);


        // Loading calls are wrapped because the activity may be gone or may not be a
        // BaseUiActivity when this runs.
        try {
            ((BaseUiActivity) getActivity()).showLoading();
        } catch (Exception ignored) {

        }

        AppController.getRestApiService().metaInfo().enqueue(new Callback<MetaInfoOutput>() {
            @Override
            public void onResponse(Call<MetaInfoOutput> call, Response<MetaInfoOutput> response) {
                try {
                    ((BaseUiActivity) getActivity()).dismissLoading();
                } catch (Exception ignored) {
                }

                // Any exception here, such as a null body, is ignored, which can leave the row
                // hidden or only partly filled.
                try {
                    if (response.isSuccessful()) {
                        viewRoot.findViewById(Ids.spinnerLayoutId).setVisibility(View.VISIBLE);
                        initSpinners_country(response.body().getResponseItems().getCountry());
                        initSpinners_genre(response.body().getResponseItems().getVod_genre());
                    }
                } catch (Exception ignored) {
                }

            }

            @Override
            public void onFailure(Call<MetaInfoOutput> call, Throwable t) {
                try {
                    ((BaseUiActivity) getActivity()).dismissLoading();
                } catch (Exception ignored) {
                }
            }
        });

    }

    private void initSpinners_country(List<String> from_api) {

        // If that entry exists it is moved to the front. The "all" label is then inserted at index
        // 0 above it, matching performSearch's position-0 check. The list from the response is
        // changed in place.
        if (from_api.contains("ایران")) {
            from_api.remove("ایران");
            from_api.add(0, "ایران");
        }

        from_api.add(0, getString(Styles.span_country_all));
        spinnerSetAdapter(spinner_country, from_api);
    }


    private void initSpinners_genre(List<String> from_api) {
        // Index 0 becomes the "all" label, which performSearch treats as no genre filter.
        from_api.add(0, getString(Styles.span_genre_all));
        spinnerSetAdapter(spinner_genre, from_api);
    }


    private void initSpinners_year() {
        List<String> spinner_years = new ArrayList<>();
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        spinner_years.add(getString(Styles.span_year_all));
        // The loop runs from 0 to 50 inclusive, so the list holds the "all" label followed by 51
        // years: for a current year Y, the entries are Y, Y-1, …, Y-50.
        for (int i = 0; i <= 50; i++) {
            spinner_years.add(String.valueOf(year - i));
        }
        spinnerSetAdapter(spinner_year, spinner_years);
    }

    private void spinnerSetAdapter(Spinner spinner, List<String> words) {
        TextItemAdapter adapter = new TextItemAdapter(getContext(), words);
        spinner.setAdapter(adapter);
        // Position 0 is always the "all" label in these lists, so each spinner starts with no
        // filter.
        spinner.setSelection(0);
    }

    @Override
    public void onFailure(Call<SearchOutput> call, Throwable t) {
        errorHandler.show();
        adapter.stopSearching();
    }

    @Override
    public void onResponse(Call<SearchOutput> call, Response<SearchOutput> response) {
        if (response.isSuccessful()) {
            try {

                // The lists are reset first, so a group missing from this response leaves an empty
                // list rather than old results.
                AppState.channelList = new ArrayList<>();
                AppState.categoryList = new ArrayList<>();
                AppState.vodList = new ArrayList<>();

                for (CategorySearch item : response.body().getItems()) {

                    // Types are compared ignoring case, groups of any other type are skipped, and
                    // a later group of the same type replaces an earlier one.
                    if (item.getInsideCategory().getType().equalsIgnoreCase("vod")) {
                        AppState.channelList = item.getItems();
                    } else if (item.getInsideCategory().getType().equalsIgnoreCase("aod")) {
                        AppState.categoryList = item.getItems();
                    } else if (item.getInsideCategory().getType().equalsIgnoreCase("channel")) {
                        AppState.vodList = item.getItems();
                    }
                }

                // Exceptions during processing are swallowed, and the error view is still hidden
                // afterward.
                adapter.refreshResults();
            } catch (Throwable ignored) {
            }

            errorHandler.hide();
        } else {
            errorHandler.show();
            adapter.stopSearching();
        }
    }

    public void performSearch(ContentMetadata metadata) {

        // Position 0 is the "all" entry and maps to an empty filter; any other selection is sent
        // as its String label. The genre and country spinners follow the same rule.
        if (spinner_year.getSelectedItemPosition() == 0)
            metadata.setDate("");
        else
            metadata.setDate((String) spinner_year.getSelectedItem());

        if (spinner_genre.getSelectedItemPosition() == 0)
            metadata.setGenre("");
        else
            metadata.setGenre((String) spinner_genre.getSelectedItem());

        if (spinner_country.getSelectedItemPosition() == 0)
            metadata.setCountry("");
        else
            metadata.setCountry((String) spinner_country.getSelectedItem());

        metadata.setDirectors(edittext_director.getText().toString());
        metadata.setActors(edittext_actor.getText().toString());

        // Saved so callApiAgain can repeat this exact search.
        AppState.metadata = metadata;

        try {
            adapter.startSearching2();
        } catch (Throwable ignored) {
        }

        // Always requests the first page, with this fragment receiving the result.
        AppController.getEncryptedRestApiService().search(metadata, 1, this);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        edittext_actor.setTextSize(textSize);
        edittext_director.setTextSize(textSize);
    }
}
