/*
 * Does the field lookups behind HolderChannelDetailsEpg. ButterKnife.bind in the holder constructs
 * this class, which reads each required id from the row view and writes the result into the
 * holder's package-private fields. unbind clears those fields and can succeed only once.
 */
package com.privator.app.fam.ui.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privator.app.fam.R;
import com.privator.app.fam.ui.custom.view.LoadingImageView;

public class HolderChannelDetailsEpg_ViewBinding implements Unbinder {
    private HolderChannelDetailsEpg target;

    public HolderChannelDetailsEpg_ViewBinding(HolderChannelDetailsEpg target, View source) {
        this.target = target;

        target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", LoadingImageView.class);
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
        target.txtDuration = Utils.findRequiredViewAsType(source, R.id.txt_duration, "field 'txtDuration'", TextView.class);
        target.txtStartTime = Utils.findRequiredViewAsType(source, R.id.txt_start_time, "field 'txtStartTime'", TextView.class);
        // The record button is the only untyped lookup here, matching its View field type, so only
        // the id's presence is checked.
        target.btnRecordFoMe = Utils.findRequiredView(source, R.id.btn_record_for_me, "field 'btnRecordFoMe'");
    }

    @Override
    public void unbind() {
        HolderChannelDetailsEpg target = this.target;
        // A second call throws because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.img = null;
        target.txtTitle = null;
        target.txtDuration = null;
        target.txtStartTime = null;
        target.btnRecordFoMe = null;
    }
}
