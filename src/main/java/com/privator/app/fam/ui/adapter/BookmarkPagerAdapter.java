/*
 * Splits a list of bookmark outputs into two item lists by category type and serves them as two
 * pager pages. Each page is a BookmarkFragment whose argument bundle carries that page's items and
 * a type label. The constructor does all the sorting once. After that, getItem and getPageTitle
 * use the same fixed order: page 0 is the VOD list and page 1 is the INTERACTIVE list.
 */
package com.privator.app.fam.ui.adapter;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.privator.app.fam.api.model.bookmaklistOutput.BookmarkOutput;
import com.privator.app.fam.ui.fragment.BookmarkFragment;

import java.util.ArrayList;

public class BookmarkPagerAdapter extends FragmentStatePagerAdapter {

    Context context;
    /**
     * Both lists are filled in the constructor and are never null afterwards, so getItem can put
     * them straight into the bundle.
     */
    ArrayList vodItems;
    ArrayList interactiveItems;

    public BookmarkPagerAdapter(Context context, FragmentManager supportFragmentManager, ArrayList bookmarks) {
        super(supportFragmentManager);
        this.context = context;

        // Types are compared ignoring case. If several outputs share a type, the last one wins
        // because each match overwrites the field. Outputs of any other type are dropped.
        for (BookmarkOutput output : (ArrayList<BookmarkOutput>) bookmarks) {
            if (output.getCategory().getType().equalsIgnoreCase("VOD")) {
                vodItems = output.getItems();
            }
            if (output.getCategory().getType().equalsIgnoreCase("INTERACTIVE")){
                interactiveItems = output.getItems();
            }

        }
        // A category absent from the input becomes an empty list, so a page still appears with no
        // items instead of getting a null argument.
        if (vodItems == null){
            vodItems = new ArrayList();
        }
        if (interactiveItems == null){
            interactiveItems = new ArrayList();
        }

    }

    @Override
    public int getCount() {
        // The page count stays at two even when one or both lists are empty.
        return 2;
    }

    @Override
    public Fragment getItem(int position) {

        Fragment fragment = new BookmarkFragment();
        Bundle bundle = new Bundle();

        switch (position){
            case 0:
                bundle.putParcelableArrayList("ARGUMENT_BOOKMARK_ITEMS", vodItems);
                bundle.putString("ARGUMENT_BOOKMARK_TYPE", "VOD");
                break;
            case 1:
                bundle.putParcelableArrayList("ARGUMENT_BOOKMARK_ITEMS", interactiveItems);
                bundle.putString("ARGUMENT_BOOKMARK_TYPE", "INTERACTIVE");
                break;
        }



        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {

        // Titles follow the same position order as getItem, and any other position gets an empty
        // title.
        switch (position) {
            case 0:
                return "فیلم و سریال";
            case 1:
                return "تعاملی";

            default:
                return "";
        }
    }
}
