/*
 * Shows a list of favorite items passed in through the fragment arguments, or an empty-state view
 * when the list has no items. onCreateView inflates fragment_favorite, lets ButterKnife fill rv
 * and noResult, then reads the type and the items. onDestroyView releases the bindings.
 */
package com.privator.app.fam.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.privator.app.fam.R;
import com.privator.app.fam.api.model.structure.FavoriteItem;
import com.privator.app.fam.ui.adapter.AdapterFavorites;

import java.util.ArrayList;

import base.BaseFragment;

public class FavoriteFragment extends BaseFragment {

    @BindView(R.id.rv) RecyclerView rv;
    @BindView(R.id.txt_no_result) View noResult;

    Unbinder unbinder;
    View rootView;

    ArrayList<FavoriteItem> favoriteItems;
    String favoriteType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_favorite, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        // The arguments must hold ARGUMENT_FAVORITE_TYPE and a serialized ArrayList under
        // ARGUMENT_FAVORITE_ITEMS; the list is dereferenced for its size, so it must be present.
        favoriteType = getArguments().getString("ARGUMENT_FAVORITE_TYPE");
        favoriteItems = (ArrayList<FavoriteItem>) getArguments().getSerializable("ARGUMENT_FAVORITE_ITEMS");

        if (favoriteItems.size() > 0) {
            rv.setAdapter(new AdapterFavorites(getContext(),favoriteItems,favoriteType));
            rv.setLayoutManager(new LinearLayoutManager(getContext()));
        } else {
            // With zero items, no adapter or layout manager is attached, and only noResult is made
            // visible.
            noResult.setVisibility(View.VISIBLE);
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
