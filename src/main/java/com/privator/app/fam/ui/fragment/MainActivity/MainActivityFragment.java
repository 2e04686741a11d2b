package com.privator.app.fam.ui.fragment.MainActivity;

import base.BaseFragment;

/**
 * Adds no members to BaseFragment. MainMenuVodFragment extends it.
 */
public class MainActivityFragment extends BaseFragment {
}
