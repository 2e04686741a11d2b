/*
 * Shows a row of category channels as fixed-width cells and keeps one channel marked as selected.
 * setItems stores the list and picks a default selection. bindItem highlights the cell whose
 * inside category id matches the selected channel and attaches a click handler. A click records
 * that channel as the selection and reports its position through the CommandSender. Call
 * setCommandSender before any cell can be clicked.
 */
package com.privator.app.fam.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.privator.app.fam.DrawableRes2;
import com.privator.app.fam.Layouts;
import com.privator.app.fam.api.model.structure.CategoryChannel;
import com.privator.app.fam.util.CommandSender;

import java.util.List;

import viewholder.ItemViewHolder;

public class CategoryChannelAdapter extends RecyclerView.Adapter {
    private CommandSender commandSender;
    Context context;
    List<CategoryChannel> items;
    /**
     * Public, so callers can read or replace the selection. Cells are matched to it by inside
     * category id rather than by object, so a new list with equal ids keeps the highlight.
     */
    public CategoryChannel selectedChannel;

    public void bindItem(ItemViewHolder holder, int position) {
        CategoryChannel item = items.get(position);
        // The id comparison decides which cell gets the selected background; every other cell gets
        // the plain background.
        if (selectedChannel != null && item.getInsideCategory().getId() == selectedChannel.getInsideCategory().getId()) {
            holder.itemView.setBackgroundDrawable(context.getResources().getDrawable(DrawableRes2.itemBackgroundSelected));
        } else {
            holder.itemView.setBackgroundDrawable(context.getResources().getDrawable(DrawableRes2.itemBackground));
        }
        holder.titleView.setText(items.get(position).getInsideCategory().getName());
        // The lambda captures the item and position from this bind, so a click reports the
        // position the cell had when it was last bound.
        holder.itemView.setOnClickListener(view -> onItemClick(item, position, view));
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(Layouts.gridItemLayout, parent, false);
        // Each cell is the parent's measured width divided by 3.5. For example, a 700 px parent
        // gives 200 px cells. A parent that has not been measured yet gives 0.
        double w = parent.getMeasuredWidth() / 3.5;
        itemView.getLayoutParams().width = (int) w;
        return new ItemViewHolder(itemView);
    }

    private void onItemClick(CategoryChannel item, int position, View view) {
        selectedChannel = item;
        // The command is keyed by this class's simple name and carries the position as a decimal
        // string, for example "2", with a null third argument.
        commandSender.sendCommand(CategoryChannelAdapter.class.getSimpleName(), String.valueOf(position), null);
    }

    public void setCommandSender(CommandSender commandSender) {
        this.commandSender = commandSender;
    }

    public void setItems(List<CategoryChannel> items) {
        this.items = items;
        // An empty list clears the selection. A non-empty list keeps any existing selection, even
        // one not in the new list, and only defaults to the first item when nothing is selected.
        if (items.isEmpty()) {
            selectedChannel = null;
        } else if (selectedChannel == null) {
            selectedChannel = items.get(0);
        }
    }

    public CategoryChannelAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ItemViewHolder) holder, position);
    }
}
