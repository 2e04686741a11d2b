/*
 * Lists favorite items passed in through the fragment arguments, or shows an empty-state view when
 * there are none. The item list and a favorite type string are both read from the arguments in
 * onCreateView and handed together to AdapterFavorites.
 */
package com.privator.app.fam.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privator.app.fam.Ids;
import com.privator.app.fam.ui.adapter.AdapterFavorites;

import java.util.ArrayList;

import base.BaseFragment;

public class FavoritesFragment extends BaseFragment {
    RecyclerView recyclerView;
    View rootView;
    View emptyView;
    ArrayList favorites;
    String favoriteType;

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(com.privator.app.fam.Layouts.fragmentFavorites, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(Ids.recyclerView);
        emptyView = rootView.findViewById(Ids.txtNoResult);
        // Requires arguments holding a type string and ARGUMENT_FAVORITE_ITEMS as a serialized
        // ArrayList.
        favoriteType = getArguments().getString("ARGUMENT_FAVORITE_TYPE");
        favorites = (ArrayList) getArguments().getSerializable("ARGUMENT_FAVORITE_ITEMS");
        // For an empty list the recycler gets no adapter or layout manager at all; only the empty
        // view is made visible.
        if (favorites.size() <= 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setAdapter(new AdapterFavorites(getContext(), favorites, favoriteType));
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
