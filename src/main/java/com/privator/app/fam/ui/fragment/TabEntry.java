/*
 * Pairs a tab's position with the fragment shown for it; subclasses supply refresh to update that
 * tab's content.
 */
package com.privator.app.fam.ui.fragment;

import androidx.fragment.app.Fragment;

public abstract class TabEntry {

    private int tabIndex;

    private Fragment tabFragment;

    public int getTabIndex()
    {
        return tabIndex;
    }

    public Fragment getTabFragment()
    {
        return tabFragment;
    }


    public void setTabIndex(int tabIndex)
    {
        this.tabIndex = tabIndex;
    }

    public void setTabFragment(Fragment tabFragment)
    {
        this.tabFragment = tabFragment;
    }

    public abstract void refresh();
}
