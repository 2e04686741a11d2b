/*
 * Displays categories as image-and-title cells and reports taps through a CommandSender. Each bind
 * picks an image source, sets the name and stores the row's position as the cell's tag. The single
 * shared click listener reads that tag back and sends the category's id. setItems replaces the
 * list and notifies the adapter, so the whole list redraws.
 */
package com.privator.app.fam.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.privator.app.fam.DrawableRes2;
import com.privator.app.fam.Layouts;
import com.privator.app.fam.api.model.structure.Category;
import com.privator.app.fam.util.CommandSender;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter<ViewHolders.ContentViewHolder> implements View.OnClickListener {

    Context context;
    ArrayList items;
    CommandSender commandSender;


    public CategoryAdapter(Context context, CommandSender commandSender, ArrayList items) {
        this.items = items;
        this.context = context;
        this.commandSender = commandSender;
    }


    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }


    public void bindItem(ViewHolders.ContentViewHolder holder, int position) {

        // Image choice falls back in order: background image, then plain image, then the bundled
        // placeholder drawable. A category with both strings empty gets the placeholder.
        if (((Category) items.get(position)).getBackgroundImage().length() > 0) {
            holder.getImageView().loadImageWithPlaceholder(((Category) items.get(position)).getBackgroundImage());
        } else if (((Category) items.get(position)).getImage().length() > 0) {
            holder.getImageView().loadImageWithPlaceholder(((Category) items.get(position)).getImage());
        } else {
            holder.getImageView().setImageHolder(DrawableRes2.category_placeholder);
        }

        holder.getTitleView().setText(((Category) items.get(position)).getName());
        // The adapter itself is the listener for every cell, so the position tag set next is what
        // tells clicks apart.
        holder.itemView.setOnClickListener(this);
        holder.itemView.setTag(position);
    }


    @Override
    public ViewHolders.ContentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(Layouts.item_category, parent, false);
        return new ViewHolders.ContentViewHolder(v);
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolders.ContentViewHolder holder, int position) {
        bindItem(holder, position);
    }


    public void setItems(ArrayList items) {
        this.items = items;
        notifyDataSetChanged();
    }


    @Override
    public void onClick(View v) {
        // Only Integer tags are treated as positions, and a view without one is ignored. The
        // command carries this class's simple name as the sender and the category id as its
        // payload.
        if (v.getTag() instanceof Integer) {
            int position = (int) v.getTag();
            commandSender.sendCommand(getClass().getSimpleName(), "COOMAND_CLICK", ((Category) items.get(position)).getId());
        }

    }
}
