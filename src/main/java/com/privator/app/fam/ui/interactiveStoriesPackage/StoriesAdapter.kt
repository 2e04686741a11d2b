/*
 * Binds a list of interactive stories to recycled rows and passes the two row clicks to the
 * Listener given at construction. changeList or clearList swaps the whole list, and each is
 * followed by a full refresh. onBindViewHolder reads rows from whichever list is current.
 */
package com.privator.app.fam.ui.interactiveStoriesPackage

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.privator.app.fam.R
import com.privator.app.fam.api.model.interactiveModels.GetStoriesOutputResponseItems
import com.privator.app.fam.app.ImageLoader

/**
 * Rows of interactive stories: poster, name and brief, a button that opens the story's tree and one
 * that opens the episode to watch next (the first episode when none is pending).
 */
class StoriesAdapter(
    private val context: Context,
    var storyList: ArrayList<GetStoriesOutputResponseItems>,
    private val listener: Listener
) : RecyclerView.Adapter<StoriesAdapter.StoryHolder>() {

    interface Listener {
        fun onSeeTreeClick(storyItem: GetStoriesOutputResponseItems)
        fun openEpisodeDetail(storyId: Int)
    }

    class StoryHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val poster: ImageView = itemView.findViewById(R.id.storyPoster)
        val name: TextView = itemView.findViewById(R.id.storyName)
        val brief: TextView = itemView.findViewById(R.id.storyBriefText)
        val seeTree: View = itemView.findViewById(R.id.storySeeTree)
        val episode: TextView = itemView.findViewById(R.id.storyEpisode)
    }

    /**
     * Keeps the caller's list itself as storyList, not a copy, then redraws every row.
     */
    fun changeList(list: ArrayList<GetStoriesOutputResponseItems>) {
        storyList = list
        notifyDataSetChanged()
    }

    fun clearList() {
        storyList = ArrayList()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = storyList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoryHolder =
        StoryHolder(LayoutInflater.from(context).inflate(R.layout.item_interactive_story, parent, false))

    /**
     * Holders are recycled, so both click listeners are set again on every bind. Each one captures
     * this row's item, so a reused view never reports the story it showed before.
     */
    override fun onBindViewHolder(holder: StoryHolder, position: Int) {
        val item = storyList[position]
        holder.name.text = item.storyNameFA
        holder.brief.text = item.storyBrief
        ImageLoader.loadCenterCrop(context, item.storyPoster, holder.poster)
        holder.seeTree.setOnClickListener { listener.onSeeTreeClick(item) }
        // The episode button prefers toWatchEpisode and falls back to firstEpisode. It is hidden
        // when both are null, and its click then does nothing because the captured episode is
        // null.
        val episode = item.toWatchEpisode ?: item.firstEpisode
        holder.episode.visibility = if (episode == null) View.GONE else View.VISIBLE
        holder.episode.text = episode?.nameFA
        holder.episode.setOnClickListener { episode?.let { listener.openEpisodeDetail(it.id) } }
    }
}
