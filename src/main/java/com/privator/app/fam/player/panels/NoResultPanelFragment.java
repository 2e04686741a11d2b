/*
 * Shows a panel that holds only the no-result message, inflating its layout and binding the
 * message view with ButterKnife.
 */
package com.privator.app.fam.player.panels;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.privator.app.fam.R;

public class NoResultPanelFragment extends PanelFragment {
    @BindView(R.id.txt_no_result)
    View txtNoResult;

    View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.player_z_no_result_panel, container, false);

        ButterKnife.bind(this, rootView);
        // The message view is made visible explicitly each time the view is created.
        this.txtNoResult.setVisibility(View.VISIBLE);

        return rootView;
    }
}
