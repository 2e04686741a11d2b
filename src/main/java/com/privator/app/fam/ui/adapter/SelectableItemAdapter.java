/*
 * Renders a row of text cells from a list and tracks one selected index, highlighting the cell at
 * that index. Each bound cell stores its position as a view tag and uses this adapter as its click
 * listener. onClick reads the tag back, stores it as the selection and forwards it, with the
 * screen tag, to the ItemPositionListener. The selection starts at the first cell.
 */
package com.privator.app.fam.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.privator.app.fam.DrawableRes2;
import com.privator.app.fam.Ids;
import com.privator.app.fam.Layouts;
import com.privator.app.fam.util.ItemPositionListener;

import java.util.List;

import viewholder.ItemViewHolder;

public class SelectableItemAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    List items;
    Context context;
    /**
     * Starts at 0, so the first cell is highlighted before any click. It is not checked against
     * the list size.
     */
    private int selectedPosition = 0;
    ItemPositionListener itemListener;
    private String screenTag;

    public void setItemListener(ItemPositionListener itemListener) {
        this.itemListener = itemListener;
    }

    public SelectableItemAdapter(List items, Context context, String screenTag) {
        this.items = items;
        this.context = context;
        this.screenTag = screenTag;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(Layouts.gridItemLayout, parent, false);
        // Each cell is the parent's measured width divided by 3.6. For example, a 720 px parent
        // gives 200 px cells. An unmeasured parent gives 0.
        double w = parent.getMeasuredWidth() / 3.6;
        itemView.getLayoutParams().width = (int) w;
        return new ItemViewHolder(itemView);
    }

    public void bindItem(ItemViewHolder holder, final int position) {
        if (items.size() > 0) {
            if (position == selectedPosition) {
                holder.itemView.setBackgroundDrawable(context.getResources().getDrawable(DrawableRes2.itemBackgroundSelected));
            } else {
                holder.itemView.setBackgroundDrawable(context.getResources().getDrawable(DrawableRes2.itemBackground));
            }
            // Elements are cast to CharSequence, so the list must hold strings or other
            // CharSequence values.
            holder.titleView.setText((CharSequence) items.get(position));
            holder.itemView.setOnClickListener(this);
            // onClick reads this tag back, so the selected index is the position from the cell's
            // last bind.
            holder.itemView.setTag(Ids.itemPositionTag, position);
        }
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ItemViewHolder) holder, position);
    }

    @Override
    public void onClick(View v) {
        // Views without the position tag are ignored.
        if (v.getTag(Ids.itemPositionTag) != null) {
            // Any failure, such as an unset itemListener or a non-Integer tag, is swallowed.
            // selectedPosition is assigned before the listener call, so it changes even if the
            // listener throws.
            try {
                selectedPosition = (Integer) v.getTag(Ids.itemPositionTag);
                itemListener.sendItemPosition(selectedPosition, screenTag);
            } catch (Throwable t) {
            }
        }
    }
}
