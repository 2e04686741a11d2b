/*
 * Shows a title, a description and a cover thumbnail in a player panel. The three strings live
 * both in fields and in the fragment's argument Bundle, so the values come back when the fragment
 * is recreated. setContent can run before or after the view exists: it writes the fields and the
 * arguments, then updateViews copies the fields into the widgets. onCreate reloads the fields from
 * the arguments, and onCreateView binds the widgets and copies the fields into them again.
 */
package com.privator.app.fam.player.panels;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.privator.app.fam.Ids;
import com.privator.app.fam.Layouts;
import com.privator.app.fam.ui.custom.view.LoadingImageView;

public class MediaInfoPanel extends PanelFragment {

    TextView titleView;
    TextView descriptionView;
    LoadingImageView coverView;
    private Bundle savedArgs = null;

    String title = "";
    String description = "";
    String coverThumbLink = "";

    /**
     * Every failure is swallowed, including the NullPointerException when the widgets are still
     * unbound before onCreateView. A call at that point changes nothing on screen, but the fields
     * keep the values for the later call from onCreateView.
     */
    private void updateViews() {
        try {
            titleView.setText(title);
            descriptionView.setText(description);
            coverView.loadImageWithPlaceholder(coverThumbLink);
        } catch (Throwable t) {
        }
    }

    public void setContent(String title, String description, String coverThumbLink) {
        this.title = title;
        this.description = description;
        this.coverThumbLink = coverThumbLink;
        // The argument Bundle is both the lock and the store, so arguments must already be set on
        // the fragment before this is called.
        synchronized (getArguments()) {
            getArguments().putString("ARGUMENT_TITLE", title);
            getArguments().putString("ARGUMENT_DESCRIPTION", description);
            getArguments().putString("ARGUMENT_COVER_THUMB_LINK", coverThumbLink);
        }
        updateViews();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A missing key falls back to an empty string, so the widgets never receive a null
            // from this path.
            title = getArguments().getString("ARGUMENT_TITLE", "");
            description = getArguments().getString(
                    "ARGUMENT_DESCRIPTION", "");
            coverThumbLink = getArguments().getString(
                    "ARGUMENT_COVER_THUMB_LINK", "");
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(Layouts.panelMediaInfo, container, false);

        titleView = rootView.findViewById(Ids.titleText);
        descriptionView = rootView.findViewById(Ids.descriptionText);
        coverView = rootView.findViewById(Ids.coverImage);

        updateViews();

        return rootView;
    }

    @Override
    public boolean shouldHideController() {
        // Always returns true, whatever PanelFragment itself returns.
        return true;
    }
}
