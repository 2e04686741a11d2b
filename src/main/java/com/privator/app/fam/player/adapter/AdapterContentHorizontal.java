/*
 * Feeds a horizontal RecyclerView from a list of Content objects, using a banner layout for items
 * flagged as series or season and a poster card for everything else. getItemViewType picks the
 * type, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it and
 * attaches a click handler bound to that position. Card clicks go through openContent and banner
 * clicks through openSeries. Both fetch VOD details over the encrypted REST service and start an
 * activity only inside the async callback, so the adapter's activity must still be usable when the
 * response arrives.
 */
package com.privator.app.fam.player.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.privator.app.fam.Ids;
import com.privator.app.fam.Layouts;
import com.privator.app.fam.Mipmaps;
import com.privator.app.fam.Styles;
import com.privator.app.fam.api.model.output.Content;
import com.privator.app.fam.api.model.output.VodDetailsOutput;
import com.privator.app.fam.app.AppController;
import com.privator.app.fam.ui.activity.VodDetailsActivity;
import com.privator.app.fam.ui.activity.VodSeriesActivity;
import card.ContentViewHolder;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdapterContentHorizontal extends RecyclerView.Adapter {

    /**
     * View type codes returned by getItemViewType and tested in onCreateViewHolder: SERIES maps to
     * BannerViewHolder and anything else to ContentViewHolder.
     */
    private static final int VIEW_TYPE_SERIES = 1;
    private static final int VIEW_TYPE_MOVIE = 2;

    /**
     * Raw list shared by reference with the caller; every access casts its elements to Content, so
     * an element of any other type throws ClassCastException at bind or click time.
     */
    List contents;
    Activity activity;

    /**
     * Fetches the VOD details for the tapped item, then opens the series screen or the details
     * screen. Nothing opens until the request answers, and a failed request shows a short message.
     */
    private void openContent(Content content, int position, View view) {

        // Only the details branch below uses this id; a non-numeric id throws
        // NumberFormatException here, before any request is sent.
        final int contentId = Integer.parseInt(content.getId());

        AppController.getEncryptedRestApiService().fetchVodById(Integer.parseInt(((Content) contents.get(position)).getId()), new Callback<VodDetailsOutput>() {
            @Override
            public void onResponse(Call<VodDetailsOutput> call, Response<VodDetailsOutput> response) {
                Intent intent;
                if (!response.isSuccessful() || response.body() == null) {
                    Toast.makeText(activity, Styles.requestFailed, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The series screen is chosen if the list item is flagged (season set, or series
                // exactly TRUE) or if the fetched details report a positive season or series id;
                // for example, an unflagged item whose details report seriesId 42 still opens
                // VodSeriesActivity.
                if (content.getSeason() || Boolean.TRUE.equals(content.getSeries()) || response.body().getResponse().getDetails().getSeries().getSeasonId()>0
                        || response.body().getResponse().getDetails().getSeries().getSeriesId()>0){
                    intent= new Intent(activity,VodSeriesActivity.class);
                    // The whole details object travels as a Parcelable extra alongside its ids;
                    // KEY_VOD_ID and KEY_ITEM_ID both carry the details id, and this adapter
                    // always passes KEY_SEASON as false.
                    intent.putExtra("KEY_ITEM", (Parcelable) response.body().getResponse().getDetails());
                    intent.putExtra("KEY_SEASON_ID", response.body().getResponse().getDetails().getSeries().getSeasonId());
                    intent.putExtra("KEY_SERIES",response.body().getResponse().getDetails().getSeries().getSeriesId());
                    intent.putExtra("KEY_VOD_ID",response.body().getResponse().getDetails().getId());
                    intent.putExtra("KEY_ITEM_ID",response.body().getResponse().getDetails().getId());
                    intent.putExtra("KEY_SEASON",false);
                }else{
                    // The plain details path sends only the id parsed from the tapped item and its
                    // title, not the fetched details.
                    intent = new Intent(activity, VodDetailsActivity.class);
                    intent.putExtra("KEY_ITEM_ID", contentId);
                    intent.putExtra("KEY_ITEM_NAME", content.getTitle());
                }
                activity.startActivity(intent);
            }

            @Override
            public void onFailure(Call<VodDetailsOutput> call, Throwable t) {
                Toast.makeText(activity, Styles.requestFailed, Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Banner click handler. It runs the same fetch as openContent but only ever opens
     * VodSeriesActivity, and only when the response is successful, has a body and reports status
     * code 200; any other outcome, including a network failure, does nothing visible.
     */
    private void openSeries(int position, View view) {
        AppController.getEncryptedRestApiService().fetchVodById(Integer.parseInt(((Content) contents.get(position)).getId()), new Callback<VodDetailsOutput>() {
            @Override
            public void onResponse(Call<VodDetailsOutput> call, Response<VodDetailsOutput> response) {
                if (response.isSuccessful() && response.body() != null && response.body().getStatusCode() == 200) {
                    Intent intent = new Intent(activity, VodSeriesActivity.class);
                    intent.putExtra("KEY_SEASON_ID", response.body().getResponse().getDetails().getSeries().getSeasonId());
                    intent.putExtra("KEY_SERIES",response.body().getResponse().getDetails().getSeries().getSeriesId());
                    intent.putExtra("KEY_ITEM", (Parcelable) response.body().getResponse().getDetails());
                    intent.putExtra("KEY_VOD_ID",response.body().getResponse().getDetails().getId());
                    intent.putExtra("KEY_ITEM_ID",response.body().getResponse().getDetails().getId());
                    intent.putExtra("KEY_SEASON",false);
                    activity.startActivity(intent);
                }
            }

            @Override
            public void onFailure(Call<VodDetailsOutput> call, Throwable t) {
            }
        });
    }

    /**
     * Holder for the series banner layout; bind loads the same poster link into all three image
     * views, each with the launcher icon as placeholder and error image and a one-second
     * cross-fade.
     */
    static class BannerViewHolder extends RecyclerView.ViewHolder {
        ImageView posterImage,backdropImage,thumbnailImage;
        RelativeLayout container;
        TextView titleView;

        public BannerViewHolder(View itemView) {
            super(itemView);

            posterImage = itemView.findViewById(Ids.poster_image);
            backdropImage = itemView.findViewById(Ids.backdrop_image);
            thumbnailImage = itemView.findViewById(Ids.thumbnail_image);
            container = itemView.findViewById(Ids.layout_container);
            titleView  = itemView.findViewById(Ids.txt_series_name);
        }

        void bind(Content content) {
            titleView.setText(content.getTitle());
            Glide.with(itemView.getContext())
                    .load(content.getPosterLink())
                    .placeholder(Mipmaps.ic_launcher_round)
                    .error(Mipmaps.ic_launcher_round)
                    .transition(DrawableTransitionOptions.withCrossFade(1000))
                    .into(posterImage);
            Glide.with(itemView.getContext())
                    .load(content.getPosterLink())
                    .placeholder(Mipmaps.ic_launcher_round)
                    .error(Mipmaps.ic_launcher_round)
                    .transition(DrawableTransitionOptions.withCrossFade(1000))
                    .into(backdropImage);
            Glide.with(itemView.getContext())
                    .load(content.getPosterLink())
                    .placeholder(Mipmaps.ic_launcher_round)
                    .error(Mipmaps.ic_launcher_round)
                    .transition(DrawableTransitionOptions.withCrossFade(1000))
                    .into(thumbnailImage);
        }
    }

    public AdapterContentHorizontal(Activity activity, List contents) {
        this.activity = activity;
        this.contents = contents;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows nothing instead of throwing.
        return contents != null ? contents.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns SERIES when the item's series flag is non-null and true, or when its season flag
        // is set; for example, series null with season true gives SERIES, and series false with
        // season false gives MOVIE.
        return ((!contents.isEmpty())&&((((Content) contents.get(position)).getSeries()!=null
                &&((Content) contents.get(position)).getSeries())) || ((Content) contents.get(position)).getSeason()
                ? VIEW_TYPE_SERIES : VIEW_TYPE_MOVIE);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // ContentViewHolder is only created for MOVIE items, so the else branch relies on every
        // other holder being a BannerViewHolder.
        if (holder instanceof ContentViewHolder) {
            ContentViewHolder viewHolder = (ContentViewHolder) holder;
            Content content = (Content) contents.get(position);

            viewHolder.getPosterView().setFitCenter(false);
            viewHolder.getCinemaOnlineBadge().setVisibility(content.getCinemaOnline() ? View.VISIBLE : View.GONE);
            viewHolder.getTitleView().setText(content.getTitle());
            viewHolder.getPosterView().loadImage(content.getPosterLink());

            // The lambda captures the bind-time position and Content, but openContent reads the
            // list again at that position for the request id, so the list must not shift without a
            // rebind.
            holder.itemView.setOnClickListener(view -> openContent(content, position, view));
            holder.itemView.setTag(Ids.tag_position, position);
        }else {
            BannerViewHolder viewHolder = (BannerViewHolder) holder;
            viewHolder.bind((Content) contents.get(position));
            // Only the container inside the banner listens for clicks, not the whole item view.
            viewHolder.container.setOnClickListener(view -> openSeries(position, view));
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;

        // The layout chosen here must match the holder type that onBindViewHolder casts to.
        if (viewType==VIEW_TYPE_SERIES){
            View layout = LayoutInflater.from(parent.getContext()).inflate(Layouts.list_item_series_banner, parent, false);
            viewHolder = new BannerViewHolder(layout);
        }else{
            View layout = LayoutInflater.from(parent.getContext()).inflate(Layouts.list_item_content, parent, false);
            viewHolder = new ContentViewHolder(layout);

        }
        return viewHolder;
    }
}
