/*
 * Displays one event's title, description, start and end times and duration in five text views,
 * reading them from a Bundle. onCreateView binds the views first and then passes the fragment
 * arguments to showEvent. showEvent can also be called later with a new Bundle to replace the
 * text.
 */
package com.privator.app.fam.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.privator.app.fam.Ids;
import com.privator.app.fam.Layouts;

import base.BaseFragment;

public class EventDetailFragment extends BaseFragment {
    TextView startTimeView;
    TextView endTimeView;
    TextView durationView;
    TextView titleView;
    TextView descriptionView;

    private void bindViews(View view) {
        startTimeView = view.findViewById(Ids.txtStartTime);
        endTimeView = view.findViewById(Ids.txtEndTime);
        durationView = view.findViewById(Ids.txtDuration);
        titleView = view.findViewById(Ids.txtTitle);
        descriptionView = view.findViewById(Ids.txtDescription);
    }

    /**
     * Needs bindViews to have run, since it writes straight into the bound views. Any missing key
     * shows as blank; the title key has no ARG_ prefix while the other four keys do.
     */
    public void showEvent(Bundle params) {
        String title = params.getString("TITLE") != null ? params.getString("TITLE") : "";
        String description = params.getString("ARG_DESCRIPTION") != null ? params.getString("ARG_DESCRIPTION") : "";
        String startTime = params.getString("ARG_START_TIME") != null ? params.getString("ARG_START_TIME") : "";
        String endTime = params.getString("ARG_END_TIME") != null ? params.getString("ARG_END_TIME") : "";
        String duration = params.getString("ARG_DURATION") != null ? params.getString("ARG_DURATION") : "";

        titleView.setText(title);
        descriptionView.setText(description);
        startTimeView.setText(startTime);
        endTimeView.setText(endTime);
        durationView.setText(duration);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(Layouts.fragmentEventDetail, container, false);
        bindViews(view);
        Bundle args = getArguments();
        // With no arguments an empty Bundle is used, so every field is shown blank.
        if (args == null) {
            args = new Bundle();
        }
        showEvent(args);

        return view;
    }
}
