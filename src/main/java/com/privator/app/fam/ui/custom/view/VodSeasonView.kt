/*
 * Builds a non-scrolling RecyclerView listing one season's episodes from a VodResponseItem, ready
 * for a caller to add to a parent. The constructor inflates and wires everything at once, so
 * recyclerView is usable as soon as the object exists. Tapping an episode shows the activity's
 * loading state and fetches that episode's details by numeric id through the encrypted REST
 * service. It then either hands the details to ExoPlayerOpenHelper for playback or shows a short
 * toast, and loading is dismissed on both response and failure.
 */
package com.privator.app.fam.ui.custom.view

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.privator.app.fam.R
import com.privator.app.fam.api.model.output.VodDetailsOutput
import com.privator.app.fam.api.model.seriesData.VodResponseItem
import com.privator.app.fam.app.AppController
import com.privator.app.fam.ui.activity.VodSeriesActivity
import com.privator.app.fam.player.helper.ExoPlayerOpenHelper
import com.privator.app.fam.ui.adapter.VodSeasonAdapter
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The context must be a VodSeriesActivity, because the episode callback casts it to show and
 * dismiss loading.
 */
class VodSeasonView(context: Context, parent: ViewGroup?, item: VodResponseItem, vodPlayInformation: VodSeriesActivity.VodPlayInformation) {

    private lateinit var adapter: VodSeasonAdapter

    lateinit var recyclerView: RecyclerView

    private val parent: ViewGroup? = parent

    private val context: Context = context

    private val item: VodResponseItem = item

    private val vodPlayInformation: VodSeriesActivity.VodPlayInformation = vodPlayInformation

    init {
        inflateView()
    }

    private fun inflateView() {
        // Inflating against parent without attaching lets the parent supply the layout params,
        // which the last lines then adjust.
        recyclerView = LayoutInflater.from(context).inflate(R.layout.vod_season_layout, parent, false) as RecyclerView
        // The episode list is shown in full, so the list itself does not scroll.
        recyclerView.layoutManager = object : LinearLayoutManager(context) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        adapter = VodSeasonAdapter(context, item.episodes, vodPlayInformation) { vodEpisode ->
            (context as VodSeriesActivity).showLoading()
            AppController.getEncryptedRestApiService().fetchVodById(Integer.parseInt(vodEpisode.contentId), object : Callback<VodDetailsOutput> {

                override fun onResponse(call: Call<VodDetailsOutput>, response: Response<VodDetailsOutput>) {
                    (context as VodSeriesActivity).dismissLoading()
                    // Playback needs the nested details object, so a successful HTTP status with a
                    // missing body or details still ends in the toast.
                    if (response.isSuccessful && response.body()?.response?.details != null) {
                        ExoPlayerOpenHelper.requestAndPlayVod(context, response.body()?.response?.details, "", "vod")
                    } else {
                        Toast.makeText(context, "درحال حاضر امکان پخش وجود ندارد", Toast.LENGTH_SHORT).show()
                    }
                }

                override fun onFailure(call: Call<VodDetailsOutput>?, t: Throwable?) {
                    (context as VodSeriesActivity).dismissLoading()
                    Toast.makeText(context, "درحال حاضر امکان پخش وجود ندارد", Toast.LENGTH_SHORT).show()
                }
            });
        }
        recyclerView.adapter = adapter
        // Height is forced to MATCH_PARENT whatever the layout file declared.
        val lp: ViewGroup.LayoutParams = recyclerView.layoutParams
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT
        recyclerView.layoutParams = lp
    }
}
