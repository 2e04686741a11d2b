/*
 * Lists purchasable SKUs with title, price, period and a fixed image. A tap either shows the login
 * dialog or forwards the tapped SkuDetails to the CommandSender. The command is labelled with
 * SubscriptionAdapter's simple name and "callFamApi", so it reaches a listener the same way a
 * command labelled by that class would. Rows carry their position as a tag so the one shared click
 * handler can find the tapped SKU.
 */
package com.privator.app.fam.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.privator.app.fam.BaseActivity;
import com.privator.app.fam.DrawableRes2;
import com.privator.app.fam.Ids;
import com.privator.app.fam.Layouts;
import com.privator.app.fam.player.adapter.SubscriptionAdapter;
import com.privator.app.fam.ui.custom.view.LoadingImageView;
import com.privator.app.fam.ui.custom.view.textview.TextViewIranYekan;
import com.privator.app.fam.util.CommandSender;
import com.privator.app.fam.util.SystemHelper;
import com.privator.app.fam.utilBz.IabHelper;
import com.privator.app.fam.utilBz.SkuDetails;

import java.util.List;

public class SkuAdapter extends RecyclerView.Adapter implements View.OnClickListener {

	private final BaseActivity activity;
	/**
	 * A raw list whose elements are cast to SkuDetails on bind and on click.
	 */
	private List skus;
	private IabHelper billingHelper;
	View view;
	CommandSender commandListener;
	private final String code = "07";

	private void sendSkuCommand(SkuDetails product) {
		commandListener.sendCommand(SubscriptionAdapter.class.getSimpleName(), "callFamApi", product);
	}

	public void bindSku(SkuViewHolder holder, final int position) {
		// For out-of-range positions or null entries the method returns early, so a recycled
		// holder keeps whatever it showed before.
		if (skus == null || skus.size() <= position) {
			return;
		}
		SkuDetails sku = (SkuDetails) skus.get(position);
		if (sku == null) {
			return;
		}

		// Null fields show as empty text. Price and period are converted with String.valueOf.
		holder.titleView.setText(sku.getTitle() != null ? sku.getTitle() : "");
		holder.priceView.setText(sku.getPrice() != null ? String.valueOf(sku.getPrice()) : "");
		holder.periodView.setText(sku.getPeriod() != null ? String.valueOf(sku.getPeriod()) : "");

		// The image is loaded by the drawable's resource name. A failure is only printed, and the
		// row still gets its listener and tag below.
		try {
			holder.loadingImage
					.loadImageWithPlaceholder(activity.getResources().getResourceName(DrawableRes2.google_play2));
		} catch (Exception e) {
			e.printStackTrace();
		}

		holder.itemView.setOnClickListener(this);
		holder.itemView.setTag(Ids.position_tag, position);
	}

	@Override
	public SkuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
		final int layout = Layouts.item_sku;
		final View view = layoutInflater.inflate(layout, parent, false);

		return new SkuViewHolder(view);
	}

	public SkuAdapter(BaseActivity activity, List skus, IabHelper billingHelper, View view, CommandSender commandListener) {
		this.skus = skus;
		this.billingHelper = billingHelper;
		this.activity = activity;
		this.view = view;
		this.commandListener = commandListener;
	}

	@Override
	public int getItemCount() {
		return (skus != null) ? skus.size() : 0;
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
		bindSku((SkuViewHolder) holder, position);
	}

	@Override
	public void onClick(View v) {
		// The login check comes first, so a user who is not logged in gets the dialog and no
		// command is sent.
		if(!BaseActivity.isLoginUser(activity)){
			SystemHelper.showLoginDialog(activity);
		} else {
			if (v.getTag(Ids.position_tag) != null) {
				// The position is the one stored at bind time and indexes the current skus list.
				int pos = (int) v.getTag(Ids.position_tag);
				sendSkuCommand((SkuDetails) skus.get(pos));
			}
		}
	}

	public class SkuViewHolder extends RecyclerView.ViewHolder {
		/**
		 * This field hides RecyclerView.ViewHolder's own itemView. The constructor points both at
		 * the same root view.
		 */
		public View itemView;
		public TextViewIranYekan titleView;
		public TextViewIranYekan priceView;
		public TextViewIranYekan periodView;
		public LoadingImageView loadingImage;

		public SkuViewHolder(View view) {
			super(view);
			this.itemView = view;

			titleView = (TextViewIranYekan) view.findViewById(Ids.sku_title);
			priceView = (TextViewIranYekan) view.findViewById(Ids.sku_price);
			periodView = (TextViewIranYekan) view.findViewById(Ids.sku_period);
			loadingImage = (LoadingImageView) view.findViewById(Ids.sku_image);
		}
	}
}
