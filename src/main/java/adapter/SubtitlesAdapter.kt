/*
 * Shows a fixed list of subtitles in a RecyclerView, with one platform simple_list_item_1 row for
 * each, and passes the tapped subtitle to the callback given at construction. Rows are found by
 * position in the list given to the constructor, and the row count is that list's size.
 */
package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.privator.app.fam.api.model.structure.Subtitle

/**
 * One row per subtitle, showing its name. A tap hands the subtitle to [onClick].
 */
class SubtitlesAdapter(
    private val subtitles: List<Subtitle>,
    private val onClick: (Subtitle) -> Unit
) : RecyclerView.Adapter<SubtitlesAdapter.SubtitleHolder>() {

    class SubtitleHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The `!!` throws when the inflated row has no text1 view. The simple_list_item_1 layout
         * used below has one.
         */
        val name: TextView = view.findViewById(android.R.id.text1)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubtitleHolder =
        SubtitleHolder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false))

    override fun onBindViewHolder(holder: SubtitleHolder, position: Int) {
        val subtitle = subtitles[position]
        holder.name.text = subtitle.name
        // The listener is set again on every bind. A recycled row then reports the subtitle it
        // shows now, not the one it was first bound to.
        holder.itemView.setOnClickListener { onClick(subtitle) }
    }

    override fun getItemCount(): Int = subtitles.size
}
