/*
 * Binds a mixed list of videos, channels, promotions and audio items into content cells. Series
 * and seasons get a larger three-image layout. It fills the BaseContentAdapter hooks for content
 * view type, holder creation, binding and a placeholder holder. The listener and resource id go
 * straight to that base class. Items accumulate through addItems. A tap is resolved back to an
 * item by position and passed to OpenHelper.openContent along with a view from the cell.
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
import com.privator.app.fam.api.model.structure.Aod;
import com.privator.app.fam.api.model.structure.BaseContent;
import com.privator.app.fam.api.model.structure.Channel;
import com.privator.app.fam.api.model.structure.Promotion;
import com.privator.app.fam.api.model.structure.Vod;
import com.privator.app.fam.ui.helper.OpenHelper;

import java.util.ArrayList;
import java.util.List;

public class ContentAdapter extends BaseContentAdapter implements View.OnClickListener {
    /**
     * Starts empty and is only appended to, through addItems. No method here removes or replaces
     * items.
     */
    ArrayList items = new ArrayList();
    Activity activity;

    /**
     * A Vod becomes a series cell (type 2) when it has series info marked as a series or a season.
     * Everything else is type 1, for example a plain movie Vod or any Channel.
     */
    @Override
    protected int getContentViewType(int position) {
        if (items.get(position) instanceof Vod && ((Vod) items.get(position)).getSeries() != null &&
                (((Vod) items.get(position)).getSeries().isSeries() || ((Vod) items.get(position)).getSeries().isSeason()))
            return 2;
        return 1;
    }

    @Override
    protected void bindContentViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Series cells take a separate path: they bind through SeriesViewHolder and listen on the
        // card image only, not the whole row.
        if (holder instanceof SeriesViewHolder) {
            SeriesViewHolder vHolder = ((SeriesViewHolder) holder);
            vHolder.bind(((Vod) items.get(position)));
            // The lambda captures the position at bind time, so a tap opens whatever item sits at
            // that index when tapped.
            vHolder.cardImage.setOnClickListener(view -> {
                openContent(position, holder, view);
            });
            return;
        }

        // Any other holder is treated as a ContentViewHolder, which covers every type
        // createContentViewHolder builds except 2.
        BaseContent baseContent = (BaseContent) items.get(position);

        ViewHolders.ContentViewHolder cHolder = (ViewHolders.ContentViewHolder) holder;
        // Each content type supplies its own image link and title. An item of any other
        // BaseContent type leaves the cell's image and title as they were, though its click tag is
        // still reset below.
        if (baseContent instanceof Vod) {
            Vod vod = (Vod) baseContent;
            cHolder.getImageView().setFitXY(true);
            cHolder.getImageView().loadImageWithPlaceholder(vod.getPosterThumbnailLink());
            cHolder.getTitleView().setText(vod.getTitle());
        } else if (baseContent instanceof Channel) {
            Channel channel = (Channel) baseContent;
            cHolder.getImageView().setFitXY(true);
            cHolder.getImageView().loadImageWithPlaceholder(channel.getIconLink());
            cHolder.getTitleView().setText(channel.getName());
        } else if (baseContent instanceof Promotion) {
            Promotion promotion = (Promotion) baseContent;
            cHolder.getImageView().setFitXY(true);
            cHolder.getImageView().loadImageWithPlaceholder(promotion.getPosterThumbnailLink());
            cHolder.getTitleView().setText(promotion.getTitle());
        } else if (baseContent instanceof Aod) {
            Aod aod = (Aod) baseContent;
            cHolder.getImageView().setFitXY(true);
            cHolder.getImageView().loadImageWithPlaceholder(aod.getPosterLink());
            cHolder.getTitleView().setText(aod.getTitle());
        }
        cHolder.itemView.setOnClickListener(this);
        // The position tag is refreshed on each bind, so a recycled cell always reports its
        // current index to onClick.
        cHolder.itemView.setTag(Ids.tag_position, position);
    }

    /**
     * Used only for series cells. The card image is passed on rather than the tapped view, and any
     * failure is logged instead of propagating.
     */
    private void openContent(int position, RecyclerView.ViewHolder holder, View view) {
        try {
            BaseContent content = (BaseContent) items.get(position);
            OpenHelper.openContent(activity, content, ((SeriesViewHolder) holder).cardImage);
        } catch (Throwable e) {
            Log.e("ContentAdapter", "Failed to open content", e);
        }
    }

    @Override
    protected RecyclerView.ViewHolder createPlaceholderHolder(ViewGroup parent) {
        // An anonymous holder is enough here, since the placeholder layout needs no bound data.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(Layouts.item_content_placeholder, parent, false)) {
        };
    }

    @Override
    protected RecyclerView.ViewHolder createContentViewHolder(ViewGroup parent, int viewType) {
        // Type 0 uses the primary content layout and type 2 the series layout. Any other type,
        // including 1, gets the regular content layout.
        if (viewType == 0)
            return new ViewHolders.ContentViewHolder(LayoutInflater.from(parent.getContext()).inflate(Layouts.item_content_primary, parent, false));
        else if (viewType == 2) {
            View v = LayoutInflater.from(parent.getContext()).inflate(Layouts.item_series, parent, false);
            return new SeriesViewHolder(v);
        }
        return new ViewHolders.ContentViewHolder(LayoutInflater.from(parent.getContext()).inflate(Layouts.item_content, parent, false));
    }

    /**
     * Appends without notifying, so callers must refresh the adapter for new rows to appear.
     */
    public void addItems(List items2) {
        items.addAll(items2);
    }

    public ContentAdapter(Activity activity, BaseContentAdapter.ContentAdapterListener listener, int resId) {
        super(listener, resId);
        this.activity = activity;
    }

    /**
     * Reads the keyed position tag set in bindContentViewHolder. A missing tag or failed cast is
     * logged and the tap is ignored.
     */
    @Override
    public void onClick(View v) {
        try {
            int position = (int) v.getTag(Ids.tag_position);
            BaseContent content = (BaseContent) items.get(position);
            OpenHelper.openContent(activity, content, v);
        } catch (Throwable e) {
            Log.e("ContentAdapter", "Failed to open content", e);
        }
    }

    /**
     * Holds the cover, thumbnail and card images and the title of a series cell.
     */
    static class SeriesViewHolder extends RecyclerView.ViewHolder {

        ImageView coverImage, thumbnailImage, cardImage;
        TextView titleText;

        void bind(Vod vod) {
            titleText.setText(vod.getTitle());

            // The same poster thumbnail goes into all three images, each with the same
            // placeholder, error image and 1000 ms cross-fade.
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

        public SeriesViewHolder(@NonNull View v) {
            super(v);
            coverImage = v.findViewById(Ids.image_series_cover);
            thumbnailImage = v.findViewById(Ids.image_series_thumbnail);
            cardImage = v.findViewById(Ids.image_series_card);
            titleText = v.findViewById(Ids.text_series_title);
        }
    }
}
