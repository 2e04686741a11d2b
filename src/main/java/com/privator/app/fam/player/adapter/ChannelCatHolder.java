/*
 * Holds one list row's views for a RecyclerView: a TextView and an ImageView, found by the
 * txt_item and img_item ids when the constructor runs ButterKnife.bind on the item view.
 */
package com.privator.app.fam.player.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.privator.app.fam.R;

class ChannelCatHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.txt_item)
    public TextView txt;
    @BindView(R.id.img_item)
    public ImageView img;

    public ChannelCatHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
