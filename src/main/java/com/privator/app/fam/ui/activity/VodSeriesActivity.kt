/*
 * Shows a series or season detail screen with one tab per season and an episode list that plays
 * the tapped episode. It builds on VodDetailsActivity: fillViews looks up the extra views and sets
 * the play button, and callSeriesDataApi fetches the season list and hands it to initViewPager.
 * Selecting a tab swaps in a fresh, non-scrolling episode list. Tapping an episode fetches that
 * content by id and opens the player. The four lateinit view fields are shared state, so fillViews
 * must run before initViewPager or the first access to tabLayout or frameContainer throws.
 */
package com.privator.app.fam.ui.activity

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.privator.app.fam.api.model.output.VodDetailsOutput
import com.privator.app.fam.api.model.seriesData.VodEpisode
import com.privator.app.fam.api.model.seriesData.VodResponseItem
import com.privator.app.fam.api.model.seriesData.VodSeriesDataModel
import com.privator.app.fam.api.model.structure.Vod
import com.privator.app.fam.app.AppController
import com.privator.app.fam.Ids
import com.privator.app.fam.Layouts
import com.privator.app.fam.player.helper.ExoPlayerOpenHelper
import com.privator.app.fam.ui.adapter.VodSeasonAdapter
import com.privator.app.fam.ui.custom.view.textview.TextViewIranYekan
import com.privator.app.fam.ui.custom.vod_series.MyNestedScrollView
import com.google.android.material.tabs.TabLayout

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class VodSeriesActivity : VodDetailsActivity() {
    lateinit var tabLayout: TabLayout
    lateinit var frameContainer: FrameLayout
    lateinit var scrollview: MyNestedScrollView
    lateinit var btnParts: FrameLayout
    override fun callSeriesDataApi(flag: String, vod: Vod) {
        if (flag == "season") {
            AppController.getEncryptedRestApiService()
                .fetchSeriesData(seriesId, object : Callback<VodSeriesDataModel> {
                    // A transport failure only shows a toast; the tabs stay as they were.
                    override fun onFailure(call: Call<VodSeriesDataModel>?, t: Throwable?) {
                        showToast("viewpager error onFailure")
                    }

                    override fun onResponse(
                        call: Call<VodSeriesDataModel>?,
                        response: Response<VodSeriesDataModel>?
                    ) {
                        // A null response does nothing, while an unsuccessful one or an empty item
                        // list shows a toast.
                        if (response != null) {
                            if (response.isSuccessful && response.body()!!.responseItems != null && response.body()!!.responseItems.isNotEmpty()) {

                                // set adapter
                                initViewPager(
                                    response.body()!!.responseItems,
                                    VodPlayInformation(
                                        vod.price,
                                        vod.discprice,
                                        vod.isCopyRight
                                    )
                                )
                            } else {
                                showToast("viewpager error")
                            }
                        }
                    }
                })
        } else if (flag == "episode") {
            AppController.getEncryptedRestApiService()
                .fetchSeriesData(seriesId, object : Callback<VodSeriesDataModel> {
                    override fun onFailure(call: Call<VodSeriesDataModel>?, t: Throwable?) {
                        showToast("viewpager error onFailure")
                    }

                    override fun onResponse(
                        call: Call<VodSeriesDataModel>?,
                        response: Response<VodSeriesDataModel>?
                    ) {
                        if (response != null) {
                            if (response.isSuccessful && response.body()!!.responseItems != null && response.body()!!.responseItems.isNotEmpty()) {

                                // set adapter
                                initViewPager(
                                    response.body()!!.responseItems,
                                    VodPlayInformation(
                                        vod.price,
                                        vod.discprice,
                                        vod.isCopyRight
                                    )
                                )
                            } else {
                                showToast("viewpager error")
                            }
                        }
                    }
                })
        } else if (flag == "everyThing") {
            AppController.getEncryptedRestApiService()
                .fetchSeriesData(vod.id, object : Callback<VodSeriesDataModel> {
                    override fun onFailure(call: Call<VodSeriesDataModel>?, t: Throwable?) {
                        showToast("viewpager error onFailure")
                    }

                    override fun onResponse(
                        call: Call<VodSeriesDataModel>?,
                        response: Response<VodSeriesDataModel>?
                    ) {
                        if (response != null) {
                            if (response.isSuccessful && response.body()!!.responseItems != null && response.body()!!.responseItems.isNotEmpty()) {

                                // set adapter
                                initViewPager(
                                    response.body()!!.responseItems,
                                    VodPlayInformation(
                                        vod.price,
                                        vod.discprice,
                                        vod.isCopyRight
                                    )
                                )
                            } else {
                                showToast("viewpager error")
                            }
                        }
                    }
                })
        }
    }

    /**
     * The parent fills the shared views first. The series-only views are then bound here, and this
     * must happen before initViewPager can touch them.
     */
    override fun fillViews(vod: Vod?, suggestions: ArrayList<Vod>) {
        super.fillViews(vod, suggestions)

        scrollview = findViewById<MyNestedScrollView>(Ids.scrollview)!!
        tabLayout = findViewById<TabLayout>(Ids.tabLayout)!!
        frameContainer = findViewById<FrameLayout>(Ids.frameContainer)!!
        btnParts = findViewById<FrameLayout>(Ids.btnParts)!!
        btnParts.visibility = View.VISIBLE
        // The scroll runs in a posted Runnable so it happens after the current layout pass. By
        // then tabLayout.top gives the tabs' real position, and scrolling there brings the season
        // tabs to the top of the view.
        btnParts.setOnClickListener {
            scrollview.post(Runnable {
                scrollview.fling(8)
                scrollview.smoothScrollTo(8, tabLayout.top)
            })
        }
        when {
            vod?.series?.isSeries == true -> {
                btnPlay.visibility = View.GONE
            }
            vod?.series?.isSeason == true -> {
                btnPlay.visibility = View.GONE
            }
            btnBuy.visibility == View.VISIBLE -> {
                btnPlay.visibility = View.GONE
            }
            else -> {
                btnPlay.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Each call rebuilds every tab from items. Tab i shows items[i].title, and selecting it lists
     * items[i].episodes. The same vodPlayInformation goes to every season's adapter.
     */
    override fun initViewPager(
        items: ArrayList<VodResponseItem>,
        vodPlayInformation: VodPlayInformation
    ) {
        tabLayout.visibility = View.VISIBLE
        tabLayout.tabGravity = TabLayout.GRAVITY_FILL
        tabLayout.tabMode = TabLayout.MODE_SCROLLABLE
        tabLayout.layoutDirection = View.LAYOUT_DIRECTION_RTL
        // Old listeners are cleared so that repeated calls do not stack handlers. Without this,
        // one tab switch would add several episode lists to the container.
        tabLayout.clearOnTabSelectedListeners()
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

            // Every selection throws away the previous list and inflates a new one. Only one
            // season's episodes are in frameContainer at a time.
            override fun onTabSelected(tab: TabLayout.Tab?) {
                frameContainer.removeAllViews()
                val mRecyclerView = LayoutInflater.from(this@VodSeriesActivity)
                    .inflate(Layouts.episodeList, null, false) as RecyclerView
                // Vertical scrolling is switched off for the list, so it does not scroll on its
                // own inside the outer MyNestedScrollView.
                mRecyclerView.setLayoutManager(object :
                    LinearLayoutManager(this@VodSeriesActivity) {
                    override fun canScrollVertically(): Boolean {
                        return false
                    }
                })
                mRecyclerView.adapter =
                    VodSeasonAdapter(
                        this@VodSeriesActivity,
                        items[tab!!.position].episodes,
                        vodPlayInformation
                    ) { vodEpisode: VodEpisode ->
                        showLoading()
                        AppController.getEncryptedRestApiService().fetchVodById(
                            vodEpisode.contentId.toInt(),
                            object : Callback<VodDetailsOutput> {
                                override fun onFailure(
                                    call: Call<VodDetailsOutput>?,
                                    t: Throwable?
                                ) {
                                    dismissLoading()
                                    Toast.makeText(
                                        this@VodSeriesActivity,
                                        "درحال حاضر امکان پخش وجود ندارد",
                                        Toast.LENGTH_SHORT
                                    )
                                        .show()
                                }

                                override fun onResponse(
                                    call: Call<VodDetailsOutput>,
                                    response: Response<VodDetailsOutput>
                                ) {
                                    dismissLoading()
                                    // The details are null when the request was not successful or
                                    // when the body has no response. Either case falls through to
                                    // the same toast as a network failure.
                                    val vodPlayInfo = if (response.isSuccessful) response.body()!!.response?.details else null
                                    if (vodPlayInfo != null) {
                                        // Playback opens with an empty string and the "vod" tag as
                                        // the last two arguments.
                                        ExoPlayerOpenHelper.requestAndPlayVod(
                                            this@VodSeriesActivity,
                                            vodPlayInfo,
                                            "",
                                            "vod"
                                        )
                                    } else {
                                        Toast.makeText(
                                            this@VodSeriesActivity,
                                            "درحال حاضر امکان پخش وجود ندارد",
                                            Toast.LENGTH_SHORT
                                        )
                                            .show()
                                    }
                                }
                            })
                    }
                frameContainer.addView(mRecyclerView)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }
        })
        // The listener is registered above before any tab is added. Because of that, selecting the
        // first tab reaches onTabSelected and fills frameContainer right away.
        tabLayout.removeAllTabs()
        for (item in items.withIndex()) {

            val myCustomView = LayoutInflater.from(this)
                .inflate(Layouts.tabTitle, null) as TextViewIranYekan
            myCustomView.text = item.value.title
            val tab = tabLayout.newTab().setCustomView(myCustomView)
            tabLayout.addTab(tab)

            // Only the first tab is selected, so the screen opens on the first season's episodes.
            if (item.index == 0) {
                tab.select()

            }
        }

    }

    data class VodPlayInformation(
        val price: Int,
        val discPrice: Int,
        val copyRight: Boolean
    )
}
