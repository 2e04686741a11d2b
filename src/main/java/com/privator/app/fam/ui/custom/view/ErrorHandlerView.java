/*
 * Frame that inflates the error layout into itself and starts hidden (GONE), so a caller must make
 * it visible to show the error. Its default style comes from the errorHandlerViewStyle theme
 * attribute.
 */
package com.privator.app.fam.ui.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.privator.app.fam.Layouts;
import com.privator.app.fam.StyleAttrRes;

public class ErrorHandlerView extends FrameLayout {

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(Layouts.errorHandlerLayout, this, true);
        setVisibility(GONE);
    }

    public ErrorHandlerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, StyleAttrRes.errorHandlerViewStyle);
        initView(context);
    }
}
