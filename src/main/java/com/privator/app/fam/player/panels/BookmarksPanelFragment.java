/*
 * Builds a bookmark list panel from fragment arguments. It reads a list of integers under
 * "ARGUMENT_BOOKMARKS", plus a content id and a type, then either shows the empty view or fills a
 * vertical RecyclerView with an AdapterBookmarks. The adapter receives the host activity as its
 * CommandSender, so the list is wired up only when the activity implements that interface.
 */
package com.privator.app.fam.player.panels;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privator.app.fam.Ids;
import com.privator.app.fam.Layouts;
import com.privator.app.fam.player.adapter.AdapterBookmarks;
import com.privator.app.fam.util.CommandSender;

import java.util.ArrayList;

public class BookmarksPanelFragment extends PanelFragment {

    View rootView;
    View emptyView;
    RecyclerView recyclerView;
    ArrayList bookmarks;
    int contentId;
    String contentType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(Layouts.fragment_panel_bookmark, container, false);
        emptyView = rootView.findViewById(Ids.no_result);
        recyclerView = rootView.findViewById(Ids.rv);
        // Guarantees that the argument lookups below run on a Bundle even when the fragment was
        // created without one; the defaults then apply: id 0 and type "vod".
        if (getArguments() == null)
            setArguments(new Bundle());
        bookmarks = getArguments().getIntegerArrayList("ARGUMENT_BOOKMARKS");
        contentId = getArguments().getInt("content_id", 0);
        contentType = getArguments().getString("type", "vod");
        // A null or empty list leaves the recycler untouched and only shows the empty view.
        if (bookmarks == null || bookmarks.size() == 0)
            emptyView.setVisibility(View.VISIBLE);
        else {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            // When the activity is not a CommandSender, no adapter is set, so the recycler is made
            // visible but gets no rows.
            if(getActivity() instanceof CommandSender)
                recyclerView.setAdapter(new AdapterBookmarks(getContext(), bookmarks, (CommandSender) getActivity(), contentId, contentType));
        }
        return rootView;
    }
}
