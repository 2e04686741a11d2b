/*
 * Shows a vertical list of days, each row holding a date, a time and a nested list of that day's
 * programs. Entries are AfcFamTvModel objects held in a raw ArrayList and cast on each bind.
 * onBindViewHolder hands off to bindItem, which splits the Persian date string and builds a fresh
 * nested adapter for the row's programs, passing programType through unchanged. setItems swaps the
 * list without notifying, so the caller must trigger a refresh itself.
 */
package com.privator.app.fam.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privator.app.fam.Ids;
import com.privator.app.fam.Layouts;
import com.privator.app.fam.api.model.afc.AfcFamTvModel;
import com.privator.app.fam.ui.custom.view.textview.TextViewIranYekan;

import java.util.ArrayList;
import java.util.StringTokenizer;

public class AfcTvAdapter extends RecyclerView.Adapter<AfcTvAdapter.AfcTvViewHolder> {

    Context context;
    ArrayList items;
    String programType;


    public AfcTvAdapter(Context context, ArrayList items, String programType) {
        this.context = context;
        this.items = items;
        this.programType = programType;
    }


    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be built before data arrives.
        return items != null ? items.size() : 0;
    }


    public void bindItem(AfcTvViewHolder holder, int position) {
        if (!items.isEmpty()) {
            // The Persian date holds two parts separated by '|'
            StringTokenizer tokenizer = new StringTokenizer(((AfcFamTvModel) items.get(position)).getPersianDate(), "|");
            // Takes the first two '|'-separated tokens: for "A|B" the date view gets A and the
            // time view gets B. A string with fewer than two tokens makes nextToken throw
            // NoSuchElementException.
            holder.dateText.setText(tokenizer.nextToken());
            holder.timeText.setText(tokenizer.nextToken());
            if (!((AfcFamTvModel) items.get(position)).getAfcPrograms().isEmpty()) {
                // A new nested adapter and layout manager are created on every bind, so a recycled
                // row never keeps an earlier day's programs.
                AdapterPlaysList adapterPlaysList = new AdapterPlaysList(context, ((AfcFamTvModel) items.get(position)).getAfcPrograms(), programType);
                holder.programsList.setLayoutManager(new LinearLayoutManager(context));
                holder.programsList.setAdapter(adapterPlaysList);
            } else {
                // Clearing the adapter stops a recycled row from still showing the programs of an
                // earlier day.
                holder.programsList.setAdapter(null);
            }
        }
    }


    @Override
    public AfcTvViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(Layouts.item_afc_tv_day, parent, false);
        return new AfcTvViewHolder(v);
    }


    @Override
    public void onBindViewHolder(@NonNull AfcTvAdapter.AfcTvViewHolder holder, int position) {
        bindItem(holder, position);
    }


    public void setItems(ArrayList items) {
        this.items = items;
    }


    /**
     * Caches the row's date, time and nested-list views so that bindItem avoids repeated lookups.
     */
    class AfcTvViewHolder extends RecyclerView.ViewHolder {
        TextViewIranYekan dateText, timeText;
        RecyclerView programsList;

        public AfcTvViewHolder(View itemViewV) {
            super(itemViewV);
            timeText = itemViewV.findViewById(Ids.text_afc_time);
            dateText = itemViewV.findViewById(Ids.text_afc_date);
            programsList = itemViewV.findViewById(Ids.list_afc_programs);
        }
    }
}
