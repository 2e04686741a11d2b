/*
 * Four-item player menu: bookmarks, subtitles, a parental-lock toggle and content details. Each
 * tap is turned into a string key and passed to clickOnItem. The bookmarks and parental-lock items
 * first check the login state and show the login dialog instead when the user is not logged in.
 * The parental state is held in parentalProtected and mirrored into the arguments, so onCreate can
 * restore it. The third label's text and the key it sends both follow that state.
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

public class OptionsMenuPanel extends PanelFragment implements View.OnClickListener {

    View rootView;
    ImageView iconOne;
    ImageView iconTwo;
    ImageView iconThree;
    ImageView iconFour;
    TextView labelOne;
    TextView labelTwo;
    TextView parentalLabel;
    TextView labelFour;
    View menuItemOne;
    View menuItemTwo;
    View menuItemThree;
    View menuItemFour;

    private boolean parentalProtected = false;

    /**
     * The arguments are written first so that a later onCreate restores the new value. The label
     * is updated only if onCreateView has already bound it; otherwise onCreateView sets it from
     * the field.
     */
    public void setParentalProtected(boolean isProtected) {
        synchronized (getArguments()) {
            getArguments().putBoolean("ARGUMENT_IS_PARENTAL_PROTECTED", isProtected);
        }
        parentalProtected = isProtected;
        if (parentalLabel != null)
            parentalLabel.setText(isProtected ? "حذف قفل سرپرست" : "افزودن قفل سرپرست");
    }

    /**
     * A newly built fragment has no arguments yet, so this always installs an empty Bundle.
     * setParentalProtected and onCreate depend on it, because both call getArguments() without a
     * null check.
     */
    public OptionsMenuPanel() {
        if (getArguments() == null) {
            Bundle args = new Bundle();
            setArguments(args);
        }
    }

    @Override
    public void onClick(View v) {
        // All four menu items register this panel as their listener, so the view id alone decides
        // which key is sent.
        int id = v.getId();
        if (id == Ids.menuItemFirst) {
            BaseActivity baseActivity = (BaseActivity) getContext();
            // When the user is not logged in, the login dialog is shown and no key is sent. The
            // context is cast to BaseActivity, so the host activity must be one.
            if (!BaseActivity.isLoginUser(getContext())) {
                SystemHelper.showLoginDialog((BaseActivity) getContext());
            } else {
                clickOnItem("MENU_BOOKMARKS");
            }
        } else if (id == Ids.menuItemSecond) {
            clickOnItem("MENU_SUBTITLES");
        } else if (id == Ids.menuItemThird) {
            BaseActivity baseActivity = (BaseActivity) getContext();
            if (!BaseActivity.isLoginUser(getContext())) {
                SystemHelper.showLoginDialog((BaseActivity) getContext());
            } else {
                // The key reflects the current state: a protected item sends MENU_REMOVE_PARENTAL,
                // and an unprotected one sends MENU_ADD_PARENTAL.
                clickOnItem(parentalProtected ? "MENU_REMOVE_PARENTAL" : "MENU_ADD_PARENTAL");
            }

        } else if (id == Ids.menuItemFourth) {
            clickOnItem("MENU_CONTENT_DETAILS");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to false when the key was never written.
        parentalProtected = getArguments().getBoolean("ARGUMENT_IS_PARENTAL_PROTECTED", false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater
                .inflate(Layouts.panelOptionsMenu, container, false);

        iconOne = rootView.findViewById(Ids.menuIconFirst);
        iconTwo = rootView.findViewById(Ids.menuIconSecond);
        iconThree = rootView.findViewById(Ids.menuIconThird);
        iconFour = rootView.findViewById(Ids.menuIconFourth);

        labelOne = rootView.findViewById(Ids.menuLabelFirst);
        labelTwo = rootView.findViewById(Ids.menuLabelSecond);
        parentalLabel = rootView.findViewById(Ids.menuLabelThird);
        labelFour = rootView.findViewById(Ids.menuLabelFourth);

        menuItemOne = rootView.findViewById(Ids.menuItemFirst);
        menuItemTwo = rootView.findViewById(Ids.menuItemSecond);
        menuItemThree = rootView.findViewById(Ids.menuItemThird);
        menuItemFour = rootView.findViewById(Ids.menuItemFourth);

        labelOne.setText("نشانه های من");
        labelTwo.setText("زیرنویس ها");
        // The condition is written negated, but it picks the same text for each state as
        // setParentalProtected does.
        parentalLabel.setText(!parentalProtected ? "افزودن قفل سرپرست" : "حذف قفل سرپرست");
        labelFour.setText("اطلاعات فیلم");

        iconOne.setImageResource(DrawableRes2.icBookmarks);
        iconTwo.setImageResource(DrawableRes2.icSubtitles);
        iconThree.setImageResource(DrawableRes2.icParentalLock);
        iconFour.setImageResource(DrawableRes2.icContentDetails);

        menuItemOne.setOnClickListener(this);
        menuItemTwo.setOnClickListener(this);
        menuItemThree.setOnClickListener(this);
        menuItemFour.setOnClickListener(this);

        return rootView;
    }
}
