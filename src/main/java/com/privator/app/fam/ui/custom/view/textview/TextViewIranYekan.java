/*
 * Sets an asset typeface at construction, with the file picked by fontPath from the view's XML
 * attributes.
 */
package com.privator.app.fam.ui.custom.view.textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.privator.app.fam.Styleables;

/**
 * Text view in one of the three IRANYekan asset fonts, chosen by fontStyle ("0" regular, "1" bold,
 * "2" light) as on CustomButton.
 */
public class TextViewIranYekan extends AppCompatTextView {

    public TextViewIranYekan(Context context) {
        super(context);
        applyFont(context, null);
    }

    public TextViewIranYekan(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(context, attrs);
    }

    /**
     * Reads fontStyle through the customButtonAttrs styleable. With no attrs, no attribute, or any
     * other value such as "3", the regular file is used. The TypedArray is recycled before
     * returning, as the platform requires for obtained arrays.
     */
    public static String fontPath(Context context, AttributeSet attrs) {
        String fontStyle = null;
        if (attrs != null) {
            TypedArray attrArray = context.obtainStyledAttributes(attrs, Styleables.customButtonAttrs, 0, 0);
            fontStyle = attrArray.getString(Styleables.fontStyleAttr);
            attrArray.recycle();
        }
        if ("1".equals(fontStyle)) return "fonts/IRANYekanMobileBold.ttf";
        if ("2".equals(fontStyle)) return "fonts/IRANYekanMobileLight.ttf";
        return "fonts/IRANYekanMobileRegular.ttf";
    }

    private void applyFont(Context context, AttributeSet attrs) {
        if (isInEditMode()) return;
        setTypeface(Typeface.createFromAsset(context.getAssets(), fontPath(context, attrs)), Typeface.NORMAL);
    }
}
