package com.privator.app.fam.ui.fragment.MainActivity;

/**
 * Adds no members to AppBaseFragment. MainMenuVodFragment extends it.
 */
public class MainActivityFragment extends AppBaseFragment {
}
