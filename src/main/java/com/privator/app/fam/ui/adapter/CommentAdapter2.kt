/*
 * Shows a list of CommentModel entries in a RecyclerView using a row layout chosen by the caller.
 * onCreateViewHolder inflates that layout, ViewHolder looks up the text views once per created
 * row, and onBindViewHolder copies the fullname, createdAt and comment of the item at the given
 * position into them. The row count always equals the current size of the items list.
 */
package com.privator.app.fam.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.privator.app.fam.Ids
import com.privator.app.fam.api.model.comment.CommentModel
import com.privator.app.fam.ui.custom.view.textview.TextViewIranYekan

class CommentAdapter2(
    private val context: Context,
    private val layoutId: Int,
    private val items: ArrayList<CommentModel>
) : RecyclerView.Adapter<CommentAdapter2.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (items.size > 0) {
            holder.nameView.text = items[position].fullname
            holder.dateView.text = items[position].createdAt
            holder.commentView.text = items[position].comment
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        // The parent is passed so the row gets its layout params, but attachToRoot is false
        // because RecyclerView attaches the row itself.
        val view = LayoutInflater.from(parent.context)
            .inflate(layoutId, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * These lookups run once per created holder, not on every bind, so the layout must contain all
     * four ids.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView: TextViewIranYekan = itemView.findViewById(Ids.commentFullname)
        val commentView: TextViewIranYekan = itemView.findViewById(Ids.commentText)
        val dateView: TextViewIranYekan = itemView.findViewById(Ids.commentDate)
        private val avatarView: ImageView = itemView.findViewById(Ids.commentAvatar)
    }
}
