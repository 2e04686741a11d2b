/*
 * Lists bookmarks passed in the fragment arguments in an ExpandableListView grouped by
 * BookmarkItem, and on a child tap fetches that item's details and starts playback through
 * ExoPlayerOpenHelper. The "ARGUMENT_BOOKMARK_TYPE" argument decides whether the tap goes to the
 * VOD or the episode endpoint. A shared loading flag ignores further taps while a request is
 * running. The tapped row's own progress view is shown during the request and hidden when the
 * response arrives. Group and child positions from the click are resolved against the filtered
 * bookmarkItems list, not the raw argument list.
 */
package com.privator.app.fam.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.privator.app.fam.BaseActivity;
import com.privator.app.fam.Ids;
import com.privator.app.fam.Layouts;
import com.privator.app.fam.api.model.bookmaklistOutput.BookmarkItem;
import com.privator.app.fam.api.model.output.EpisodeDetailsOutput;
import com.privator.app.fam.api.model.output.VodDetailsOutput;
import com.privator.app.fam.api.model.structure.Vod;
import com.privator.app.fam.app.AppController;
import com.privator.app.fam.player.helper.ExoPlayerOpenHelper;
import com.privator.app.fam.ui.adapter.ExpandableListBookmarkAdapter;
import com.rey.material.widget.ProgressView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import base.BaseFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BookmarkFragment extends BaseFragment {

    View rootView;
    View emptyView;
    ExpandableListView expandableList;
    /**
     * Raw list as received from the arguments, before empty groups are dropped.
     */
    ArrayList receivedItems;
    List bookmarkItems;
    /**
     * Maps each group name to its bookmark list for the adapter.
     */
    HashMap bookmarkMap;
    String bookmarkType;

    /**
     * Set on tap and cleared after a response or failure, so only one playback request can run at
     * a time.
     */
    private boolean loading = false;

    public BookmarkFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        rootView = inflater.inflate(Layouts.fragmentBookmark, container, false);
        emptyView = rootView.findViewById(Ids.emptyView);
        expandableList = (ExpandableListView) rootView.findViewById(Ids.bookmarkList);

        // Requires the arguments bundle and ARGUMENT_BOOKMARK_ITEMS to be present, since both are
        // dereferenced without null checks.
        bookmarkType = getArguments().getString("ARGUMENT_BOOKMARK_TYPE");
        receivedItems = getArguments().getParcelableArrayList("ARGUMENT_BOOKMARK_ITEMS");
        expandableList = (ExpandableListView) rootView.findViewById(Ids.bookmarkList);
        // emptyView is shown only when no items were received at all. If items arrive but every
        // group is empty, an adapter with no groups is set instead.
        if (receivedItems.size() > 0) {
            bookmarkItems = new ArrayList<>();
            bookmarkMap = new HashMap();
            for (int i = 0; i < receivedItems.size(); i++) {
                // Groups without bookmarks are skipped, so bookmarkItems indexes can differ from
                // receivedItems. That is why startVod and startEpisode read bookmarkItems with the
                // list's groupPosition.
                if (((BookmarkItem) receivedItems.get(i)).getBookmark().size() > 0) {
                    bookmarkItems.add((BookmarkItem)receivedItems.get(i));
                    // If two groups share a name, the map keeps the later group's bookmark list.
                    bookmarkMap.put(((BookmarkItem)receivedItems.get(i)).getName(),((BookmarkItem)receivedItems.get(i)).getBookmark());
                }
            }

            ExpandableListBookmarkAdapter bookmarkAdapter = new ExpandableListBookmarkAdapter(
                    getContext(), bookmarkItems, bookmarkMap, bookmarkType);
            expandableList.setAdapter(bookmarkAdapter);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }

        expandableList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View view, final int groupPosition, final int childPosition, long id) {

                // A tap while a request is in flight, or within the delay after one, does nothing.
                if (!loading) {
                    loading = true;
                    // Each child row layout must contain Ids.itemLoading, or the setVisibility
                    // call throws.
                    final ProgressView progress = (ProgressView) view.findViewById(Ids.itemLoading);
                    progress.setVisibility(View.VISIBLE);

                    // Only "VOD" and "INTERACTIVE" start a request. Any other type leaves the flag
                    // set and the spinner visible.
                    switch (bookmarkType) {
                        case "VOD":
                            startVod(groupPosition, childPosition, progress);
                            break;
                        case "INTERACTIVE":
                            startEpisode(groupPosition, childPosition, progress);
                            break;
                    }
                }

                // Returning false tells ExpandableListView the click was not consumed.
                return false;
            }
        });

        return rootView;
    }

    private void startVod(final int groupPosition, final int childPosition, final View v) {
        // The id comes from the group, and the child's bookmark entry is passed as a String to
        // requestAndPlayVod with the "vod" mode.
        AppController.getEncryptedRestApiService().fetchVodById(((BookmarkItem) bookmarkItems.get(groupPosition)).getId(), new Callback<VodDetailsOutput>() {
            @Override
            public void onResponse(Call<VodDetailsOutput> call, Response<VodDetailsOutput> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null && response.body().getStatusCode() == 200) {
                        Vod selectedItem = response.body().getResponse().getDetails();
                        ExoPlayerOpenHelper.requestAndPlayVod(getContext(), selectedItem, (String) ((BookmarkItem) bookmarkItems.get(groupPosition)).getBookmark().get(childPosition), "vod");
                    } else {
                        // A body with a non-200 status shows the server's message. A missing body
                        // falls back to the activity's generic error toast.
                        if (response.body() != null)
                            Toast.makeText(getContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        else
                            if (getContext() != null)
                                ((BaseActivity) getContext()).showErrorToast();
                    }

                } else {
                    if (getContext() != null)
                        ((BaseActivity) getContext()).showErrorToast();
                }
                // After a response, taps stay blocked for another 3000 ms, so repeated taps while
                // the player opens are ignored.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loading = false;
                    }
                }, 3000);
                v.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<VodDetailsOutput> call, Throwable t) {
                // Unlike a response, a failure re-enables taps immediately.
                loading = false;
                if (getContext() != null)
                    ((BaseActivity) getContext()).showErrorToast();
                v.setVisibility(View.GONE);
            }
        });
    }

    private void startEpisode(final int groupPosition, final int childPosition, final ProgressView v) {
        AppController.getEncryptedRestApiService().fetchEpisodeById(((BookmarkItem) bookmarkItems.get(groupPosition)).getId(), new Callback<EpisodeDetailsOutput>() {
            @Override
            public void onResponse(Call<EpisodeDetailsOutput> call, Response<EpisodeDetailsOutput> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null && response.body().getStatusCode() == 200) {
                        // The episode response is wrapped in a Vod so the same player helper can
                        // be used, with the "interactive" mode.
                        Vod selectedItem = new Vod(response.body().getResponse());
                        ExoPlayerOpenHelper.requestAndPlayVod(getContext(), selectedItem, (String) ((BookmarkItem) bookmarkItems.get(groupPosition)).getBookmark().get(childPosition), "interactive");
                    } else {
                        if (response.body() != null)
                            Toast.makeText(getContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        else
                            if (getContext() != null)
                                ((BaseActivity) getContext()).showErrorToast();
                    }
                } else {
                    if (getContext() != null)
                        ((BaseActivity) getContext()).showErrorToast();
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loading = false;
                    }
                }, 3000);
                v.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<EpisodeDetailsOutput> call, Throwable t) {
                loading = false;
                if (getContext() != null)
                    ((BaseActivity) getContext()).showErrorToast();
                v.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
