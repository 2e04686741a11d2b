/*
 * Shows a fixed list of videos and channels. Vod items marked as a series or season use the
 * three-image series layout, and everything else uses a generic content cell. getItemViewType
 * picks type 1 or 2, onCreateViewHolder inflates the matching holder, and onBindViewHolder
 * branches on the holder class. Generic cells resolve their item in onClick through a position
 * tag, while series cells capture their item directly in a lambda. Both paths end in
 * OpenHelper.openContent.
 */
package com.privator.app.fam.ui.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.privator.app.fam.Ids;
import com.privator.app.fam.Layouts;
import com.privator.app.fam.Mipmaps;
import com.privator.app.fam.api.model.structure.BaseContent;
import com.privator.app.fam.api.model.structure.Channel;
import com.privator.app.fam.api.model.structure.Vod;
import com.privator.app.fam.ui.helper.OpenHelper;

import java.util.ArrayList;

public class MixedContentAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    Activity activity;
    ArrayList items;

    public MixedContentAdapter(Activity activity, ArrayList items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override public int getItemViewType(int position) {
        // An empty list falls back to type 2, the generic cell.
        if (items.isEmpty())
            return 2;
        else {
            // For example, a Vod whose series info reports isSeason() gets type 1, while a Vod
            // with no series info, or a Channel, gets type 2.
            if (items.get(position) instanceof Vod && ((Vod) items.get(position)).getSeries() != null &&
                    (((Vod) items.get(position)).getSeries().isSeries() || ((Vod) items.get(position)).getSeries().isSeason()))
                return 1;
            return 2;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BaseContent baseContent = (BaseContent) items.get(position);

        // Branching on the holder class rather than the item keeps binding in line with what
        // onCreateViewHolder built for this view type.
        if (holder instanceof ViewHolders.ContentViewHolder) {
            ViewHolders.ContentViewHolder cHolder = (ViewHolders.ContentViewHolder) holder;
            // Reset on every bind, because the holder may be a recycled one.
            cHolder.getImageView().setFitCenter(false);
            if (baseContent instanceof Vod) {
                cHolder.getTitleView().setText(((Vod) baseContent).getTitle());
                cHolder.getImageView().loadImageWithPlaceholder(((Vod) baseContent).getPosterThumbnailLink());
            } else if (baseContent instanceof Channel) {
                cHolder.getTitleView().setText(((Channel) baseContent).getName());
                // Channels show their preview image here, not the icon link.
                cHolder.getImageView().loadImageWithPlaceholder(((Channel) baseContent).getPreviewImageLink());
            } else {
                // Any other content type shows the fixed text "Not Supported". It still gets the
                // click listener and tag below, so a tap passes it to OpenHelper.
                cHolder.getTitleView().setText("Not Supported");
            }
            cHolder.itemView.setOnClickListener(this);
            cHolder.itemView.setTag(Ids.tag_position, position);
        } else if (baseContent instanceof Vod) {
            VodViewHolder vHolder = ((VodViewHolder) holder);
            vHolder.bind(((Vod) baseContent));
            // The lambda captures the item itself rather than its position, so a tap opens exactly
            // the item bound here.
            vHolder.cardImage.setOnClickListener(view -> {
                openContent(baseContent, holder, view);
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Any failure, such as a missing tag or a cast error, is logged and the tap is ignored.
        try {
            int position = (int) v.getTag(Ids.tag_position);
            BaseContent content = (BaseContent) items.get(position);
            OpenHelper.openContent(activity, content, v);
        } catch (Throwable e) {
            Log.e("MixedContentAdapter", "Failed to open content", e);
        }
    }

    @NonNull @Override public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v;
        // Type 1 builds a VodViewHolder on the series layout. Any other value gets the generic
        // mixed-content cell.
        if (viewType == 1){
            v = LayoutInflater.from(parent.getContext()).inflate(Layouts.item_series, parent, false);
            return new VodViewHolder(v);
        } else{
            v = LayoutInflater.from(parent.getContext()).inflate(Layouts.item_mixed_content, parent, false);
            return new ViewHolders.ContentViewHolder(v);
        }
    }

    /**
     * The card image of the series holder is passed to OpenHelper, and any failure is logged.
     */
    private void openContent(BaseContent baseContent, RecyclerView.ViewHolder holder, View view) {
        try {
            OpenHelper.openContent(activity, baseContent, ((MixedContentAdapter.VodViewHolder) holder).cardImage);
        } catch (Throwable e) {
            Log.e("MixedContentAdapter", "Failed to open series content", e);
        }
    }

    /**
     * Holds the cover, thumbnail, card and title views of a series cell.
     */
    static class VodViewHolder extends RecyclerView.ViewHolder {

        ImageView coverImage, thumbnailImage, cardImage;
        TextView titleText;

        void bind(Vod vod) {
            titleText.setText(vod.getTitle());

            // All three images load the same poster thumbnail, using the poster placeholder while
            // loading and on error, with a 1000 ms cross-fade.
            Glide.with(itemView.getContext())
                .load(vod.getPosterThumbnailLink())
                .placeholder(Mipmaps.poster_placeholder)
                .error(Mipmaps.poster_placeholder)
                .transition(DrawableTransitionOptions.withCrossFade(1000))
                .into(coverImage);

            Glide.with(itemView.getContext())
                .load(vod.getPosterThumbnailLink())
                .placeholder(Mipmaps.poster_placeholder)
                .error(Mipmaps.poster_placeholder)
                .transition(DrawableTransitionOptions.withCrossFade(1000))
                .into(thumbnailImage);

            Glide.with(itemView.getContext())
                .load(vod.getPosterThumbnailLink())
                .placeholder(Mipmaps.poster_placeholder)
                .error(Mipmaps.poster_placeholder)
                .transition(DrawableTransitionOptions.withCrossFade(1000))
                .into(cardImage);

        }

        public VodViewHolder(@NonNull View v) {
            super(v);
            coverImage = v.findViewById(Ids.image_series_cover);
            thumbnailImage = v.findViewById(Ids.image_series_thumbnail);
            cardImage = v.findViewById(Ids.image_series_card);
            titleText = v.findViewById(Ids.text_series_title);
        }
    }
}
