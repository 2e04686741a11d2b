/*
 * Binds the pager, tab strip, three spinners and two text fields from a layout view onto a
 * MainSearchFragment, and undoes that on unbind. The constructor fills the fields in order and
 * stops at the first lookup that throws, which leaves the earlier fields set. unbind can succeed
 * only once per binding.
 */
package com.privator.app.fam.ui.fragment;

import android.view.View;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privator.app.fam.R;
import com.privator.app.fam.ui.custom.view.edittext.EditTextIranYekan;
import com.google.android.material.tabs.TabLayout;

public class MainSearchFragment_ViewBinding implements Unbinder {
    private MainSearchFragment target;

    public MainSearchFragment_ViewBinding(MainSearchFragment target, View source) {
        this.target = target;

        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        // The three spinner lookups expect AppCompatSpinner, so any other view class under these
        // ids makes the typed lookup throw with a message naming the field.
        target.spinner_country = Utils.findRequiredViewAsType(source, R.id.spinner_country, "field 'spinner_country'", AppCompatSpinner.class);
        target.spinner_genre = Utils.findRequiredViewAsType(source, R.id.spinner_genre, "field 'spinner_genre'", AppCompatSpinner.class);
        target.spinner_year = Utils.findRequiredViewAsType(source, R.id.spinner_year, "field 'spinner_year'", AppCompatSpinner.class);
        target.edittext_actor = Utils.findRequiredViewAsType(source, R.id.edittext_actor, "field 'edittext_actor'", EditTextIranYekan.class);
        target.edittext_director = Utils.findRequiredViewAsType(source, R.id.edittext_director, "field 'edittext_director'", EditTextIranYekan.class);
    }

    @Override
    public void unbind() {
        MainSearchFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The binding drops its own reference first, so afterwards it holds nothing from the
        // fragment and any second call is rejected by the check above.
        this.target = null;

        target.viewPager = null;
        target.tabLayout = null;
        target.spinner_country = null;
        target.spinner_genre = null;
        target.spinner_year = null;
        target.edittext_actor = null;
        target.edittext_director = null;
    }
}
