/*
 * Button that loads one of three bundled IRANYekan typefaces from assets and can pass its text
 * through NumberFormatter. Each constructor reads the style attributes first. Then, outside
 * layout-editor preview, it applies the font and sets the current text again. Because setText is
 * overridden, every later text change gets the same formatting while reshapeText is true.
 */
package com.privator.app.fam.ui.custom.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.privator.app.fam.Styleables;
import com.privator.app.fam.util.NumberFormatter;

public class CustomButton extends AppCompatButton {

    String fontPath;
    String fontStyle;
    /**
     * Still false while the superclass constructor runs, so text set then is not reshaped until
     * the constructors call setText again.
     */
    boolean reshapeText = false;

    public CustomButton(Context context) {
        super(context);
        readAttributes(context, null);
        if (!isInEditMode()) {
            applyFont();
            if (reshapeText) {
                setText(getText());
            }
        }
    }

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        if (!isInEditMode()) {
            applyFont();
            if (reshapeText) {
                setText(getText());
            }
        }
    }

    private void readAttributes(Context context, AttributeSet set) {
        // With no attributes, the regular face is used and reshaping stays off.
        if (set == null) {
            fontStyle = "0";//font regular

            fontPath = "fonts/IRANYekanMobileRegular.ttf";
        } else {
            TypedArray attrArray = context.obtainStyledAttributes(set, Styleables.customButtonAttrs, 0, 0);
            try {
                fontStyle = attrArray.getString(Styleables.fontStyleAttr);

                // Any value other than 0, 1 or 2, including a missing or empty one, falls back to
                // 0, the regular face.
                if (fontStyle == null || fontStyle.length() == 0 || !(fontStyle.equalsIgnoreCase("0") || fontStyle.equalsIgnoreCase("1") || fontStyle.equalsIgnoreCase("2"))) {
                    fontStyle = "0";
                }

                if (fontStyle.equalsIgnoreCase("0")) {
                    //font regular
                    fontPath = "fonts/IRANYekanMobileRegular.ttf";
                } else if (fontStyle.equalsIgnoreCase("1")) {
                    //font bold
                    fontPath = "fonts/IRANYekanMobileBold.ttf";
                } else if (fontStyle.equalsIgnoreCase("2")) {
                    //font light
                    fontPath = "fonts/IRANYekanMobileLight.ttf";
                }
            } catch (Throwable ignored) {
                //font regular
                fontStyle = "0";
                fontPath = "fonts/IRANYekanMobileRegular.ttf";
            }

            try {
                // Defaults to false when the attribute is absent or cannot be read.
                reshapeText = attrArray.getBoolean(Styleables.reshapeTextAttr, false);
            } catch (Throwable ignored) {
                reshapeText = false;
            }
            try {
                attrArray.recycle();
            } catch (Throwable ignored) {
            }
        }
    }

    private void applyFont() {
        // Loads the typeface from assets on each call. fontPath must already be set by
        // readAttributes.
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), fontPath);
        setTypeface(typeface, Typeface.NORMAL);
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        // When reshaping, the text is turned into a plain String before NumberFormatter formats
        // it, so any spans in the original CharSequence are not carried over.
        text = reshapeText ? NumberFormatter.format(text.toString()) : text;
        super.setText(text, type);
    }
}
