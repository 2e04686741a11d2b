/*
 * Applies the IRANYekan asset font at construction, reusing TextViewIranYekan.fontPath so
 * fontStyle picks the same file for edit and text views.
 */
package com.privator.app.fam.ui.custom.view.edittext;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.privator.app.fam.ui.custom.view.textview.TextViewIranYekan;

/**
 * Edit text in the IRANYekan asset font chosen by fontStyle, as TextViewIranYekan.
 */
public class EditTextIranYekan extends AppCompatEditText {

    public EditTextIranYekan(Context context) {
        super(context);
        applyFont(context, null);
    }

    public EditTextIranYekan(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(context, attrs);
    }

    private void applyFont(Context context, AttributeSet attrs) {
        // isInEditMode is true in the layout editor preview; the font step is skipped there and
        // the default typeface shows.
        if (isInEditMode()) return;
        setTypeface(Typeface.createFromAsset(context.getAssets(), TextViewIranYekan.fontPath(context, attrs)), Typeface.NORMAL);
    }
}
