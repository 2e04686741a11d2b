/*
 * Supplies the rows of a list or spinner by building a new TextViewIranYekan for every row and
 * drop-down entry from a list of CharSequence items.
 */
package com.privator.app.fam.ui.fragment;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.privator.app.fam.ui.custom.view.textview.TextViewIranYekan;

import java.util.List;

class TextItemAdapter extends ArrayAdapter {

    private final Context context;
    private final List items;

    /**
     * convertView is never reused, so every call allocates a new view. The first item is centered
     * and the rest right-aligned, and the text size comes from MainSearchFragment.textSize. Items
     * must be CharSequence, or the cast fails.
     */
    private View createItemView(int position, ViewGroup parent, boolean dropDown) {
        TextViewIranYekan textView = new TextViewIranYekan(context);
        textView.setText((CharSequence) items.get(position));
        textView.setPadding(16, 16, 16, 16);
        textView.setTextSize(MainSearchFragment.textSize);
        textView.setGravity(position == 0 ? Gravity.CENTER : Gravity.RIGHT);
        textView.setBackground(null);
        return textView;
    }

    public TextItemAdapter(Context context, List items) {
        // Resource id 0 is passed because getView and getDropDownView build the views themselves.
        super(context, 0, items);
        this.context = context;
        this.items = items;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return createItemView(position, parent, true);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        return createItemView(position, parent, false);
    }
}
