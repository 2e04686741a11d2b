/*
 * Fills a RecyclerView with ItemMore entries and, on tap, fetches the item's VOD details from the
 * encrypted REST service before opening either the details screen or the series screen.
 * getContentViewType picks a plain content cell or a three-image poster cell for each position,
 * and createContentViewHolder inflates the matching layout. bindContentViewHolder then fills the
 * cell and wires the tap. The activity given to the constructor is used only to build and start
 * the resulting intents. Items only arrive through addItems, which appends to the shared list that
 * every other method reads by position.
 */
package com.privator.app.fam.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.privator.app.fam.Ids;
import com.privator.app.fam.Layouts;
import com.privator.app.fam.Mipmaps;
import com.privator.app.fam.api.model.output.VodDetailsOutput;
import com.privator.app.fam.app.AppController;
import com.privator.app.fam.app.ItemMore;
import com.privator.app.fam.ui.activity.VodDetailsActivity;
import com.privator.app.fam.ui.activity.VodSeriesActivity;
import com.privator.app.fam.ui.adapter.BaseContentAdapter;
import com.privator.app.fam.ui.adapter.ViewHolders;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdapterContentMore extends BaseContentAdapter {

    /**
     * Used as the Context for each Intent and for startActivity once a detail request returns.
     */
    Activity activity;
    /**
     * Raw list, but both binding branches cast every entry to ItemMore, so addItems must only
     * receive ItemMore objects or binding throws ClassCastException.
     */
    List items = new ArrayList();

    // series and seasons use the poster layout (type 2)
    @Override
    protected int getContentViewType(int position) {
        // Returns 2 when getSeries() is true or getSeason() is true, otherwise 1. For example,
        // series null and season false gives 1, and series true gives 2. Entries that are not
        // ItemMore also get 1. This method never returns 0.
        if (items.get(position) instanceof ItemMore) {
            // A null getSeries() counts as "not a series", so the null check must come before the
            // unboxing negation.
            if ((((ItemMore) items.get(position)).getSeries() == null || !((ItemMore) items.get(position)).getSeries()) && !((ItemMore) items.get(position)).getSeason())
                return 1;
            else
                return 2;
        } else {
            return 1;
        }
    }

    @Override
    protected void bindContentViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Types 0 and 1 get a ContentViewHolder. Type 2 gets a PosterHolder, which is why the else
        // branch can cast straight to PosterHolder.
        if (holder instanceof ViewHolders.ContentViewHolder){
            ViewHolders.ContentViewHolder contentViewHolder = (ViewHolders.ContentViewHolder) holder;
            ItemMore item = (ItemMore) items.get(position);
            contentViewHolder.getImageView().setFitCenter(false);
            contentViewHolder.getTitleView().setText(item.getTitle());
            contentViewHolder.getImageView().loadImageWithPlaceholder(item.getPosterLink());

            // The details are fetched again on every tap rather than cached. Integer.parseInt
            // throws NumberFormatException if the item id is not numeric.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the value captured at bind time, and items.get(position) is read
                    // at tap time, so the list must not shrink or reorder between binding and
                    // tapping.
                    AppController.getEncryptedRestApiService().fetchVodById( Integer.parseInt(((ItemMore) items.get(position)).getId()), new Callback<VodDetailsOutput>() {
                        @Override
                        public void onResponse(Call<VodDetailsOutput> call, Response<VodDetailsOutput> response) {
                            // An HTTP error or an empty body is ignored without any message.
                            // Unlike the poster branch, the body's status code is not checked
                            // here.
                            if (!response.isSuccessful() || response.body() == null) {
                                return;
                            }
                            Intent intent;
                            String title;
                            // The plain details screen is chosen only when the local item is
                            // neither season nor series AND the server reports seasonId <= 0 and
                            // seriesId <= 0. For example, flags false with ids 0/0 gives
                            // VodDetailsActivity, while flags false with seriesId 12 gives
                            // VodSeriesActivity.
                            if (!item.getSeason() && (item.getSeries() == null || !item.getSeries()) && response.body().getResponse().getDetails().getSeries().getSeasonId() <= 0 && response.body().getResponse().getDetails().getSeries().getSeriesId() <= 0) {
                                intent = new Intent(activity, VodDetailsActivity.class);
                                intent.putExtra("KEY_ITEM_ID", response.body().getResponse().getDetails().getId());
                                // The plain branch shows the local list title, while the series
                                // branch uses the server's title.
                                title = item.getTitle();
                            } else {
                                intent = new Intent(activity, VodSeriesActivity.class);
                                // The cast throws ClassCastException unless the details object
                                // implements Parcelable.
                                intent.putExtra("KEY_ITEM", (Parcelable) response.body().getResponse().getDetails());
                                intent.putExtra("KEY_SEASON_ID", response.body().getResponse().getDetails().getSeries().getSeasonId());
                                intent.putExtra("KEY_SERIES", response.body().getResponse().getDetails().getSeries().getSeriesId());
                                // KEY_SEASON is always true for the series screen, even when only
                                // a series id is set.
                                intent.putExtra("KEY_SEASON", true);
                                intent.putExtra("KEY_ITEM_ID", response.body().getResponse().getDetails().getId());
                                title = response.body().getResponse().getDetails().getTitle();
                            }
                            intent.putExtra("KEY_ITEM_NAME", title);
                            activity.startActivity(intent);
                        }

                        @Override
                        public void onFailure(Call<VodDetailsOutput> call, Throwable t) {
                        }
                    });

                }
            });

            // Stores the bound position on the row view under Ids.itemPosition, so the tag is
            // refreshed each time the holder is reused.
            holder.itemView.setTag(Ids.itemPosition, position);
        } else {
            PosterHolder posterHolder = (PosterHolder) holder;
            posterHolder.bind((ItemMore)items.get(position));
            posterHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppController.getEncryptedRestApiService().fetchVodById( Integer.parseInt(((ItemMore) items.get(position)).getId()), new Callback<VodDetailsOutput>() {
                        @Override
                        public void onResponse(Call<VodDetailsOutput> call, Response<VodDetailsOutput> response) {
                            // This branch also requires a body status code of 200, which the
                            // content-cell branch does not check.
                            if (response.isSuccessful() && response.body() != null && response.body().getStatusCode() == 200) {
                                Intent intent;
                                // Unlike the content-cell branch, this decision uses only the
                                // server's isSeason/isSeries flags and ids and ignores the local
                                // ItemMore flags.
                                if (!response.body().getResponse().getDetails().getSeries().isSeason() && !response.body().getResponse().getDetails().getSeries().isSeries() && response.body().getResponse().getDetails().getSeries().getSeasonId() <= 0 && response.body().getResponse().getDetails().getSeries().getSeriesId() <= 0) {
                                    intent = new Intent(activity, VodDetailsActivity.class);
                                } else {
                                    intent = new Intent(activity, VodSeriesActivity.class);
                                    intent.putExtra("KEY_ITEM", (Parcelable) response.body().getResponse().getDetails());
                                    intent.putExtra("KEY_SEASON_ID", response.body().getResponse().getDetails().getSeries().getSeasonId());
                                    intent.putExtra("KEY_SERIES", response.body().getResponse().getDetails().getSeries().getSeriesId());
                                    intent.putExtra("KEY_SEASON", true);
                                }
                                // Both destinations receive the server id and the server title.
                                intent.putExtra("KEY_ITEM_ID", response.body().getResponse().getDetails().getId());
                                intent.putExtra("KEY_ITEM_NAME", response.body().getResponse().getDetails().getTitle());
                                activity.startActivity(intent);
                            }
                        }

                        @Override
                        public void onFailure(Call<VodDetailsOutput> call, Throwable t) {
                        }
                    });
                }
            });
        }

    }

    @Override
    protected RecyclerView.ViewHolder createPlaceholderHolder(ViewGroup parent) {

        // An anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(Layouts.itemContentEmpty, parent, false)) {
        };

    }

    @Override
    protected RecyclerView.ViewHolder createContentViewHolder(ViewGroup parent, int viewType) {
        // Maps 0 to itemContentFirst, 2 to the poster layout, and every other value to the
        // standard itemContent layout.
        if (viewType == 0) {
            return new ViewHolders.ContentViewHolder(LayoutInflater.from(parent.getContext()).inflate(Layouts.itemContentFirst, parent, false));
        }else if (viewType == 2) {
            View view =
                    LayoutInflater.from(parent.getContext())
                            .inflate(Layouts.itemContentPoster, parent, false);
            return new PosterHolder(view);
        } else {
            return new ViewHolders.ContentViewHolder(LayoutInflater.from(parent.getContext()).inflate(Layouts.itemContent, parent, false));
        }
    }

    /**
     * Appends without notifying the adapter, so the caller must trigger a notify call afterwards
     * for the RecyclerView to show the new rows.
     */
    public void addItems(List items) {
        this.items.addAll(items);
    }

    public AdapterContentMore(Activity activity, ContentAdapterListener listener, int layoutId) {
        super(listener, layoutId);
        this.activity = activity;
    }

    /**
     * Poster cell holding three poster images and a title, with its views looked up once in the
     * constructor.
     */
    static class PosterHolder extends RecyclerView.ViewHolder {
        ImageView posterOne;
        ImageView posterTwo;
        ImageView posterThree;
        TextView titleView;

        /**
         * Loads the same poster link into all three images, using the placeholder mipmap while
         * loading and on error and a 1000 ms cross-fade.
         */
        void bind(ItemMore item) {
            titleView.setText(item.getTitle());

            Glide.with(itemView.getContext()).load(item.getPosterLink()).placeholder(Mipmaps.placeholder).error(Mipmaps.placeholder).transition(DrawableTransitionOptions.withCrossFade(1000)).into(posterOne);
            Glide.with(itemView.getContext()).load(item.getPosterLink()).placeholder(Mipmaps.placeholder).error(Mipmaps.placeholder).transition(DrawableTransitionOptions.withCrossFade(1000)).into(posterTwo);
            Glide.with(itemView.getContext()).load(item.getPosterLink()).placeholder(Mipmaps.placeholder).error(Mipmaps.placeholder).transition(DrawableTransitionOptions.withCrossFade(1000)).into(posterThree);
        }

        /**
         * findViewById returns null for any id missing from itemContentPoster, and bind would then
         * throw on that view.
         */
        public PosterHolder(View itemView) {
            super(itemView);

            posterOne = (ImageView) itemView.findViewById(Ids.imgPosterOne);
            posterTwo = (ImageView) itemView.findViewById(Ids.imgPosterTwo);
            posterThree = (ImageView) itemView.findViewById(Ids.imgPosterThree);
            titleView = (TextView) itemView.findViewById(Ids.txtPosterTitle);


        }
    }
}
