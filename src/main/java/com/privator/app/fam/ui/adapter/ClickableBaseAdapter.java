/*
 * Abstract BaseContentAdapter that also takes clicks, built with a null listener and resource id
 * 0.
 */
package com.privator.app.fam.ui.adapter;

import android.view.View;

public abstract class ClickableBaseAdapter extends BaseContentAdapter implements View.OnClickListener {

    protected ClickableBaseAdapter() {
        super(null, 0);
    }
}
