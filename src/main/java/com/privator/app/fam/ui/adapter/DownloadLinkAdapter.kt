/*
 * Fills each list row with the titleFa of one DownloadLinkObg through an ArrayAdapter built on the
 * same list. getView inflates a row only when no recycled view is offered, then stores a
 * ViewHolder in the row's tag. Recycled rows reuse that holder, so the text view is looked up once
 * per inflated row.
 */
package com.privator.app.fam.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import com.privator.app.fam.Ids
import com.privator.app.fam.api.model.structure.LastDeviceAvailableVersion.DownloadLinkObg
import com.privator.app.fam.ui.custom.view.textview.TextViewIranYekan

class DownloadLinkAdapter(
    context: Context,
    private val layoutId: Int,
    private val list: ArrayList<DownloadLinkObg>
) : ArrayAdapter<DownloadLinkObg>(context, layoutId, list) {

    private val inflater: LayoutInflater =
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    override fun getCount(): Int {
        return list.size
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val item = getItem(position) as DownloadLinkObg
        val holder: ViewHolder
        var view = convertView

        if (view == null) {
            // With a null root the layout's own root layout params are not applied.
            view = this.inflater.inflate(layoutId, null)
            holder = ViewHolder()

            holder.textView = view.findViewById(Ids.downloadLinkTitle)
            view.tag = holder
        } else {
            // The cast relies on every recycled view having been inflated here with a ViewHolder
            // tag.
            holder = view.tag as ViewHolder
        }

        // If the layout has no view with that id, the row is returned without setting any text.
        if (holder.textView != null) {
            holder.textView!!.text = list[position].titleFa
        }

        return view
    }

    class ViewHolder {
        var textView: TextViewIranYekan? = null
    }
}
