/*
 * Panel that opens or shares a link to the current content through SharingHelper. It uses the
 * content id, name and type that onCreate reads from the arguments. Only layout slots two to four
 * are bound. The second slot opens the link, the third shares it, and the fourth has a listener
 * but triggers nothing.
 */
package com.privator.app.fam.player.panels;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.privator.app.fam.DrawableRes2;
import com.privator.app.fam.Ids;
import com.privator.app.fam.Layouts;
import com.privator.app.fam.player.helper.SharingHelper;

public class WatchOptionsPanel extends PanelFragment implements View.OnClickListener {

    private View rootView;

    private ImageView iconOne;
    private ImageView iconTwo;
    private ImageView iconThree;

    private TextView titleLabel;
    private TextView subtitleLabel;
    private TextView footerLabel;

    private View optionOne;
    private View optionTwo;
    private View optionThree;
    private String contentType = "";

    /**
     * Stays 0, like the name and type stay "", when the arguments lack the key; these defaults go
     * to SharingHelper unchanged.
     */
    private int contentId = 0;
    private String contentName = "";

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The second slot opens the link and the third shares it; the fourth slot matches neither
        // branch.
        if (id == Ids.menuItemSecond) {
            SharingHelper.openShowLink(getContext(), contentId, contentName, contentType);
        } else if (id == Ids.menuItemThird) {
            SharingHelper.shareShowLink(getContext(), contentId, contentName, contentType);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            this.contentId = getArguments().getInt("ARGUMENT_CONTENT_ID", 0);
            this.contentName = getArguments().getString("ARGUMENT_CONTENT_NAME", "");
            this.contentType = getArguments().getString("ARGUMENT_CONTENT_TYPE", "");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater
                .inflate(Layouts.panelWatchOptions, container, false);

        // The fields named One to Three map to the layout's second to fourth ids, the same ids
        // that onClick tests.
        iconOne = rootView.findViewById(Ids.menuIconSecond);
        iconTwo = rootView.findViewById(Ids.menuIconThird);
        iconThree = rootView.findViewById(Ids.menuIconFourth);

        titleLabel = rootView.findViewById(Ids.menuLabelSecond);
        subtitleLabel = rootView.findViewById(Ids.menuLabelThird);
        footerLabel = rootView.findViewById(Ids.menuLabelFourth);

        optionOne = rootView.findViewById(Ids.menuItemSecond);
        optionTwo = rootView.findViewById(Ids.menuItemThird);
        optionThree = rootView.findViewById(Ids.menuItemFourth);

        // The footer label and the third icon are not set here, so they keep whatever the layout
        // defines.
        titleLabel.setText("مشاهده در وب");
        subtitleLabel.setText("بصورت متنی");

        iconOne.setImageResource(DrawableRes2.icWatchOption);
        iconTwo.setImageResource(DrawableRes2.icWatchOption);

        optionOne.setOnClickListener(this);
        optionTwo.setOnClickListener(this);
        optionThree.setOnClickListener(this);
        return rootView;
    }
}
