/*
 * Keeps the four views of one row (delete icon, title, date and read-status icon), so code holding
 * the holder can fill them through the getters without repeated lookups.
 */
package com.privator.app.fam.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.privator.app.fam.R;

public class HolderNotification extends RecyclerView.ViewHolder{

    @BindView(R.id.img_delete)
    ImageView imgDelete;

    @BindView(R.id.txt_title)
    TextView txtTitle;

    @BindView(R.id.txt_date)
    TextView txtDate;

    @BindView(R.id.img_read_status)
    ImageView imgReadStatus;

    public HolderNotification(View itemView) {
        super(itemView);
        // Binding happens once per holder. RecyclerView reuses holders, so the getters return the
        // same views each time the holder is rebound.
        ButterKnife.bind(this , itemView);
    }

    public ImageView getImgDelete() {
        return imgDelete;
    }

    public TextView getTxtTitle() {
        return txtTitle;
    }

    public TextView getTxtDate() {
        return txtDate;
    }

    public ImageView getImgReadStatus() {
        return imgReadStatus;
    }
}
