/*
 * Attaches a SocialNetworksActivity to its toolbar back icon, its only bound view, and later
 * detaches it. The constructor stores the view in toolbarBack; unbind nulls it and the saved
 * target, and throws if called twice.
 */
package com.privator.app.fam.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privator.app.fam.R;

public class SocialNetworksActivity_ViewBinding implements Unbinder {
    private SocialNetworksActivity target;

    public SocialNetworksActivity_ViewBinding(SocialNetworksActivity target, View source) {
        this.target = target;

        target.toolbarBack = Utils.findRequiredView(source, R.id.toolbar_back_ic, "field 'toolbarBack'");
    }

    @Override
    public void unbind() {
        SocialNetworksActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarBack = null;
    }
}
