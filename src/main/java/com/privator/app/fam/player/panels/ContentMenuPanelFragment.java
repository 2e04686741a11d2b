/*
 * Shows a four-button menu for the current channel: programme guide, start over, parental lock and
 * channel details. Each tap becomes a MENU_* command string that clickOnItem passes to the host
 * activity. The parental state is kept both in the parentalProtected field and in the arguments
 * under "ARGUMENT_IS_PARENTAL_PROTECTED". onCreate restores it from there, and it decides whether
 * the lock button adds or removes the lock.
 */
package com.privator.app.fam.player.panels;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.privator.app.fam.BaseActivity;
import com.privator.app.fam.DrawableRes2;
import com.privator.app.fam.Ids;
import com.privator.app.fam.Layouts;
import com.privator.app.fam.util.SystemHelper;

public class ContentMenuPanelFragment extends PanelFragment implements View.OnClickListener {

    private ImageView iconPlay, iconStartOver, iconParental, iconInfo;
    private TextView titlePlay, labelStartOver, labelParental, labelInfo;
    private View btnShowEpg, btnStartOver, btnParental, btnContentDetails;
    View rootView;
    private boolean parentalProtected = false;

    /**
     * Creates the argument Bundle at construction, so setParentalProtected can write to it before
     * the fragment is created.
     */
    public ContentMenuPanelFragment() {
        if(getArguments() == null)
            setArguments(new Bundle());
    }

    /**
     * Writes the flag into the arguments so that onCreate restores it, updates the field, and
     * relabels the lock button if the view exists; before onCreateView the label is null, and
     * onCreateView sets the text from the field.
     */
    public void setParentalProtected(boolean b){
        synchronized(getArguments()) {
            getArguments().putBoolean("ARGUMENT_IS_PARENTAL_PROTECTED", b);
        }
        parentalProtected = b;
        if(labelParental != null)
            labelParental.setText(parentalProtected ? "حذف قفل سرپرست" : "افزودن قفل سرپرست");
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        String cmd;
        if (id == Ids.btn_show_epg) {
            cmd = "MENU_SHOW_EPG";
        } else if (id == Ids.btn_start_over) {
            cmd = "MENU_START_OVER";
        } else if (id == Ids.btn_parental) {
            BaseActivity activity = (BaseActivity) getContext();
            // Users who are not logged in get the login dialog, and no command is sent.
            if (!BaseActivity.isLoginUser(getContext())) {
                SystemHelper.showLoginDialog((BaseActivity) getContext());
                return;
            }
            // The command toggles on the current state: a protected channel sends
            // MENU_REMOVE_PARENTAL, otherwise MENU_ADD_PARENTAL. The flag itself changes only
            // through setParentalProtected.
            cmd = parentalProtected ? "MENU_REMOVE_PARENTAL" : "MENU_ADD_PARENTAL";
        } else if (id == Ids.btn_content_details) {
            cmd = "MENU_CONTENT_DETAILS";
        } else {
            return;
        }
        clickOnItem(cmd);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the flag saved by setParentalProtected; when it is absent, the channel counts
        // as unprotected.
        parentalProtected = getArguments().getBoolean("ARGUMENT_IS_PARENTAL_PROTECTED", false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(Layouts.fragment_panel_content_menu, container, false);
        iconPlay = rootView.findViewById(Ids.icon_play);
        iconStartOver = rootView.findViewById(Ids.icon_startover);
        iconParental = rootView.findViewById(Ids.icon_parental);
        iconInfo = rootView.findViewById(Ids.icon_info);

        titlePlay = rootView.findViewById(Ids.title_play);
        labelStartOver = rootView.findViewById(Ids.label_startover);
        labelParental = rootView.findViewById(Ids.label_parental);
        labelInfo = rootView.findViewById(Ids.label_info);

        btnShowEpg = rootView.findViewById(Ids.btn_show_epg);
        btnStartOver = rootView.findViewById(Ids.btn_start_over);
        btnParental = rootView.findViewById(Ids.btn_parental);
        btnContentDetails = rootView.findViewById(Ids.btn_content_details);

        titlePlay.setText("برنامه پخش شبکه");
        labelStartOver.setText("شروع از ابتدا");
        // The label reflects the state at creation: unprotected offers adding the lock, protected
        // offers removing it.
        labelParental.setText(!parentalProtected ? "افزودن قفل سرپرست" : "حذف قفل سرپرست");
        labelInfo.setText("اطلاعات شبکه");

        iconPlay.setImageResource(DrawableRes2.ic_show_epg);
        iconStartOver.setImageResource(DrawableRes2.ic_start_over);
        iconParental.setImageResource(DrawableRes2.ic_parental);
        iconInfo.setImageResource(DrawableRes2.ic_info);

        // All four buttons share this fragment as their listener, and onClick tells them apart by
        // view id.
        btnShowEpg.setOnClickListener(this);
        btnStartOver.setOnClickListener(this);
        btnParental.setOnClickListener(this);
        btnContentDetails.setOnClickListener(this);

        return rootView;
    }
}
