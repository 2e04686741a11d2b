/*
 * Grid layout manager that always lays out right to left, whatever the view's layout direction. It
 * only has the XML inflation constructor.
 */
package com.privator.app.fam.ui.custom.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;

public class CustomRtlGridLayoutManager extends GridLayoutManager {

    public CustomRtlGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected boolean isLayoutRTL() {
        return true; //force <RecyclerView> use RTL layout
    }
}
