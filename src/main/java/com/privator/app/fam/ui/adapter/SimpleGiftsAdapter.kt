/*
 * Shows one row per SubGift through an ArrayAdapter, setting a title and one of two fixed status
 * labels. getView inflates a row only when no recycled view is offered and keeps both text views
 * in a ViewHolder stored in the row's tag, so later binds skip the lookups.
 */
package com.privator.app.fam.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import com.privator.app.fam.Ids
import com.privator.app.fam.api.model.gift.SubGift
import com.privator.app.fam.ui.custom.view.textview.TextViewIranYekan

class SimpleGiftsAdapter(
    context: Context,
    private val layoutId: Int,
    private val list: ArrayList<SubGift>
) : ArrayAdapter<SubGift>(context, layoutId, list) {

    private val inflater: LayoutInflater =
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    override fun getCount(): Int {
        return list.size
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // The nullable cast lets a missing item fall back to an empty title and the second status
        // label.
        val item = getItem(position) as SubGift?
        val holder: ViewHolder
        var view = convertView

        if (view == null) {
            view = this.inflater.inflate(layoutId, null)
            holder = ViewHolder()

            holder.statusView = view.findViewById(Ids.giftStatus)
            holder.titleView = view.findViewById(Ids.giftTitle)
            view.tag = holder
        } else {
            holder = view.tag as ViewHolder
        }

        // The non-null assertions require the layout to contain both the giftTitle and giftStatus
        // ids.
        holder.titleView!!.text = item?.mTitle ?: ""

        holder.statusView!!.text =
            if (item != null && item.hasSub) "اشتراک داشته اید" else "اشتراک اضافه شد"

        return view!!
    }

    class ViewHolder {
        var titleView: TextViewIranYekan? = null
        var statusView: TextViewIranYekan? = null
    }
}
