/*
 * Frame that inflates the connection-error layout into itself, with its default style taken from
 * the errorInternetConnectionStyle theme attribute. Unlike the general error view, it stays
 * visible after construction.
 */
package com.privator.app.fam.ui.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privator.app.fam.Layouts;
import com.privator.app.fam.StyleAttrRes;

public class ErrorInternetConnection extends FrameLayout {

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(Layouts.errorInternetLayout, this, true);
    }

    public ErrorInternetConnection(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet, StyleAttrRes.errorInternetConnectionStyle);
        initView(context);
    }
}
