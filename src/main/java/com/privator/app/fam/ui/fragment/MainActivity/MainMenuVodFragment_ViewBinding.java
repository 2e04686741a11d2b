/*
 * Looks up the three views a MainMenuVodFragment needs inside its inflated layout, stores them in
 * the fragment's fields, and clears those fields again on unbind. The constructor can only run
 * once the layout exists. Each lookup throws when its id is absent, and the typed lookups also
 * throw when the view has another class.
 */
package com.privator.app.fam.ui.fragment.MainActivity;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privator.app.fam.R;
import com.privator.app.fam.ui.custom.view.ErrorHandlerView;

public class MainMenuVodFragment_ViewBinding implements Unbinder {
    private MainMenuVodFragment target;

    public MainMenuVodFragment_ViewBinding(MainMenuVodFragment target, View source) {
        this.target = target;

        target.errorHandlerView = Utils.findRequiredViewAsType(source, R.id.error_handler, "field 'errorHandlerView'", ErrorHandlerView.class);
        target.slideshowContainer = Utils.findRequiredView(source, R.id.slideshow_container, "field 'slideshowContainer'");
        target.contentContainer = Utils.findRequiredViewAsType(source, R.id.content_container, "field 'contentContainer'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        MainMenuVodFragment target = this.target;
        // A second unbind call lands here and throws, because the first call already cleared
        // target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.errorHandlerView = null;
        target.slideshowContainer = null;
        target.contentContainer = null;
    }
}
