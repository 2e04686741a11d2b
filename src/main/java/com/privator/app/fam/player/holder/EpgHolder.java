/*
 * Keeps the views of one RecyclerView row. These are name, start-time and description texts and an
 * image, plus plain View fields for a clickable area, a description container and play and record
 * controls. The constructor binds all of them from the item view by id.
 */
package com.privator.app.fam.player.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.privator.app.fam.R;

public class EpgHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.txt_name)
    public TextView txtName;

    @BindView(R.id.img)
    public ImageView img;

    @BindView(R.id.txt_start_time)
    public TextView txtStartTime;

    @BindView(R.id.clickable)
    public View clickable;

    @BindView(R.id.txt_description)
    public TextView txtDescription;

    @BindView(R.id.container_description)
    public View containerDescription;

    @BindView(R.id.btn_play)
    public View btnPlay;

    @BindView(R.id.btn_record)
    public View btnRecord;

    public EpgHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

}
