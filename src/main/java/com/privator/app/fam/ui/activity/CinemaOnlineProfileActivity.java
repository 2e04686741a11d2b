/*
 * Lists the user's cinema-online subscriptions. onCreate sets up a vertical RecyclerView and calls
 * callApiAgain, which shows loading and fetches with this activity as the callback. onResponse
 * clears the loading and shows an error view, an empty view or an adapter over the returned items.
 * The nested adapter binds each subscription's poster, title, duration, dates and status, and only
 * active rows open their content.
 */
package com.privator.app.fam.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privator.app.fam.ColorRes;
import com.privator.app.fam.Ids;
import com.privator.app.fam.Layouts;
import com.privator.app.fam.Styles;
import com.privator.app.fam.api.model.output.ProfileCinemaOnlineSubscription;
import com.privator.app.fam.api.model.output2.ProfileCinemaOnlineSubscriptionOutput;
import com.privator.app.fam.api.model.structure.Vod;
import com.privator.app.fam.app.AppController;
import com.privator.app.fam.ui.custom.view.LoadingImageView;
import com.privator.app.fam.ui.custom.view.textview.TextViewIranYekan;
import com.privator.app.fam.ui.helper.OpenHelper;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CinemaOnlineProfileActivity extends BaseUiActivity implements Callback<ProfileCinemaOnlineSubscriptionOutput>
{
	private RecyclerView recyclerView;

	/**
	 * Also serves as the reload path; extra is not used, and onCreate passes null.
	 */
	@Override
	public void callApiAgain(Object extra)
	{
		showLoading();
		AppController.getEncryptedRestApiService().fetchProfileCinemaOnline(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(Layouts.activityCinemaOnlineProfile);

		findViewById(Ids.toolbarBack).setOnClickListener(v -> onBackPressed());

		recyclerView = findViewById(Ids.recyclerView);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));

		callApiAgain(null);
	}

	@Override
	public void onResponse(@NonNull Call<ProfileCinemaOnlineSubscriptionOutput> call, @NonNull Response<ProfileCinemaOnlineSubscriptionOutput> response)
	{
		dismissLoading();
		// An unsuccessful response and a successful one with no body both end in the error view.
		if (!response.isSuccessful() || null == response.body()) showErrorView();
		else
		{
			List<ProfileCinemaOnlineSubscription> items = response.body().getResponseItems();
			// A null list is treated like an empty one: the list is hidden and the empty view
			// shown.
			if (null == items || items.isEmpty())
			{
				recyclerView.setVisibility(View.GONE);
				findViewById(Ids.emptyView).setVisibility(View.VISIBLE);
			}
			else
			{
				SubscriptionAdapter adapter = new SubscriptionAdapter(this, items);
				recyclerView.setAdapter(adapter);
				recyclerView.setVisibility(View.VISIBLE);
				findViewById(Ids.emptyView).setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onFailure(@NonNull Call<ProfileCinemaOnlineSubscriptionOutput> call, @NonNull Throwable t)
	{
		dismissLoading();
		showErrorView();
	}

	/**
	 * Adapter over the fetched subscriptions; each row opens its content only while the
	 * subscription is active.
	 */
	private static class SubscriptionAdapter extends RecyclerView.Adapter<SubscriptionAdapter.SubscriptionViewHolder>
	{
		static class SubscriptionViewHolder extends RecyclerView.ViewHolder
		{
			LoadingImageView poster;
			TextViewIranYekan title;
			TextViewIranYekan duration;
			TextViewIranYekan creationDate;
			TextViewIranYekan expiryDate;
			TextViewIranYekan status;

			SubscriptionViewHolder(View itemView)
			{
				super(itemView);
				poster = itemView.findViewById(Ids.imgPoster);
				title = itemView.findViewById(Ids.txtTitle);
				status = itemView.findViewById(Ids.txtStatus);
				duration = itemView.findViewById(Ids.txtDuration);
				expiryDate = itemView.findViewById(Ids.txtExpiredAt);
				creationDate = itemView.findViewById(Ids.txtCreatedAt);
			}
		}

		private final Context context;
		/**
		 * Raw list; each element is cast to ProfileCinemaOnlineSubscription when bound, so other
		 * element types would fail there.
		 */
		private final List items;

		SubscriptionAdapter(Context context, List items)
		{
			this.context = context;
			this.items = items;
		}

		public void bindSubscription(SubscriptionViewHolder holder, int position)
		{
			final ProfileCinemaOnlineSubscription subscription = (ProfileCinemaOnlineSubscription) items.get(position);
			holder.poster.loadImageWithPlaceholder(subscription.getPosterLink());
			holder.title.setText(subscription.getTitle());
			// Joins amount and unit with a space; for example, 3 and "month" give "3 month".
			holder.duration.setText(subscription.getDuration() + " " + subscription.getDurationType());
			holder.creationDate.setText(context.getString(Styles.createdAtLabel) + " " + subscription.getCreatedAt());
			holder.expiryDate.setText(context.getString(Styles.expiredAtLabel) + " " + subscription.getExpiredAt());
			// Expired rows are colored with one color and made non-clickable; active rows get
			// another color and a click listener.
			if (subscription.isExpired())
			{
				holder.status.setTextColor(ContextCompat.getColor(context, ColorRes.colorOne));
				holder.status.setText(context.getString(Styles.expired));
				holder.itemView.setClickable(false);
			}
			else
			{
				holder.status.setTextColor(ContextCompat.getColor(context, ColorRes.colorSeven));
				holder.status.setText(context.getString(Styles.active));
				holder.itemView.setClickable(true);
				holder.itemView.setOnClickListener(v -> openSubscription(subscription, holder, v));
			}
		}

		@Override
		public int getItemCount()
		{
			return items.size();
		}

		@Override
		public void onBindViewHolder(@NonNull SubscriptionViewHolder holder, int position)
		{
			bindSubscription(holder, position);
		}

		@NonNull
		@Override
		public SubscriptionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
		{
			// attachToRoot is false because RecyclerView attaches the row itself.
			View userPackageView = LayoutInflater.from(context).inflate(Layouts.itemCinemaOnlineSubscription, parent, false);
			return new SubscriptionViewHolder(userPackageView);
		}

		/**
		 * Builds a minimal Vod from the subscription's id and title and passes the row's poster
		 * view with it to OpenHelper.
		 */
		private void openSubscription(ProfileCinemaOnlineSubscription subscription, SubscriptionViewHolder holder, View v)
		{
			Vod vod = new Vod();
			vod.setId(subscription.getId());
			vod.setTitle(subscription.getTitle());
			OpenHelper.openContent(context, vod, holder.poster);
		}
	}
}
