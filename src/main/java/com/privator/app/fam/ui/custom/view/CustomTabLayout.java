/*
 * TabLayout that sets the regular IRANYekan face on its tab labels. After either
 * setupWithViewPager overload, applyFontToTabs walks the tab strip and each tab's children,
 * setting the face on every TextView it finds. setTabsFromPagerAdapter rebuilds all tabs from the
 * adapter's page titles and styles each label as its tab is added.
 */
package com.privator.app.fam.ui.custom.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public class CustomTabLayout extends TabLayout {

    private void applyFontToTabs() {
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/IRANYekanMobileRegular.ttf");
        // Relies on the first child being the strip that holds one ViewGroup per tab. Tabs added
        // after this pass keep their old face.
        ViewGroup tabStrip = (ViewGroup) getChildAt(0);
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            ViewGroup tabChildAt = (ViewGroup) tabStrip.getChildAt(i);
            for (int j = 0; j < tabChildAt.getChildCount(); j++) {
                View tabViewChild = tabChildAt.getChildAt(j);
                if (tabViewChild instanceof TextView) {
                    ((TextView) tabViewChild).setTypeface(typeface);
                }
            }
        }
    }

    @Override
    public void setupWithViewPager(ViewPager viewPager, boolean autoRefresh) {
        super.setupWithViewPager(viewPager, autoRefresh);
        applyFontToTabs();
    }

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setTabsFromPagerAdapter(@NonNull PagerAdapter adapter) {
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/IRANYekanMobileRegular.ttf");
        removeAllTabs();

        ViewGroup tabStrip = (ViewGroup) getChildAt(0);

        for (int i = 0, count = adapter.getCount(); i < count; i++) {
            // One tab per adapter page, titled by getPageTitle. Calling removeAllTabs first makes
            // strip child i match tab i.
            Tab tab = newTab().setText(adapter.getPageTitle(i));
            addTab(tab);

            ViewGroup itemView = (ViewGroup) tabStrip.getChildAt(i);

            // Assumes the label is the tab view's second child and is an AppCompatTextView. Any
            // other tab layout throws here.
            AppCompatTextView textView = (AppCompatTextView) itemView.getChildAt(1);
            textView.setTypeface(typeface, Typeface.NORMAL);
            textView.setGravity(Gravity.CENTER_HORIZONTAL);
        }
    }

    @Override
    public void setupWithViewPager(@Nullable ViewPager viewPager) {
        super.setupWithViewPager(viewPager);
        applyFontToTabs();
    }
}
