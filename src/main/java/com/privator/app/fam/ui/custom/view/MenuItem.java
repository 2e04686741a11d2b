/*
 * Row view that shows a title and a value, read from the menu item XML attributes and filled in
 * when the view is built. The getters return the stored strings. The setters update both the field
 * and the matching text view.
 */
package com.privator.app.fam.ui.custom.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.privator.app.fam.Ids;
import com.privator.app.fam.Layouts;
import com.privator.app.fam.Styleables;

public class MenuItem extends FrameLayout {
    /**
     * These defaults are always replaced in applyAttributes, which turns missing attributes into
     * empty strings.
     */
    String title = "Title";
    String value = "Value";
    TextView titleView;
    TextView valueView;


    public MenuItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs);
    }

    private void applyAttributes(Context context, AttributeSet attrs) {
        if (attrs == null) {
            title = "";
            value = "";
        } else {
            TypedArray typedArray = null;
            try {
                typedArray = context.obtainStyledAttributes(attrs, Styleables.menuItemAttrs, 0, 0);
                title = typedArray.getString(Styleables.titleAttr);
                value = typedArray.getString(Styleables.valueAttr);

                // getString returns null for an unset attribute, so both values become empty
                // strings before they reach the text views.
                title = title != null ? title : "";
                value = value != null ? value : "";
            } finally {
                typedArray.recycle();
            }
        }

        // Inflation comes after the attributes are read, so the views can be filled at once.
        // titleView and valueView stay null until here, which is why the setters check them.
        View view = LayoutInflater.from(context).inflate(Layouts.menuItemLayout, this, true);
        titleView = view.findViewById(Ids.menuTitleId);
        valueView = view.findViewById(Ids.menuValueId);
        titleView.setText(title);
        valueView.setText(value);
    }


    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }

    public void setTitle(String title) {
        this.title = title;
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setValue(String value) {
        this.value = value;
        if (valueView != null) {
            valueView.setText(value);
        }
    }
}
