/*
 * Shows the subcategories of one Category as cells sized from the parent's width. Tapping a cell
 * opens that subcategory through OpenHelper, together with the parent category's alt name. Each
 * bound cell stores its position as a view tag, and onClick reads that tag back to pick the
 * subcategory from the same list.
 */
package com.privator.app.fam.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.privator.app.fam.Ids;
import com.privator.app.fam.Layouts;
import com.privator.app.fam.api.model.structure.Category;
import com.privator.app.fam.ui.helper.OpenHelper;

import com.privator.app.fam.player.adapter.CategoryViewHolder;

public class CategoryAdapter2 extends RecyclerView.Adapter implements View.OnClickListener{

	Category category;
	Context context;

	/**
	 * Returns null for any position at or beyond the subcategory count.
	 */
	public Category getSubcategory(int position){
		if (position<category.getSubcat().size()){
			return (Category) category.getSubcat().get(position);
		}
		return null;
	}

	public void bindCategory(CategoryViewHolder holder, final int position) {

		holder.nameView.setText(getSubcategory(position).getName());

		// The adapter is the one click listener for every cell. The position tag set next is the
		// only thing that tells onClick which cell was tapped.
		holder.itemView.setOnClickListener(this);
		//Tag = position of item in array
		holder.itemView.setTag(Ids.position_tag, position);
	}

	@Override
	public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		final View view = LayoutInflater.from(parent.getContext()).inflate(Layouts.item_subcategory, parent, false);

		double measuredWidth = parent.getMeasuredWidth();
		// Each cell is 1/3.6 of the parent's measured width, so about three and a half cells fit
		// across. For example, a 1080-pixel parent gives cells 300 pixels wide.
		view.getLayoutParams().width = (int)(measuredWidth/3.6);

		return new CategoryViewHolder(view);
	}

	public CategoryAdapter2(Context context, Category category) {
		this.context = context;
		this.category = category;
	}

	@Override
	public int getItemCount() {
		// A null category counts as an empty list rather than failing.
		return (category != null) ? category.getSubcat().size() : 0;
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
		bindCategory((CategoryViewHolder) holder, position);
	}

	@Override
	public void onClick(View view) {
		if (view.getTag(Ids.position_tag) != null) {
			try {
				int i = (int) view.getTag(Ids.position_tag);
				// Any exception while opening, such as a failed cast or a stale index, is caught
				// and ignored, so the tap simply does nothing.
				OpenHelper.openCategoryItem(context, (Category) category.getSubcat().get(i),category.getAltName());

			}catch (Throwable i){

			}
		}
	}
}
