package com.privator.app.fam.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.privator.app.fam.Ids
import com.privator.app.fam.Layouts
import com.privator.app.fam.Styles
import com.privator.app.fam.api.model.output.VodDetailsOutput
import com.privator.app.fam.api.model.seriesData.VodEpisode
import com.privator.app.fam.api.model.structure.Vod
import com.privator.app.fam.app.AppController
import com.privator.app.fam.app.SecureStorage
import com.privator.app.fam.ui.activity.VodSeriesActivity
import com.privator.app.fam.ui.custom.view.LoadingImageView
import com.privator.app.fam.ui.custom.view.textview.TextViewIranYekan
import com.privator.app.fam.ui.helper.OpenHelper
import com.privator.app.fam.util.SystemHelper
import com.ms.square.android.expandabletextview.ExpandableTextView
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class VodSeasonAdapter(
    private val context: Context,
    private val vodEpisodes: ArrayList<VodEpisode>,
    private val vodPlayInformation: VodSeriesActivity.VodPlayInformation,
    private val getVod: (VodEpisode) -> Unit
) : RecyclerView.Adapter<VodSeasonAdapter.VodSeasonViewHolder>() {

    override fun onBindViewHolder(holder: VodSeasonViewHolder, position: Int) {
        holder.bindEpisode(vodEpisodes[position], vodPlayInformation)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VodSeasonViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(Layouts.vodSeriesVodSeasonItem, parent, false)
        // The adapter's own context is passed instead of parent.context, and bindEpisode
        // type-checks this context.
        return VodSeasonViewHolder(context, view, getVod)
    }

    override fun getItemCount(): Int {
        return vodEpisodes.size
    }

    class VodSeasonViewHolder(
        private val context: Context,
        view: View,
        private val getVod: (VodEpisode) -> Unit
    ) : RecyclerView.ViewHolder(view) {

        fun bindEpisode(vodEpisode: VodEpisode, vodPlayInformation: VodSeriesActivity.VodPlayInformation) {
            // When the context is not a VodSeriesActivity the row keeps whatever a recycled view
            // last showed and gets no click listeners.
            if (context !is VodSeriesActivity) return

            val avatarImageView: LoadingImageView = itemView.findViewById(Ids.episodePoster)
            val titleTextView: TextView = itemView.findViewById(Ids.episodeTitle)
            val detailsBtn: TextViewIranYekan = itemView.findViewById(Ids.episodeDetailsButton)
            val playBtn: TextViewIranYekan = itemView.findViewById(Ids.episodePlayButton)

            // Listeners are replaced on each bind, so a recycled row acts on the episode it
            // currently shows.
            detailsBtn.setOnClickListener { openEpisode(vodEpisode, it) }

            val detailsTextView: ExpandableTextView = itemView.findViewById(Ids.episodeDescription)
            val expandBtn: ImageView = itemView.findViewById(Ids.imgMoreVodSeriesVodSeasonItem)
            detailsTextView.text = vodEpisode.seriesDesc
            // The expand arrow is hidden while the text is expanded and shown again when it
            // collapses.
            detailsTextView.setOnExpandStateChangeListener { textView, isExpanded ->
                toggleImageVisibility(
                    expandBtn,
                    textView,
                    isExpanded
                )
            }

            playBtn.setOnClickListener { onPlayClick(vodPlayInformation, vodEpisode, playBtn, it) }

            avatarImageView.loadImageWithPlaceholder(vodEpisode.posterLink)
            titleTextView.text = vodEpisode.title
        }

        private fun openEpisode(vodEpisode: VodEpisode, it: View) {
            OpenHelper.openEpisode(context, vodEpisode)
        }

        /**
         * Returns true only when readToken returns non-null without throwing; any Throwable counts
         * as having no token.
         */
        fun hasSessionToken(context: Context?): Boolean {
            var token: String? = null
            try {
                token = SecureStorage.readToken(context)
            } catch (ex: Throwable) {
            }
            return token != null
        }

        private fun toggleImageVisibility(expandBtn: ImageView, textView: TextView, isExpanded: Boolean) {
            expandBtn.visibility = if (isExpanded) View.GONE else View.VISIBLE
        }

        private fun onPlayClick(
            vodPlayInformation: VodSeriesActivity.VodPlayInformation,
            vodEpisode: VodEpisode,
            playBtn: TextViewIranYekan,
            it: View
        ) {
            if (!vodPlayInformation.copyRight) {
                Toast.makeText(context, context.resources.getString(Styles.copyrightNotAvailable), Toast.LENGTH_SHORT)
                    .show()
            } else {
                AppController.getEncryptedRestApiService().fetchVodById(
                    vodEpisode.contentId.toInt(),
                    object : Callback<VodDetailsOutput> {
                        override fun onFailure(call: Call<VodDetailsOutput>, t: Throwable) {
                        }

                        override fun onResponse(
                            call: Call<VodDetailsOutput>,
                            response: Response<VodDetailsOutput>
                        ) {
                            // Unsuccessful HTTP responses, or a response without details, leave
                            // the screen unchanged.
                            if (response.isSuccessful) {
                                if (response.body()!!.response != null && response.body()!!.response.details != null) {
                                    val detailsVariable: Vod = response.body()!!.response.details
                                    // The decision depends on two fields: price 0 plays through
                                    // getVod; price 5000 with discprice 0 also plays; price 5000
                                    // with discprice 3000 leads to the packages page or the login
                                    // dialog.
                                    if (detailsVariable.price > 0) {
                                        if (detailsVariable.discprice != 0) {
                                            playBtn.visibility = View.VISIBLE
                                            // A stored token sends the user to packages page 0;
                                            // without one the login dialog is shown instead.
                                            if (hasSessionToken(context)) {
                                                (context as VodSeriesActivity).goToPackagesPage(0)
                                            } else {
                                                // The cast matches the check at the start of
                                                // bindEpisode, because this listener is attached
                                                // only after that check.
                                                SystemHelper.showLoginDialog(context as VodSeriesActivity)
                                            }
                                        } else {
                                            playBtn.visibility = View.VISIBLE
                                            getVod(vodEpisode)
                                        }
                                    } else {
                                        getVod(vodEpisode)
                                    }
                                }
                            }
                        }
                    })
            }
        }
    }
}
