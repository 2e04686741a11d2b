/*
 * Builds a four-row side menu for the content player and turns row clicks into menu commands.
 * onCreateView fills labels and icons, gives all four rows one listener, and hides the first two
 * rows' content for interactive content. onClick checks the content type again before calling
 * clickOnItem.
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
import com.privator.app.fam.player.activity.ContentPlayerActivity;

/**
 * Left menu of the VOD player: item1 opens the share menu and item2 the suggestion menu. It must
 * be hosted by a ContentPlayerActivity (the VOD or AOD player), since getActivity() is cast to it.
 */
public class VodLeftPanelFragment extends PanelFragment implements View.OnClickListener {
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

    View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.player_z_left_main_panel, container, false);

        ButterKnife.bind(this, rootView);

        // Rows 1 and 2 get fixed labels and icons, while rows 3 and 4 are blanked and keep
        // whatever icon the layout gives them.
        this.txtItem1.setText("\u0627\u0634\u062a\u0631\u0627\u06a9 \u06af\u0630\u0627\u0631\u06cc");
        this.txtItem2.setText("\u0645\u062d\u062a\u0648\u0627\u06cc \u062f\u06cc\u06af\u0631");
        this.txtItem3.setText("");
        this.txtItem4.setText("");

        this.imgItem1.setImageResource(R.drawable.ic_share);
        this.imgItem2.setImageResource(R.drawable.ic_videos);

        // All four rows share this listener, but onClick only acts on item1 and item2.
        item1.setOnClickListener(this);
        item2.setOnClickListener(this);
        item3.setOnClickListener(this);
        item4.setOnClickListener(this);

        // getActivity() is null when the fragment is not attached, so the cast is skipped then;
        // the type match ignores case.
        if (getActivity() != null) {
            if (((ContentPlayerActivity) getActivity()).getContentType().equalsIgnoreCase("interactive")) {
                // Only the labels and icons become invisible and keep their space; the row views
                // stay clickable, which is why onClick checks the content type again.
                txtItem1.setVisibility(View.INVISIBLE);
                txtItem2.setVisibility(View.INVISIBLE);
                imgItem1.setVisibility(View.INVISIBLE);
                imgItem2.setVisibility(View.INVISIBLE);
            }
        }

        return rootView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.item1: {
                if (getActivity() != null) {
                    // For interactive content the click is dropped; otherwise clickOnItem receives
                    // MENU_SHARE.
                    if (!((ContentPlayerActivity) getActivity()).getContentType().equalsIgnoreCase("interactive"))
                        clickOnItem("MENU_SHARE");

                }
                break;
            }

            case R.id.item2: {
                if (getActivity() != null) {
                    if (!((ContentPlayerActivity) getActivity()).getContentType().equalsIgnoreCase("interactive"))
                        clickOnItem("MENU_SUGGESTION");
                }
                break;
            }
        }
    }
}
