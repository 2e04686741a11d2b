/*
 * Provides two search-result tabs, one for "vod" and one for "channel" content. Each tab is a
 * SearchResultFragment that receives its content type and the current searching flag through its
 * arguments. instantiateItem records each fragment the pager actually returns in pages, and the
 * start, stop and refresh methods fan out to every recorded page. Because the searching flag is
 * also baked into fragments created later, a tab built mid-search starts in that state.
 */
package com.privator.app.fam.ui.adapter;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.privator.app.fam.ui.fragment.SearchResultFragment;

import java.util.ArrayList;
import java.util.List;

public class SearchPagerAdapter extends FragmentPagerAdapter {
    /**
     * Filled through instantiateItem rather than getItem, because FragmentPagerAdapter can hand
     * back an existing fragment from the FragmentManager instead of a new one.
     */
    List<SearchResultFragment> pages = null;
    boolean searching = false;

    private SearchResultFragment createFragment(String contentType, boolean isSearching) {
        SearchResultFragment fragment = new SearchResultFragment();
        Bundle args = new Bundle();
        args.putString("CONTENT_TYPE", contentType);
        args.putBoolean("IS_SEARCHING", isSearching);
        fragment.setArguments(args);
        return fragment;
    }

    public void startSearching2() {
        searching = true;
        // Only pages already instantiated are notified. A tab created later reads the flag from
        // its arguments instead.
        for (int i = 0; i < pages.size(); i++) {
            pages.get(i).startSearching();
        }
    }

    public void stopSearching() {
        searching = false;
        for (int i = 0; i < pages.size(); i++) {
            pages.get(i).hideLoading();
        }
    }

    public void refreshResults() {
        for (int i = 0; i < pages.size(); i++) {
            pages.get(i).update();
        }
        searching = false;
    }


    public SearchPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);

        // getCount only sizes the initial capacity, and the list starts empty.
        pages = new ArrayList<>(getCount());
    }

    @Override
    public int getCount() {
        // With two tabs, the pager requests only positions 0 and 1.
        return 2;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;

        switch (position) {
            case 0:
                fragment = createFragment("vod", searching);
                break;

            case 1:
                fragment = createFragment("channel", searching);
                break;

            case 3:
                pages.add(position, createFragment("epg", searching));
                fragment = pages.get(position);
                break;

            default:
        }

        return fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object item = super.instantiateItem(container, position);
        // The contains check prevents duplicates when the pager instantiates the same position
        // again and gets the cached fragment back.
        if (item instanceof SearchResultFragment && !pages.contains(item)) {
            pages.add((SearchResultFragment) item);
        }
        return item;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String title = "";

        // Titles are fixed Persian labels, and an unlisted position gets an empty title.
        switch (position) {
            case 0:
                title = "فیلم و سریال";
                break;

            case 1:
                title = "شبکه";
                break;

            case 3:
                title = "جدول پخش";
                break;
        }

        return title;
    }

}
