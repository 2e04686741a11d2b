/*
 * Shows playlist items in a RecyclerView, one row per item with a poster image and a title.
 * onCreateViewHolder inflates a row and builds a PlayListViewHolder that looks up both views once.
 * onBindViewHolder passes that holder to bindItem, which fills it from the item at the position
 * and sends row clicks to the registered PlayListItemClickListener.
 */
package com.privator.app.fam.player.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.privator.app.fam.Ids;
import com.privator.app.fam.Layouts;
import com.privator.app.fam.api.model.playList.PlayListItem;
import com.privator.app.fam.api.model.structure.Channel;
import com.privator.app.fam.ui.activity.PlayListItemClickListener;
import com.privator.app.fam.ui.custom.view.LoadingImageView;

import java.util.List;

public class PlayListAdapter
        extends RecyclerView.Adapter {

    private Context context;
    private List items;
    private Channel channel;
    private PlayListItemClickListener itemClickListener;
    private boolean ready = false;

    /**
     * Keeps the title and poster views of one inflated row, so binding does not search the view
     * tree on every scroll.
     */
    public static class PlayListViewHolder extends RecyclerView.ViewHolder {
        private final TextView titleView;
        private LoadingImageView posterView;

        public PlayListViewHolder(Context context, View view, int root, List items) {
            super(view);
            titleView = (TextView) view.findViewById(Ids.play_list_item_title);
            posterView = (LoadingImageView) view.findViewById(Ids.play_list_item_image);
        }

        public TextView getTitleView() {
            return titleView;
        }
    }

    /**
     * Must be called before a row can be clicked, because the row click handler calls this
     * listener directly.
     */
    public void setItemClickListener(PlayListItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * The image goes through the placeholder-aware loader. The click handler captures this
     * position and reports the item at that index together with the index.
     */
    public void bindItem(PlayListViewHolder holder, int position) {
        holder.posterView.loadImageWithPlaceholder(((PlayListItem) items.get(position)).getImage());
        holder.getTitleView().setText(((PlayListItem) items.get(position)).getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClickListener.click((PlayListItem) items.get(position), position);
            }
        });
    }

    @Override
    public PlayListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(Layouts.item_play_list, parent, false);
        PlayListAdapter.PlayListViewHolder viewHolder = new PlayListAdapter.PlayListViewHolder(context, view, view.getId(), items);
        return viewHolder;
    }

    // Constructor of the class
    public PlayListAdapter(Context context, List items, Channel channel) {
        this.context = context;
        this.items = items;
        this.channel = channel;
    }

    // Returns the number of items in the RecyclerView.
    @Override
    public int getItemCount() {
        // Follows the list passed to the constructor; the adapter keeps that reference rather than
        // a copy.
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This adapter creates only PlayListViewHolder, so the cast holds for every holder it
        // receives.
        bindItem((PlayListAdapter.PlayListViewHolder) holder, position);
    }
}
