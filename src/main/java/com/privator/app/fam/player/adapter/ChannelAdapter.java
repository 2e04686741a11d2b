/*
 * Shows channels as rows of name plus icon and forwards taps to a CommandSender as
 * "COMMAND_CHANGE_CHANNEL", with the Channel object itself as payload. Binding tags each row with
 * its position and sets the adapter as the shared listener. onClick reads that tag back and
 * silently gives up on any exception, including a stale index.
 */
package com.privator.app.fam.player.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.privator.app.fam.Ids;
import com.privator.app.fam.Layouts;
import com.privator.app.fam.api.model.structure.Channel;
import com.privator.app.fam.app.ImageLoader;
import com.privator.app.fam.util.CommandSender;
import com.privator.app.fam.player.holder.ChannelHolder;

import java.util.ArrayList;

public class ChannelAdapter extends RecyclerView.Adapter implements View.OnClickListener{
    Context context;
    /**
     * Holds Channel objects, cast on each bind and passed as they are on click.
     */
    ArrayList channels;
    CommandSender communicator;

    public ChannelAdapter(Context context, ArrayList channelCategories, CommandSender communicator) {
        super();

        this.channels = channelCategories;
        this.context = context;
        this.communicator = communicator;
    }


    public void bindItem(ChannelHolder holder, int position) {
            holder.txt.setText(((Channel)channels.get(position)).getName());
            // The icon is loaded through ImageLoader with DiskCacheStrategy.DATA, which tells
            // Glide to disk-cache the original downloaded data rather than decoded images.
            ImageLoader.loadImage(context, ((Channel)channels.get(position)).getIconLink(), holder.img, false, false, DiskCacheStrategy.DATA, false, 0);
            holder.itemView.setTag(Ids.tag_position, position);
            holder.itemView.setOnClickListener(this);
    }

    @NonNull
    @Override
    public ChannelHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(Layouts.list_item_channel, parent, false);
        return new ChannelHolder(view);
    }

    @Override
    public int getItemCount() {
        return channels != null ? channels.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((ChannelHolder) holder, position);
    }

    @Override
    public void onClick(View view) {
        try {
            int position = (int) view.getTag(Ids.tag_position);
            // a stale position throws here and is swallowed below
            channels.get(position);
            // Unlike CategoryAdapter, the payload is the channel object rather than its position,
            // so the receiver does not need this adapter's list.
            if (communicator != null)
                communicator.sendCommand(getClass().getSimpleName(), "COMMAND_CHANGE_CHANNEL", channels.get(position));
        } catch (Throwable ignored) {
        }

    }
}
