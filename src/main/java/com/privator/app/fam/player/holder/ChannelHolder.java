/*
 * Row holder with a TextView and an ImageView taken from the item view by the txt and img ids;
 * ButterKnife.bind fills both fields in the constructor.
 */
package com.privator.app.fam.player.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.privator.app.fam.R;

public class ChannelHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.txt)
    public TextView txt;
    @BindView(R.id.img)
    public ImageView img;

    public ChannelHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
