package com.privator.app.fam.player.panels;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import activity.PlayerHost;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.privator.app.fam.R;
import com.privator.app.fam.util.AccessHelper;

/**
 * Right-hand menu for a live channel. Item 3 toggles the parental lock, but only after PlayerHost
 * grants access.
 */
public class ChannelRightPanelFragment extends PanelFragment implements View.OnClickListener {

    View rootView;

    @BindView(R.id.img_item1)
    ImageView imgItem1;
    @BindView(R.id.img_item2)
    ImageView imgItem2;
    @BindView(R.id.img_item3)
    ImageView imgItem3;
    @BindView(R.id.img_item4)
    ImageView imgItem4;
    @BindView(R.id.txt_item1)
    TextView txtItem1;
    @BindView(R.id.txt_item2)
    TextView txtItem2;
    @BindView(R.id.txt_item3)
    TextView txtItem3;
    @BindView(R.id.txt_item4)
    TextView txtItem4;
    @BindView(R.id.item1)
    View item1;
    @BindView(R.id.item2)
    View item2;
    @BindView(R.id.item3)
    View item3;
    @BindView(R.id.item4)
    View item4;

    private boolean parentalProtected = false;

    /**
     * Runs in the constructor so r() is not null when I0 and setParentalProtected use it.
     */
    public ChannelRightPanelFragment() {
        if (r() == null) R1(new Bundle());
    }

    @Override
    public void I0(Bundle savedInstanceState) {
        super.I0(savedInstanceState);
        // Defaults to false when the key is absent.
        parentalProtected = r().getBoolean("ARGUMENT_IS_PARENTAL_PROTECTED", false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.player_z_right_main_panel, container, false);
        ButterKnife.bind(this, rootView);

        txtItem1.setText("برنامه پخش شبکه");
        txtItem2.setText("شروع از ابتدا");

        if (!parentalProtected) {
            txtItem3.setText("افزودن قفل سرپرست");
        } else {
            txtItem3.setText("حذف قفل سرپرست");
        }

        txtItem4.setText("اطلاعات شبکه");

        imgItem1.setImageResource(R.drawable.ic_sounds);
        imgItem2.setImageResource(R.drawable.ic_subtitles);
        imgItem3.setImageResource(R.drawable.ic_lock_orange);
        imgItem4.setImageResource(R.drawable.ic_details);

        item1.setOnClickListener(this);
        item2.setOnClickListener(this);
        item3.setOnClickListener(this);
        item4.setOnClickListener(this);

        return rootView;
    }

    /**
     * Updates the stored flag, the field and the visible label together, so they stay in step.
     */
    public void setParentalProtected(boolean parentalProtected) {
        // Writes under a lock on the r() object. Storing the flag there means a later I0 reads
        // back the same value.
        synchronized (r()) {
            r().putBoolean("ARGUMENT_IS_PARENTAL_PROTECTED", parentalProtected);
        }
        this.parentalProtected = parentalProtected;
        // txtItem3 is null before onCreateView and after unbind. In that case only the flag
        // changes, and onCreateView picks it up later.
        if (txtItem3 != null) {
            if (!parentalProtected) {
                txtItem3.setText("افزودن قفل سرپرست");
            } else {
                txtItem3.setText("حذف قفل سرپرست");
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item1:
                sendCommand("MENU_SHOW_EPG");
                break;
            case R.id.item2:
                sendCommand("MENU_START_OVER");
                break;
            case R.id.item3:
                // Assumes t() is a PlayerHost; otherwise the cast throws ClassCastException.
                if (((PlayerHost) t()).hasAccess(t())) {
                    if (parentalProtected) {
                        sendCommand("MENU_REMOVE_PARENTAL");
                    } else {
                        sendCommand("MENU_ADD_PARENTAL");
                    }
                }
                else{
                    // Without access, only an access request is made and no parental command is
                    // sent on this click.
                    AccessHelper.requestAccess(((PlayerHost) t()));
                }
                break;
            case R.id.item4:
                sendCommand("MENU_CONTENT_DETAILS");
                break;
        }

    }


}
