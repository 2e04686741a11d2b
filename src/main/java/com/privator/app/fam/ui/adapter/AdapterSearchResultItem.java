/*
 * Shows search results and opens the tapped one. setItems supplies both the list of SearchItem
 * objects and one content type for the whole list; the adapter does not notify the RecyclerView
 * itself. Binding fills poster, title, description and duration, and installs a click listener
 * that fetches the full vod or channel by the item's id and hands it to OpenHelper. Failures on
 * this path are swallowed, so a tap that cannot be served does nothing.
 */
package com.privator.app.fam.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.privator.app.fam.Ids;
import com.privator.app.fam.Layouts;
import com.privator.app.fam.api.model.output.SingleChannelsOutput;
import com.privator.app.fam.api.model.output.VodDetailsOutput;
import com.privator.app.fam.api.model.structure.Channel;
import com.privator.app.fam.api.model.structure.SearchItem;
import com.privator.app.fam.api.model.structure.Vod;
import com.privator.app.fam.app.AppController;
import com.privator.app.fam.ui.helper.OpenHelper;

import java.util.ArrayList;

import html.HtmlFormatter;
import viewholder.SearchItemViewHolder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdapterSearchResultItem extends RecyclerView.Adapter {

    /**
     * These stay null until setItems is called; getItemCount treats that as an empty list.
     */
    ArrayList items;
    String type;
    Context context;

    public void bindSearchItem(SearchItemViewHolder viewHolder, int position) {
        // The item is captured here at bind time, while type is read from the field when the row
        // is tapped.
        final SearchItem item = (SearchItem) items.get(position);
        viewHolder.getPosterView().loadImageWithPlaceholder(item.getPosterThumbs());
        viewHolder.getTitleView().setText(item.getTitle());
        // A null or empty description clears the view without calling HtmlFormatter; otherwise the
        // parsed text is shown.
        if( (item.getDescription()==null) || (item.getDescription().isEmpty())){
            viewHolder.getDescriptionView().setText("");
        } else {
            viewHolder.getDescriptionView().setText(HtmlFormatter.parse(item.getDescription()).text());
        }
        // getDuration() must not be null. An empty duration clears the view, so a recycled row
        // does not keep the previous text.
        if(item.getDuration().length() >0){
            viewHolder.getDurationView().setText(item.getDurationFormated());
        } else {
            viewHolder.getDurationView().setText("");
        }

        viewHolder.itemView.setTag(Ids.tagPosition, position);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Only "vod" and "channel" do anything; matching is exact and case-sensitive.
                    // A null type makes the switch throw, which the outer catch swallows.
                    switch (type) {
                        case "vod":
                            AppController.getEncryptedRestApiService().fetchVodById(item.getId(), new Callback<VodDetailsOutput>() {
                                @Override
                                public void onResponse(Call<VodDetailsOutput> call, Response<VodDetailsOutput> response) {
                                    try {
                                        // A missing body or response throws here and is caught, so
                                        // nothing opens.
                                        Vod vod = response.body().getResponse().getDetails();
                                        // The tapped view is passed along with the Vod.
                                        OpenHelper.openContent(context, vod, v);
                                    }
                                    catch (Exception e){

                                    }
                                }

                                @Override
                                public void onFailure(Call<VodDetailsOutput> call, Throwable t) {

                                }
                            });
                            break;
                        case "channel":
                            AppController.getEncryptedRestApiService().fetchChannelById(item.getId(), new Callback<SingleChannelsOutput>() {
                                @Override
                                public void onResponse(Call<SingleChannelsOutput> call, Response<SingleChannelsOutput> response) {
                                    try {
                                        // Opens the first channel of the nested item list; an
                                        // empty list throws and is caught.
                                        Channel channel = (Channel) response.body().getItems().getItems().get(0);
                                        OpenHelper.openChannel(context, channel);
                                    }
                                    catch (Exception e){

                                    }
                                }

                                @Override
                                public void onFailure(Call<SingleChannelsOutput> call, Throwable t) {

                                }
                            });
                            break;
                    }
                 } catch (Throwable e) {}
            }
        });
    }

    @Override
    public SearchItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(Layouts.itemSearchResult, parent, false);
        return new SearchItemViewHolder(view);
    }

    public AdapterSearchResultItem(Context context) {
        this.context = context;
    }

    /**
     * Keeps the list by reference, and a new type also applies to rows already bound, since clicks
     * read the field.
     */
    public void setItems(ArrayList items,String type){
        this.items=items;
        this.type=type;
    }

    @Override
    public int getItemCount() {
        if (items != null) {
            return items.size();
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SearchItemViewHolder itemHolder = (SearchItemViewHolder) holder;
        bindSearchItem(itemHolder, position);
    }

}
