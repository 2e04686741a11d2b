package com.privator.app.fam.ui.custom.view;

import android.content.Context;
import android.util.AttributeSet;

import com.privator.app.fam.R;
import com.privator.app.fam.ui.custom.view.textview.TextViewIranYekan;

/**
 * The notice shown in place of the buy button when the content may not be played from the user's
 * address (no copyright for it there).
 */
public class IncorrectIpView extends TextViewIranYekan {

    public IncorrectIpView(Context context) {
        super(context);
        setText(R.string.incorrect_ip);
    }

    public IncorrectIpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText(R.string.incorrect_ip);
    }
}
