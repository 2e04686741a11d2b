/*
 * Lists channels as icon-and-name cells and opens a channel when its icon is tapped. bindItem
 * reads items as BaseContent and casts them to Channel, so the list must hold only Channel
 * objects. The position is stored on the image view under a keyed tag. onClick reads that tag back
 * to find the channel and hands it to OpenHelper.openChannel.
 */
package com.privator.app.fam.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.privator.app.fam.Ids;
import com.privator.app.fam.Layouts;
import com.privator.app.fam.api.model.structure.BaseContent;
import com.privator.app.fam.api.model.structure.Channel;
import com.privator.app.fam.ui.helper.OpenHelper;

import java.util.ArrayList;

public class ChannelAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    Context context;
    ArrayList items;


    public ChannelAdapter(Context context, ArrayList items) {
        this.context = context;
        this.items = items;
    }


    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }


    public void bindItem(ViewHolders.ChannelViewHolder holder, int position) {

        BaseContent baseContent = (BaseContent) items.get(position);
        Channel channel = ((Channel) baseContent);


        // The icon link is preferred, and the channel image is the fallback when the icon link is
        // empty.
        if (!channel.getIconLink().isEmpty())
            holder.getImageView().loadImageWithPlaceholder(channel.getIconLink());
        else if (!channel.getImage().isEmpty())
            holder.getImageView().loadImageWithPlaceholder(channel.getImage());
        else
            holder.getImageView().loadImageWithPlaceholder("");

        // Name is preferred over title. If both are empty the text is cleared, so a recycled cell
        // does not keep an old name.
        if (!channel.getName().isEmpty())
            holder.getNameView().setText(channel.getName());
        else if (!channel.getTitle().isEmpty())
            holder.getNameView().setText(channel.getTitle());
        else
            holder.getNameView().setText("");


        holder.getImageView().setOnClickListener(this);
        // A keyed tag is used rather than the plain tag, so the position sits under its own key on
        // the image view.
        holder.getImageView().setTag(Ids.tag_position, position);
    }


    @Override
    public ViewHolders.ChannelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(Layouts.item_channel, parent, false);
        return new ViewHolders.ChannelViewHolder(v);
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder _holder, int position) {
        ViewHolders.ChannelViewHolder holder = (ViewHolders.ChannelViewHolder) _holder;
        bindItem(holder, position);
    }


    /**
     * Replaces the list without calling notifyDataSetChanged, so callers must notify the adapter
     * themselves.
     */
    public void setItems(ArrayList items) {
        this.items = items;
    }


    @Override
    public void onClick(View v) {
        // Any failure here, such as a missing tag or a position no longer in the list, is
        // swallowed, and the tap does nothing.
        try {
            int position = (int) v.getTag(Ids.tag_position);
            Channel channel = (Channel) items.get(position);
            OpenHelper.openChannel(context, channel);
        } catch (Throwable ignored) {
        }
    }
}
