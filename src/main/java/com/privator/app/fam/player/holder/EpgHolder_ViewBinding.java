/*
 * Wires EpgHolder's eight view fields from a row view and releases them on unbind. Binding and
 * unbinding are paired: the binder holds the holder from construction until the first unbind, and
 * any second unbind throws.
 */
package com.privator.app.fam.player.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privator.app.fam.R;

public class EpgHolder_ViewBinding implements Unbinder {
    private EpgHolder holder;

    public EpgHolder_ViewBinding(EpgHolder holder, View view) {
        this.holder = holder;
        holder.txtName = Utils.findRequiredViewAsType(view, R.id.txt_name, "field 'txtName'", TextView.class);
        holder.img = Utils.findRequiredViewAsType(view, R.id.img, "field 'img'", ImageView.class);
        holder.txtStartTime = Utils.findRequiredViewAsType(view, R.id.txt_start_time, "field 'txtStartTime'", TextView.class);
        // Fields typed as plain View use findRequiredView, which checks only that the id exists;
        // the typed lookups also require the view to be a TextView or ImageView.
        holder.clickable = Utils.findRequiredView(view, R.id.clickable, "field 'clickable'");
        holder.txtDescription = Utils.findRequiredViewAsType(view, R.id.txt_description, "field 'txtDescription'", TextView.class);
        holder.containerDescription = Utils.findRequiredView(view, R.id.container_description, "field 'containerDescription'");
        holder.btnPlay = Utils.findRequiredView(view, R.id.btn_play, "field 'btnPlay'");
        holder.btnRecord = Utils.findRequiredView(view, R.id.btn_record, "field 'btnRecord'");
    }

    @Override
    public void unbind() {
        EpgHolder holder = this.holder;
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Dropping the holder reference before the fields is what makes any later unbind reach the
        // exception above.
        this.holder = null;
        holder.txtName = null;
        holder.img = null;
        holder.txtStartTime = null;
        holder.clickable = null;
        holder.txtDescription = null;
        holder.containerDescription = null;
        holder.btnPlay = null;
        holder.btnRecord = null;
    }
}
