/*
 * Binds a list of favorite items to rows showing a thumbnail and a name. A tap opens the item
 * through OpenHelper.openFavorite, along with the favoriteType given at construction.
 */
package com.privator.app.fam.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.privator.app.fam.R;
import com.privator.app.fam.api.model.structure.FavoriteItem;
import com.privator.app.fam.ui.helper.OpenHelper;

import java.util.ArrayList;

/**
 * Favorites of one type (vod, channel or interactive): thumbnail and name; a tap opens the item
 * through OpenHelper.openFavorite.
 */
public class AdapterFavorites extends RecyclerView.Adapter<ViewHolders.ContentViewHolder> implements View.OnClickListener {

    Context context;
    /**
     * Raw list whose elements are cast to FavoriteItem when bound and when clicked; a null list is
     * allowed and shows no rows.
     */
    ArrayList items;
    String favoriteType;

    public AdapterFavorites(Context context, ArrayList items, String favoriteType) {
        this.context = context;
        this.items = items;
        this.favoriteType = favoriteType;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @NonNull
    @Override
    public ViewHolders.ContentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_favorite, parent, false);
        return new ViewHolders.ContentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolders.ContentViewHolder holder, int position) {
        FavoriteItem item = (FavoriteItem) items.get(position);
        holder.getImageView().loadImageWithPlaceholder(item.getImageThumbLink());
        holder.getTitleView().setText(item.getName());
        // One listener serves all rows and reads the position back from this tag, so a tap refers
        // to the index the row had at its last bind.
        holder.itemView.setTag(R.id.tag_position, position);
        holder.itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int position = (int) v.getTag(R.id.tag_position);
        OpenHelper.openFavorite(context, (FavoriteItem) items.get(position), favoriteType);
    }
}
