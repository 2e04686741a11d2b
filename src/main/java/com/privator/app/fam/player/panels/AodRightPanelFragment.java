/*
 * Shows a four-item side menu and turns each tap into a command string for clickOnItem, which
 * comes from PanelFragment. A parental flag decides both item 3's label and which of two commands
 * it sends. onCreate loads the flag from the ARGUMENT_IS_PARENTAL_PROTECTED argument, and
 * changeHasParentalProtected keeps the field, the Bundle and, once it exists, the label in step.
 */
package com.privator.app.fam.player.panels;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.privator.app.fam.R;

public class AodRightPanelFragment extends PanelFragment implements View.OnClickListener {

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
     * Mirrors the ARGUMENT_IS_PARENTAL_PROTECTED argument; onCreateView and onClick both branch on
     * it.
     */
    private boolean parentalProtected = false;

    /**
     * Runs in the constructor so the getArguments() reads in onCreate do not start from null. With an empty Bundle,
     * the flag falls back to false.
     */
    public AodRightPanelFragment() {
        if (getArguments() == null) setArguments(new Bundle());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once here with a default of false. Later changes come through
        // changeHasParentalProtected.
        parentalProtected = getArguments().getBoolean("ARGUMENT_IS_PARENTAL_PROTECTED", false);
    }

    /**
     * Writing the Bundle as well as the field lets a later onCreate, which reloads the field from
     * the arguments, keep the new value.
     */
    public void changeHasParentalProtected(boolean parentalProtected) {
        synchronized (getArguments()) {
            getArguments().putBoolean("ARGUMENT_IS_PARENTAL_PROTECTED", parentalProtected);
        }
        this.parentalProtected = parentalProtected;
        // Before onCreateView, or after the bindings are cleared, txtItem3 is null, so only the
        // flag changes and onCreateView picks the label from it later.
        if (txtItem3 != null) {
            txtItem3.setText(parentalProtected ? "حذف قفل سرپرست" : "افزودن قفل سرپرست");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.player_z_right_main_panel, container, false);
        // Fills the @BindView fields from rootView; every text, image and listener call below
        // depends on this.
        ButterKnife.bind(this, rootView);

        txtItem1.setText("موسیقی های دیگر آلبوم");
        txtItem2.setText("زیرنویس ها");

        // Uses the same two labels as changeHasParentalProtected, so the text matches the flag
        // whether it was set before or after the view was built.
        if (!parentalProtected) {
            txtItem3.setText("افزودن قفل سرپرست");
        } else {
            txtItem3.setText("حذف قفل سرپرست");
        }

        txtItem4.setText("اطلاعات موسیقی");

        imgItem1.setImageResource(R.drawable.ic_sounds);
        imgItem2.setImageResource(R.drawable.ic_subtitles);
        imgItem3.setImageResource(R.drawable.ic_bookmark);
        imgItem4.setImageResource(R.drawable.ic_details);

        item1.setOnClickListener(this);
        item2.setOnClickListener(this);
        item3.setOnClickListener(this);
        item4.setOnClickListener(this);

        return rootView;
    }

    @Override
    public void onClick(View v) {
        // Ids other than item1 to item4 send nothing, since the switch has no default.
        switch (v.getId()) {

            case R.id.item1:
                clickOnItem("MENU_SERIAL_ITEMS");
                break;
            case R.id.item2:
                clickOnItem("MENU_NO_RESULT");
                break;

            case R.id.item3:
                // Sends the command opposite to the current state: remove when protected, add
                // otherwise. The flag itself is not changed here.
                if (parentalProtected) {
                    clickOnItem("MENU_REMOVE_PARENTAL");
                } else {
                    clickOnItem("MENU_ADD_PARENTAL");
                }
                break;
            case R.id.item4:
                clickOnItem("MENU_CONTENT_DETAILS");
                break;
        }

    }


}
