/*
 * Shows search results of one content type in a paged list and loads more pages as the user
 * scrolls. Results live in shared AppState lists: onResponse appends each page's items to the list
 * for its category type and calls update, which picks the list for this fragment's contentType and
 * passes it to setResult for display. isSearching marks a request in flight; startSearching sets
 * it and hideLoading clears it, so scrolling cannot start a second request. Failed or unreadable
 * responses show the shared error view, whose retry calls callApiAgain with the same page.
 */
package com.privator.app.fam.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privator.app.fam.Ids;
import com.privator.app.fam.api.model.output.SearchOutput;
import com.privator.app.fam.api.model.structure.CategorySearch;
import com.privator.app.fam.api.model.structure.SearchItem;
import com.privator.app.fam.app.AppController;
import com.privator.app.fam.app.AppState;
import com.privator.app.fam.app.SecureStorage;
import com.privator.app.fam.ui.activity.BaseUiActivity;
import com.privator.app.fam.ui.adapter.AdapterSearchResultItem;
import com.privator.app.fam.ui.custom.view.ErrorHandlerView;
import com.privator.app.fam.util.ErrorViewController;

import java.util.ArrayList;
import java.util.Iterator;

import base.BaseFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchResultFragment extends BaseFragment implements Callback<SearchOutput>, ErrorViewController.ApiRetryListener {

    RecyclerView rv;

    TextView txtNoResult;

    View loading;

    TextView txtSearchLoading;

    private LinearLayoutManager mLayoutManager;
    /**
     * These start values let the first scroll to the bottom request page 2 before any response has
     * set the real page count.
     */
    private int allPage = 2;
    private int currentPage = 1;
    AdapterSearchResultItem adapter;

    /**
     * Argument key for the type this fragment shows, matched case-insensitively against vod, aod
     * and channel.
     */
    public static final String CONTENT_TYPE = "CONTENT_TYPE";
    String contentType = "";

    /**
     * Argument key telling the fragment a search is already running, so onViewCreated does not
     * show the stored results yet.
     */
    public static final String IS_SEARCHING = "IS_SEARCHING";
    boolean isSearching = false;

    /**
     * Shows or hides the activity's error view and drives retries through callApiAgain.
     */
    ErrorViewController errorHandler;
    /**
     * This is the page requested from the server. It is set to the last page received plus one
     * before each scroll-triggered request and reused unchanged by a retry.
     */
    private int pageNumber = 1;

    /**
     * Resends the same pageNumber, with AppState.metadata set to this fragment's type, so a retry
     * repeats the failed page.
     */
    @Override
    public void callApiAgain(Object object) {
        AppState.metadata.setType(contentType);
        AppController.getEncryptedRestApiService().search(AppState.metadata ,pageNumber, this);
    }

    /**
     * Clears the in-flight flag along with the indicators, which lets scrolling request pages
     * again.
     */
    public void hideLoading() {
        isSearching = false;
        loading.setVisibility(View.GONE);
        txtSearchLoading.setVisibility(View.GONE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable android.os.Bundle savedInstanceState) {
        View view = inflater.inflate(com.privator.app.fam.Layouts.fragmentSearchResult, container, false);

        rv = view.findViewById(Ids.recyclerView);
        txtNoResult = view.findViewById(Ids.txtNoResult);
        loading = view.findViewById(Ids.loading);
        txtSearchLoading = view.findViewById(Ids.txtSearchLoading);
        String userToken = "";
        // If reading the token throws, userToken keeps its initial value and the error controller
        // is still built.
        try {
            userToken = SecureStorage.readToken(getContext());
        } catch (Exception e) {
        }
        // The error view comes from the host activity, which must be a BaseUiActivity.
        ErrorHandlerView errorHandlerView = (ErrorHandlerView) ((BaseUiActivity) getContext()).findViewById(Ids.errorHandlerView);
        errorHandler = new ErrorViewController(errorHandlerView, this, userToken);
        mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rv.setLayoutManager(mLayoutManager);
        adapter = new AdapterSearchResultItem(getContext());
        rv.setAdapter(adapter);
        // Without arguments contentType matches none of the three types, so update returns without
        // showing anything.
        if (getArguments() != null) {
            contentType = getArguments().getString(CONTENT_TYPE, "");
            isSearching = getArguments().getBoolean(IS_SEARCHING, false);
        }
        return view;
    }

    @Override
    public void onFailure(Call<SearchOutput> call, Throwable t) {
        errorHandler.show();
        txtNoResult.setVisibility(View.GONE);
        hideLoading();
    }

    @Override
    public void onResponse(Call<SearchOutput> call, Response<SearchOutput> response) {
        // Non-success responses and any exception while reading the body, such as a missing body
        // or page info, take the same error path as onFailure.
        if (response.isSuccessful()) {
            try {
                SearchOutput searchOutput = response.body();
                // Items are appended to the shared list for their type: vod to channelList, aod to
                // categoryList, channel to vodList, the same pairing update reads back; other
                // types are skipped. The page counters take the values of the last known-type
                // category that had items, so with several categories that one decides whether
                // more pages follow.
                Iterator<CategorySearch> catIt = searchOutput.getItems().iterator();
                while (catIt.hasNext()) {
                    CategorySearch category = catIt.next();
                    for (int i = 0; i < category.getItems().size(); i++) {
                        if (category.getInsideCategory().getType().equalsIgnoreCase("vod")) {
                            AppState.channelList.add((SearchItem) category.getItems().get(i));
                            allPage = category.getPage().getPageCount();
                            currentPage = category.getPage().getCurrentPage();
                        } else if (category.getInsideCategory().getType().equalsIgnoreCase("aod")) {
                            AppState.categoryList.add((SearchItem) category.getItems().get(i));
                            allPage = category.getPage().getPageCount();
                            currentPage = category.getPage().getCurrentPage();
                        } else if (category.getInsideCategory().getType().equalsIgnoreCase("channel")) {
                            AppState.vodList.add((SearchItem) category.getItems().get(i));
                            allPage = category.getPage().getPageCount();
                            currentPage = category.getPage().getCurrentPage();
                        }
                    }
                }
                // update redraws from the whole accumulated list, not just this page.
                update();
                errorHandler.hide();
            } catch (Throwable e) {
                errorHandler.show();
                txtNoResult.setVisibility(View.GONE);
                hideLoading();
            }
        } else {
            errorHandler.show();
            txtNoResult.setVisibility(View.GONE);
            hideLoading();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // If a search is already running, its response will call update instead.
        if (!isSearching) {
            update();
        }
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // Only a downward scroll while pages remain can trigger loading.
                if (dy > 0) { //check for scroll down
                    if (allPage > currentPage) {
                        int visibleItemCount = mLayoutManager.getChildCount();
                        int totalItemCount = mLayoutManager.getItemCount();
                        int pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();
                        // True when the last item is on screen: 10 visible children starting at
                        // position 40 of 50 items gives 50 >= 50.
                        if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                            // isSearching stops repeated scroll events from sending another
                            // request while one is out.
                            if (!isSearching) {
                                "End of Pagetotal Items :".concat(String.valueOf(totalItemCount)).concat("visible Items").concat(String.valueOf(visibleItemCount));
                                // pageNumber is kept so callApiAgain can retry this exact page.
                                pageNumber = currentPage + 1;
                                startSearching();
                                AppState.metadata.setType(contentType);
                                AppController.getEncryptedRestApiService().search(AppState.metadata ,pageNumber, SearchResultFragment.this);
                            }
                        }
                    }
                }
            }
        });
    }

    public void setResult(ArrayList<SearchItem> eventItems, String searchType) {
        // Results arriving while the fragment is not visible are dropped, and the loading state is
        // left as it was.
        if (!isVisible()) {
            return;
        }
        // A null list and an empty list both show the no-result text; for null a new empty list is
        // given to the adapter.
        if (eventItems == null) {
            hideLoading();
            adapter.setItems(new ArrayList<>(), searchType);
            adapter.notifyDataSetChanged();
            txtNoResult.setVisibility(View.VISIBLE);
        } else if (eventItems.size() == 0) {
            adapter.setItems(eventItems, searchType);
            adapter.notifyDataSetChanged();
            txtNoResult.setVisibility(View.VISIBLE);
            hideLoading();
        } else {
            txtNoResult.setVisibility(View.GONE);
            hideLoading();
            adapter.setItems(eventItems, searchType);
            adapter.notifyDataSetChanged();
        }

    }

    public void startSearching() {
        isSearching = true;
        loading.setVisibility(View.VISIBLE);
        txtSearchLoading.setVisibility(View.VISIBLE);
        txtNoResult.setVisibility(View.GONE);
    }

    public void update() {
        String searchType = "";
        ArrayList<SearchItem> i = null;
        // A null list, or a type outside vod, aod and channel, returns without touching the views.
        if (contentType.equalsIgnoreCase("vod") && AppState.channelList != null) {
            i = AppState.channelList;
            searchType = "vod";
        } else if (contentType.equalsIgnoreCase("aod") && AppState.categoryList != null) {
            i = AppState.categoryList;
            searchType = "aod";
        } else if (contentType.equalsIgnoreCase("channel") && AppState.vodList != null) {
            i = AppState.vodList;
            searchType = "channel";
        } else {
            return;
        }
        setResult(i, searchType);
    }
}
