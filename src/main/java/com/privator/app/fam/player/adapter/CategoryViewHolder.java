/*
 * Caches the name and icon views of a category row so binding avoids repeated lookups;
 * CategoryAdapter sets only the name.
 */
package com.privator.app.fam.player.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.privator.app.fam.Ids;

public class CategoryViewHolder extends RecyclerView.ViewHolder {

    ImageView iconView;


    public TextView nameView;
    public CategoryViewHolder(View itemView) {
        super(itemView);

        nameView = itemView.findViewById(Ids.category_name);
        iconView = itemView.findViewById(Ids.category_icon);
    }
}
