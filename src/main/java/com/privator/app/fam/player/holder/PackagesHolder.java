/*
 * Row holder with no fields; the protected constructor only passes the item view up.
 */
package com.privator.app.fam.player.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class PackagesHolder extends RecyclerView.ViewHolder {

    protected PackagesHolder(View itemView) {
        super(itemView);

    }
}
