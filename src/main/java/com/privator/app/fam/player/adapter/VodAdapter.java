/*
 * Shows a list of BaseContent posters, filling title and thumbnail only for Vod entries, and opens
 * a tapped Vod through OpenHelper. The first time position 0 is bound, its row requests focus, so
 * remote or keyboard navigation starts on the first poster; later binds of position 0 leave focus
 * alone. Clicks go through the shared onClick using the position tag.
 */
package com.privator.app.fam.player.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.privator.app.fam.Ids;
import com.privator.app.fam.Layouts;
import com.privator.app.fam.api.model.structure.BaseContent;
import com.privator.app.fam.api.model.structure.Vod;
import com.privator.app.fam.app.ImageLoader;
import com.privator.app.fam.ui.helper.OpenHelper;
import viewholder.PosterViewHolder;

import java.util.ArrayList;

public class VodAdapter extends RecyclerView.Adapter implements View.OnClickListener{
    Activity activity;
    ArrayList items;
    /**
     * One-shot flag: it is cleared on the first bind of position 0 and this class never sets it
     * back, so focus is not pulled again when that row is recycled and rebound.
     */
    boolean firstItemFocusPending=true;

    public VodAdapter(Activity activity, ArrayList items) {
        super();

        this.activity = activity;
        this.items = items;
    }


    public void bindItem(PosterViewHolder holder, int position) {
        BaseContent item = (BaseContent)items.get(position);
        // Only Vod items fill the title and poster; other BaseContent items skip this block but
        // still get the position tag and the click listener.
        if (item instanceof Vod){
            Vod vodItem = (Vod) item;
            holder.getTitleView().setText(vodItem.getTitle());
            ImageLoader.loadWithCrossFade(activity, vodItem.getPosterThumbnailLink(), holder.getPosterView());
        }
        if (position == 0 && firstItemFocusPending) {
            firstItemFocusPending = false;
            holder.itemView.requestFocus();
        }
        holder.itemView.setTag(Ids.tag_position, position);
        holder.itemView.setOnClickListener(this);
    }

    @NonNull
    @Override
    public PosterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(Layouts.list_item_vod_poster, parent, false);
        return new PosterViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((PosterViewHolder) holder, position);
    }

    @Override
    public void onClick(View view) {
        // Views without a position tag are ignored; a non-Vod item or a failing lookup also does
        // nothing, because the catch swallows it.
        if (view.getTag(Ids.tag_position)!=null){
            try {
                int position = (int) view.getTag(Ids.tag_position);
                if(items.get(position) instanceof Vod)
                    OpenHelper.openContent(activity, (Vod)items.get(position), view);
            } catch (Throwable ignored) {
            }
        }
    }
}
