/*
 * Row holder with a single TextView, found by the txt id when ButterKnife.bind runs in the
 * constructor against the row's item view.
 */
package com.privator.app.fam.player.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.privator.app.fam.R;

public class SerialItemsHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.txt)
    public TextView txt;

    public SerialItemsHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
