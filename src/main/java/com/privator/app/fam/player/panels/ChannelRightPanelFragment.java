/*
 * Builds a four-item menu from the player_z_right_main_panel layout and turns each tap into a
 * command string for clickOnItem, which comes from PanelFragment. The parental flag lives in both
 * a field and the ARGUMENT_IS_PARENTAL_PROTECTED argument. onCreate loads it, setParentalProtected
 * updates both values and the item-3 label, and onCreateView and onClick read the field.
 */
package com.privator.app.fam.player.panels;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.privator.app.fam.R;
import com.privator.app.fam.BaseActivity;
import com.privator.app.fam.util.SystemHelper;

/**
 * Right-hand menu for a live channel. Item 3 toggles the parental lock, but only for a logged-in
 * user.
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

    /**
     * Local copy of the argument flag, read for the item-3 label and command; it stays false until
     * onCreate or setParentalProtected sets it.
     */
    private boolean parentalProtected = false;

    /**
     * Runs in the constructor so getArguments() is not null when onCreate and setParentalProtected use it.
     */
    public ChannelRightPanelFragment() {
        if (getArguments() == null) setArguments(new Bundle());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The constructor already supplied a Bundle, so a missing key simply yields false here.
        parentalProtected = getArguments().getBoolean("ARGUMENT_IS_PARENTAL_PROTECTED", false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.player_z_right_main_panel, container, false);
        // Must run before the setText calls below, which use the bound fields.
        ButterKnife.bind(this, rootView);

        txtItem1.setText("برنامه پخش شبکه");
        txtItem2.setText("شروع از ابتدا");

        // The label comes from the flag as loaded in onCreate, or as set through
        // setParentalProtected before the view existed.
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

        // All four containers report to this fragment's onClick, which maps each id to one
        // command.
        item1.setOnClickListener(this);
        item2.setOnClickListener(this);
        item3.setOnClickListener(this);
        item4.setOnClickListener(this);

        return rootView;
    }

    public void setParentalProtected(boolean parentalProtected) {
        // Writes under a lock on the getArguments() object. Storing the flag there means a later onCreate reads
        // back the same value.
        synchronized (getArguments()) {
            getArguments().putBoolean("ARGUMENT_IS_PARENTAL_PROTECTED", parentalProtected);
        }
        this.parentalProtected = parentalProtected;
        // Null until onCreateView binds it and again after unbind; in that case only the flag
        // changes, and onCreateView applies the label later.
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
        // Ids other than item1 to item4 send nothing, since the switch has no default.
        switch (v.getId()) {
            case R.id.item1:
                clickOnItem("MENU_SHOW_EPG");
                break;
            case R.id.item2:
                clickOnItem("MENU_START_OVER");
                break;
            case R.id.item3:
                // Login is checked on each tap rather than when the panel is built, so a user who
                // logs in while it is open gets the command on the next tap.
                if (BaseActivity.isLoginUser(getContext())) {
                    // Picks the command from the current state; the flag is not flipped here, and
                    // only setParentalProtected changes it.
                    if (parentalProtected) {
                        clickOnItem("MENU_REMOVE_PARENTAL");
                    } else {
                        clickOnItem("MENU_ADD_PARENTAL");
                    }
                }
                else{
                    // Without a login, only the login dialog is shown and no parental command is
                    // sent on this click.
                    SystemHelper.showLoginDialog((Activity) getContext());
                }
                break;
            case R.id.item4:
                clickOnItem("MENU_CONTENT_DETAILS");
                break;
        }

    }


}
