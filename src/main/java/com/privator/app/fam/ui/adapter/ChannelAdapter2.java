/*
 * Lists channels with a name and an icon, and opens the tapped channel through OpenHelper. Each
 * row stores its position in a view tag, so the shared click handler can look the channel up in
 * whatever list the adapter holds at tap time.
 */
package com.privator.app.fam.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.privator.app.fam.Ids;
import com.privator.app.fam.Layouts;
import com.privator.app.fam.api.model.structure.Channel;
import com.privator.app.fam.ui.helper.OpenHelper;

import viewholders.ContentViewHolder;

import java.util.ArrayList;

public class ChannelAdapter2 extends RecyclerView.Adapter implements View.OnClickListener{

	ArrayList channels;
	Context context;

	public void bindChannel(ContentViewHolder holder, int position) {
		holder.getTitleView().setText(((Channel) channels.get(position)).getName());
		holder.getIconView().loadImageWithPlaceholder(((Channel) channels.get(position)).getIconLink());
		//Tag = position of item in array
		holder.itemView.setTag(Ids.position_tag, position);
		// Holders are recycled, so the tag and listener are set again on every bind to match the
		// new position.
		holder.itemView.setOnClickListener(this);
	}

	@Override
	public ContentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		final View view = LayoutInflater.from(parent.getContext())
				.inflate(Layouts.item_channel, parent, false);

		return new ContentViewHolder(view);
	}

	/**
	 * Only the reference is replaced. The caller must notify the adapter, for example with
	 * notifyDataSetChanged, before the rows refresh.
	 */
	public void setChannels(ArrayList channels){
		this.channels = channels;
	}

	public ChannelAdapter2(Context context, ArrayList channels) {
		this.context = context;
		this.channels = channels;
	}

	@Override
	public int getItemCount() {
		// A null list counts as zero rows.
		return (channels != null) ? channels.size() : 0;
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
		bindChannel((ContentViewHolder) holder, position);
	}

	@Override
	public void onClick(View view) {
		if (view.getTag(Ids.position_tag) != null) {
			try {
				// The index comes from bind time. If setChannels has since swapped in a shorter
				// list, get throws and the catch below ignores the tap.
				int i = (int) view.getTag(Ids.position_tag);
				OpenHelper.openChannel(context, (Channel) channels.get(i));
			}catch (Throwable i){

			}
		}
	}
}
