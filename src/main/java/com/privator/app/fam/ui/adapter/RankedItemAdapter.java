/*
 * Lists rated items in ranked order. Each row shows its 1-based rank, title and rating in white
 * text. setItems stores a raw list whose elements bindItem reads as ItemBestModel. setItems does
 * not notify the adapter, so the caller must refresh it. getItemCount reports zero while the list
 * is null.
 */
package com.privator.app.fam.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.privator.app.fam.Ids;
import com.privator.app.fam.Layouts;
import com.privator.app.fam.api.model.CriticsRate.ItemBestModel;
import com.privator.app.fam.ui.custom.view.textview.TextViewIranYekan;

import java.util.ArrayList;

public class RankedItemAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private Context context;
    /**
     * Raw list: every element must be an ItemBestModel, or bindItem throws ClassCastException.
     */
    private ArrayList items;

    public void setItems(ArrayList items) {
        this.items = items;
    }

    public RankedItemAdapter(Context context) {
        this.context = context;
    }

    @Override
    public BestItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(Layouts.bestItemLayout, parent, false);
        return new BestItemViewHolder(itemView);
    }

    public void bindItem(BestItemViewHolder holder, final int position) {
        // The rank is position plus one, so position 0 shows 1 and position 9 shows 10. The rank
        // follows list order, not the rate value.
        holder.rankView.setText(String.valueOf(position + 1));
        holder.titleView.setText(((ItemBestModel) items.get(position)).getTitle());
        // The rate text is String.valueOf of getFloatRate, with no rounding or formatting applied
        // here.
        holder.rateView.setText(String.valueOf(((ItemBestModel) items.get(position)).getFloatRate()));
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((BestItemViewHolder) holder, position);
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    /**
     * Looks up the three text views once per holder and forces them white, so binding only has to
     * set text.
     */
    class BestItemViewHolder extends RecyclerView.ViewHolder {
        TextViewIranYekan rankView;
        TextViewIranYekan titleView;
        TextViewIranYekan rateView;

        public BestItemViewHolder(View itemView) {
            super(itemView);
            rankView=itemView.findViewById(Ids.rankId);
            titleView=itemView.findViewById(Ids.titleId);
            rateView=itemView.findViewById(Ids.rateId);
            rankView.setTextColor(Color.WHITE);
            titleView.setTextColor(Color.WHITE);
            rateView.setTextColor(Color.WHITE);
        }
    }
}
