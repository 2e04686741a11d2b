/*
 * Lists a content item's integer bookmarks, read from the fragment arguments when the view is
 * built. An absent or empty list shows the no-result view instead. Otherwise the RecyclerView gets
 * an AdapterBookmarks built with the content id, the content type and the hosting activity as the
 * CommandSender.
 */
package com.privator.app.fam.player.panels;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.privator.app.fam.R;
import com.privator.app.fam.player.adapter.AdapterBookmarks;
import com.privator.app.fam.util.CommandSender;

import java.util.ArrayList;

public class BookmarkPanelFragment extends PanelFragment {

    View rootView;

    @BindView(R.id.txt_no_result)
    View noResult;

    @BindView(R.id.rv)
    RecyclerView rv;
    /**
     * Both values are only forwarded to AdapterBookmarks. When their arguments are missing,
     * contentId falls back to 0 and contentType to "vod".
     */
    int contentId;
    String contentType;

    ArrayList<Integer> bookmarks;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.player_z_bookmarks_panel, container, false);
        ButterKnife.bind(this, rootView);

        // Ensures the getArguments() reads below do not start from null. Missing keys then take their
        // defaults.
        if (getArguments() == null) setArguments(new Bundle());

        bookmarks = getArguments().getIntegerArrayList("ARGUMENT_BOOKMARKS");
        contentId = getArguments().getInt("content_id", 0);
        contentType = getArguments().getString("type", "vod");

        // A null list, from a missing ARGUMENT_BOOKMARKS key, and an empty one both land here;
        // rv's visibility is then left as the layout sets it.
        if (bookmarks == null || bookmarks.size() == 0) {
            noResult.setVisibility(View.VISIBLE);
        } else {
            noResult.setVisibility(View.GONE);
            rv.setVisibility(View.VISIBLE);
            rv.setLayoutManager(new LinearLayoutManager(getContext()));
            // If getActivity() is not a CommandSender, rv is made visible but gets no adapter, so it shows
            // nothing.
            if (getActivity() instanceof CommandSender)
                rv.setAdapter(new AdapterBookmarks(getContext(), bookmarks, (CommandSender) getActivity(),
                        contentId, contentType));
        }

        return rootView;
    }
}
