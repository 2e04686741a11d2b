/*
 * Groups favorite lists by category type into VOD, channel and interactive lists, and serves them
 * as three pager pages. Each page is a FavoritesFragment whose argument bundle holds that page's
 * favorites and a type label. Sorting happens once in the constructor. After that, getItem and
 * getPageTitle share the fixed order VOD, channel, interactive.
 */
package com.privator.app.fam.ui.adapter;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.privator.app.fam.api.model.structure.FavoriteListContainer;
import com.privator.app.fam.ui.fragment.FavoritesFragment;

import java.util.ArrayList;

public class FavoritePagerAdapter extends FragmentPagerAdapter {

    Context context;
    ArrayList vodFavorites;
    ArrayList channelFavorites;
    ArrayList extraFavorites;
    ArrayList interactiveFavorites;

    public FavoritePagerAdapter(Context context, FragmentManager supportFragmentManager, ArrayList vodFavoriteListContainers) {
        super(supportFragmentManager);
        this.context = context;

        // Types are compared ignoring case, and the else-if chain sends each container to at most
        // one list. A later container of the same type replaces an earlier one, and any other type
        // is ignored.
        for (FavoriteListContainer list : (ArrayList<FavoriteListContainer>) vodFavoriteListContainers) {
            if (list.getInsideCategory().getType().equalsIgnoreCase("VOD")) {
                vodFavorites = list.getFavorites();
            } else if (list.getInsideCategory().getType().equalsIgnoreCase("CHANNEL")) {
                channelFavorites = list.getFavorites();
            } else if (list.getInsideCategory().getType().equalsIgnoreCase("INTERACTIVE")){
                interactiveFavorites = list.getFavorites();
            }
        }
        // Each list not filled from the input becomes empty, so every bundle receives a non-null
        // list.
        if (vodFavorites == null){
            vodFavorites = new ArrayList();
        }
        if (channelFavorites == null){
            channelFavorites = new ArrayList();
        }
        if (extraFavorites == null){
            extraFavorites = new ArrayList();
        }
        if (interactiveFavorites == null){
            interactiveFavorites = new ArrayList();
        }

    }

    @Override
    public int getCount() {
        // The page count stays at three even when some lists are empty.
        return 3;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = new FavoritesFragment();
        Bundle bundle = new Bundle();

        // This position-to-list mapping must stay in step with the titles in getPageTitle.
        switch (position){
            case 0:
                bundle.putParcelableArrayList("ARGUMENT_FAVORITE_ITEMS", vodFavorites);
                bundle.putString("ARGUMENT_FAVORITE_TYPE", "VOD");
                break;
            case 1:
                bundle.putParcelableArrayList("ARGUMENT_FAVORITE_ITEMS", channelFavorites);
                bundle.putString("ARGUMENT_FAVORITE_TYPE", "CHANNEL");
                break;
            case 2:
                bundle.putParcelableArrayList("ARGUMENT_FAVORITE_ITEMS", interactiveFavorites);
                bundle.putString("ARGUMENT_FAVORITE_TYPE", "INTERACTIVE");
                break;
        }



        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {

        // Titles follow the same order as getItem, and any other position gets an empty title.
        switch (position) {
            case 0:
                return "فیلم و سریال";
            case 1:
                return "شبکه";
            case 2:
                return "تعاملی";
            default:
                return "";
        }
    }
}
