/*
 * Offers sharing actions for one piece of content. onCreate reads the content id, name and type
 * from the arguments, and onCreateView labels two rows and registers click listeners. onClick
 * hands the stored values to SharingHelper, opening the link for one row and sharing it for the
 * other.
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

import com.privator.app.fam.player.helper.SharingHelper;

public class SharePanelFragment extends PanelFragment implements View.OnClickListener {
    @BindView(R.id.img_item2)
    ImageView imgItem2;
    @BindView(R.id.img_item3)
    ImageView imgItem3;
    @BindView(R.id.img_item4)
    ImageView imgItem4;
    @BindView(R.id.txt_item2)
    TextView txtItem2;
    @BindView(R.id.txt_item3)
    TextView txtItem3;
    @BindView(R.id.txt_item4)
    TextView txtItem4;
    @BindView(R.id.item2)
    View item2;
    @BindView(R.id.item3)
    View item3;
    @BindView(R.id.item4)
    View item4;

    View rootView;

    /**
     * These defaults stay in place when there are no arguments, so SharingHelper then receives id
     * 0 and empty strings.
     */
    String contentType = "";
    int contentId = 0;
    String contentName = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            contentId = getArguments().getInt("ARGUMENT_CONTENT_ID", 0);
            contentName = getArguments().getString("ARGUMENT_CONTENT_NAME", "");
            contentType = getArguments().getString("ARGUMENT_CONTENT_TYPE", "");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.player_z_share_panel, container, false);

        ButterKnife.bind(this, rootView);

        // Fixed labels are set in code for rows 2 and 3; row 4's label and icon are left as the
        // layout defines them.
        this.txtItem2.setText("\u0645\u0634\u0627\u0647\u062f\u0647 \u062f\u0631 \u0648\u0628");
        this.txtItem3.setText("\u0628\u0635\u0648\u0631\u062a \u0645\u062a\u0646\u06cc");

        // Both rows use the same drawable.
        this.imgItem2.setImageResource(R.drawable.ic_telegram);
        this.imgItem3.setImageResource(R.drawable.ic_telegram);


        this.item2.setOnClickListener(this);
        this.item3.setOnClickListener(this);
        this.item4.setOnClickListener(this);

        return rootView;
    }

    @Override
    public void onClick(View v) {
        // Rows are matched by view ID, so these IDs must match the views given this listener in
        // onCreateView.
        switch (v.getId()) {

            case R.id.item2:

                SharingHelper.openShowLink(getActivity(), contentId, contentName, contentType);

                break;
            case R.id.item3:
                SharingHelper.shareShowLink(getActivity(), contentId, contentName, contentType);
                break;

        }
    }
}
