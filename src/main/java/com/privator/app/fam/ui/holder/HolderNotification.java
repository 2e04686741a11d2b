package com.privator.app.fam.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * No method here writes these fields; ButterKnife.bind sets them once in the constructor and the
 * getters only read them.
 */
public class HolderNotification extends RecyclerView.ViewHolder{

    @BindView
    ImageView imgDelete;

    @BindView
    TextView txtTitle;

    @BindView
    TextView txtDate;

    @BindView
    ImageView imgReadStatus;

    public HolderNotification(View itemView) {
        super(itemView);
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
