/*
 * Shows a title, a description and a cover image for the content. The values come from the
 * arguments in onCreate, or later from setContent, which also writes them back into the arguments.
 * showDetails pushes the current values into the bound views whenever either path runs.
 */
package com.privator.app.fam.player.panels;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.privator.app.fam.R;
import com.privator.app.fam.ui.custom.view.LoadingImageView;

public class ContentDetailsPanelFragment extends PanelFragment {
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.txt_description)
    TextView txtDescription;
    @BindView(R.id.img)
    LoadingImageView imgCoverThumb;

    /**
     * The empty defaults keep showDetails from passing null when no arguments were given.
     */
    String title="",description="",coverThumbLink="";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments()!=null) {
            title = getArguments().getString("ARGUMENT_TITLE", "");
            description = getArguments().getString("ARGUMENT_DESCRIPTION", "");
            coverThumbLink = getArguments().getString("ARGUMENT_COVER_THUMB_LINK", "");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView=inflater.inflate(R.layout.player_z_content_details_panel, container, false);

        ButterKnife.bind(this,rootView);

        showDetails();

        return rootView;
    }

    public void setContent(String title, String description, String coverThumbImagePath) {
        this.title=title;
        this.description=description;
        this.coverThumbLink=coverThumbImagePath;

        // Requires arguments to have been set, because synchronizing on null throws; storing the
        // values there lets onCreate restore them if the fragment is recreated.
        synchronized (getArguments()) {
            getArguments().putString("ARGUMENT_TITLE", title);
            getArguments().putString("ARGUMENT_DESCRIPTION", description);
            getArguments().putString("ARGUMENT_COVER_THUMB_LINK", coverThumbImagePath);
        }

        showDetails();

    }

    public boolean shouldRetainState() {
        return true;
    }

    private void showDetails() {
        // Any failure is swallowed, for example when setContent runs before onCreateView has bound
        // the views; the stored values appear once onCreateView calls this.
        try {
            txtTitle.setText(title);
            txtDescription.setText(description);
            imgCoverThumb.load(coverThumbLink);

        } catch (Throwable ignored) {
        }

    }
}
