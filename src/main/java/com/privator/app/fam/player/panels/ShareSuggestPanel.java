/*
 * Player panel with two working entries, share and suggest, placed in the first two of four layout
 * slots. A tap on either sends MENU_SHARE or MENU_SUGGESTION through clickOnItem. The third and
 * fourth slots get empty labels and no icons, and a tap on them matches no branch. When the
 * hosting VodPlayerActivity reports the content type "interactive", in any letter case, the two
 * entries are hidden and their taps are ignored. The context is cast to VodPlayerActivity, so that
 * must be the host.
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
import com.privator.app.fam.player.activity.VodPlayerActivity;

public class ShareSuggestPanel extends PanelFragment implements View.OnClickListener {

    View rootView;
    ImageView iconOne;
    ImageView iconTwo;
    ImageView iconThree;
    ImageView iconFour;
    TextView labelOne;
    TextView labelTwo;
    TextView labelThree;
    TextView labelFour;
    View menuItemOne;
    View menuItemTwo;
    View menuItemThree;
    View menuItemFour;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == Ids.menuItemFirst) {
            // Returns without sending anything when the fragment has no context or the content is
            // interactive.
            if (getContext() == null || ((VodPlayerActivity) getContext()).getContentType().equalsIgnoreCase("interactive")) {
                return;
            }
            clickOnItem("MENU_SHARE");
        } else if (id == Ids.menuItemSecond) {
            if (getContext() == null || ((VodPlayerActivity) getContext()).getContentType().equalsIgnoreCase("interactive")) {
                return;
            }
            clickOnItem("MENU_SUGGESTION");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater
                .inflate(Layouts.panelShareSuggest, container, false);

        iconOne = rootView.findViewById(Ids.menuIconFirst);
        iconTwo = rootView.findViewById(Ids.menuIconSecond);
        iconThree = rootView.findViewById(Ids.menuIconThird);
        iconFour = rootView.findViewById(Ids.menuIconFourth);

        labelOne = rootView.findViewById(Ids.menuLabelFirst);
        labelTwo = rootView.findViewById(Ids.menuLabelSecond);
        labelThree = rootView.findViewById(Ids.menuLabelThird);
        labelFour = rootView.findViewById(Ids.menuLabelFourth);

        menuItemOne = rootView.findViewById(Ids.menuItemFirst);
        menuItemTwo = rootView.findViewById(Ids.menuItemSecond);
        menuItemThree = rootView.findViewById(Ids.menuItemThird);
        menuItemFour = rootView.findViewById(Ids.menuItemFourth);

        labelOne.setText("اشتراک گذاری");
        labelTwo.setText("محتوای دیگر");
        // These slots stay empty, and onClick has no branch for their ids, so their listeners do
        // nothing.
        labelThree.setText("");
        labelFour.setText("");

        iconOne.setImageResource(DrawableRes2.icShare);
        iconTwo.setImageResource(DrawableRes2.icSuggestion);

        menuItemOne.setOnClickListener(this);
        menuItemTwo.setOnClickListener(this);
        menuItemThree.setOnClickListener(this);
        menuItemFour.setOnClickListener(this);

        // INVISIBLE keeps the space the items take up, so the layout does not shift. The item
        // views stay clickable, which is why onClick repeats the interactive check.
        if (getContext() != null && ((VodPlayerActivity) getContext()).getContentType().equalsIgnoreCase("interactive")) {
            labelOne.setVisibility(View.INVISIBLE);
            labelTwo.setVisibility(View.INVISIBLE);
            iconOne.setVisibility(View.INVISIBLE);
            iconTwo.setVisibility(View.INVISIBLE);
        }

        return rootView;
    }
}
