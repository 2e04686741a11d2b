/*
 * Shows one row per promotion category, each row holding its own horizontal list. Each bind builds
 * a fresh ContentAdapter with no listener and fills it with that category's promotions at once.
 * The row's more link starts PromotionViewAllActivity with the category's id and name.
 */
package com.privator.app.fam.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privator.app.fam.Ids;
import com.privator.app.fam.Layouts;
import com.privator.app.fam.api.model.structure.CategoryPromotion;
import com.privator.app.fam.api.model.structure.Promotion;
import com.privator.app.fam.ui.activity.PromotionViewAllActivity;

import java.util.ArrayList;

/**
 * Vertical list of promotion categories for the special tab: each row shows the category name, a
 * horizontal list of its promotions (tap opens the promotion) and a "more" link to all promotions
 * of the category.
 */
public class AdapterSpecialPromotions extends RecyclerView.Adapter<AdapterSpecialPromotions.PromotionRowHolder> {

    Context context;
    ArrayList<CategoryPromotion> promotions;
    Activity activity;

    /**
     * The list is taken as a raw ArrayList and held as CategoryPromotion items; a null list gives
     * no rows.
     */
    public AdapterSpecialPromotions(Context context, ArrayList promotions, Activity activity) {
        this.context = context;
        this.promotions = promotions;
        this.activity = activity;
    }

    /**
     * Nothing is redrawn here; the caller notifies the adapter.
     */
    public void setPromotions(ArrayList<CategoryPromotion> promotions) {
        this.promotions = promotions;
    }

    @Override
    public int getItemCount() {
        return promotions != null ? promotions.size() : 0;
    }

    @NonNull
    @Override
    public PromotionRowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(Layouts.layout_vod_item, parent, false);
        return new PromotionRowHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PromotionRowHolder holder, int position) {
        CategoryPromotion category = promotions.get(position);
        ArrayList<Promotion> items = category.getItems();
        holder.titleView.setText(category.getInsideCategory().getName());
        // A new inner adapter is made on each bind, so a recycled row never keeps the previous
        // category's items. addItems comes before onPageLoaded, which is given the full count in
        // one step.
        ContentAdapter adapter = new ContentAdapter(activity, null, 0);
        adapter.addItems(items);
        adapter.onPageLoaded(items.size());
        holder.recycler.setAdapter(adapter);
        // The listener is replaced on each bind and captures this row's category, so a reused row
        // opens the category it currently shows.
        holder.moreView.setOnClickListener(v -> {
            Intent intent = new Intent(activity, PromotionViewAllActivity.class);
            intent.putExtra("CATEGORY_ID", category.getInsideCategory().getId());
            intent.putExtra("CATEGORY_NAME", category.getInsideCategory().getName());
            activity.startActivity(intent);
        });
    }

    static class PromotionRowHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        RecyclerView recycler;
        View moreView;

        PromotionRowHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(Ids.title);
            recycler = itemView.findViewById(Ids.recycler);
            moreView = itemView.findViewById(Ids.more);
            // The horizontal layout manager is set once here, because holders are reused across
            // binds and only the adapter is swapped.
            recycler.setLayoutManager(new LinearLayoutManager(itemView.getContext(), RecyclerView.HORIZONTAL, false));
        }
    }
}
