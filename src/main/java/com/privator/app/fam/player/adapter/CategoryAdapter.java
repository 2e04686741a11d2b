/*
 * Lists category names taken from CategoryChannel entries and reports taps to a CommandSender.
 * Each bound row stores its position in a view tag and shares the adapter as its click listener.
 * onClick reads the tag back, checks that it still indexes the list, and sends "MENU_CHANNELS"
 * with the position as a string. Any failure along that path is silently ignored.
 */
package com.privator.app.fam.player.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.privator.app.fam.Ids;
import com.privator.app.fam.Layouts;
import com.privator.app.fam.api.model.structure.CategoryChannel;
import com.privator.app.fam.util.CommandSender;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter implements View.OnClickListener{
    Context context;
    /**
     * Holds CategoryChannel objects despite its name; each element is cast on bind.
     */
    ArrayList channels;
    CommandSender communicator;

    public CategoryAdapter(Context context, ArrayList categories, CommandSender communicator) {
        super();

        this.channels = categories;
        this.context = context;
        this.communicator = communicator;
    }


    /**
     * A single shared listener keeps binding cheap; the position tag is what lets onClick tell
     * rows apart.
     */
    public void bindItem(CategoryViewHolder holder, int position) {
            holder.nameView.setText(((CategoryChannel)channels.get(position)).getInsideCategory().getName());
            holder.itemView.setTag(Ids.tag_position, position);
            holder.itemView.setOnClickListener(this);
    }

    @NonNull
    @Override
    public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(Layouts.list_item_category, parent, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return channels != null ? channels.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((CategoryViewHolder) holder, position);
    }

    @Override
    public void onClick(View view) {
        try {
            int position = (int) view.getTag(Ids.tag_position);
            // a stale position throws here and is swallowed below
            channels.get(position);
            // The communicator may be null. The receiver gets this class's simple name and the
            // position as text, for example "3" for the fourth row.
            if (communicator != null)
                communicator.sendCommand(getClass().getSimpleName(), "MENU_CHANNELS", position+"");
        } catch (Throwable ignored) {
        }

    }
}
