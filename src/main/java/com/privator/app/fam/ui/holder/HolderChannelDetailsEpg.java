/*
 * Holds the views of one RecyclerView row: an image, three text fields and a record button. The
 * constructor binds them through ButterKnife, and callers reach each view through its getter to
 * fill it or attach listeners.
 */
package com.privator.app.fam.ui.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.privator.app.fam.R;

import com.privator.app.fam.ui.custom.view.LoadingImageView;

public class HolderChannelDetailsEpg extends RecyclerView.ViewHolder{

    @BindView(R.id.img)
    LoadingImageView img;

    @BindView(R.id.txt_title)
    TextView txtTitle;

    @BindView(R.id.txt_duration)
    TextView txtDuration;


    @BindView(R.id.txt_start_time)
    TextView txtStartTime;



    /**
     * Bound as a plain View, so the layout may use any widget for this id.
     */
    @BindView(R.id.btn_record_for_me)
    View btnRecordFoMe;

    public HolderChannelDetailsEpg(View itemView) {
        super(itemView);
        // Fills the annotated fields from itemView right away. The returned unbinder is discarded,
        // so the fields stay set for the holder's lifetime.
        ButterKnife.bind(this , itemView);
    }

    public LoadingImageView getImg() {
        return img;
    }

    public TextView getTxtTitle() {
        return txtTitle;
    }

    public TextView getTxtDuration() {
        return txtDuration;
    }

    public TextView getTxtStartTime() {
        return txtStartTime;
    }

    public View getBtnRecordFoMe() {
        return btnRecordFoMe;
    }
}
