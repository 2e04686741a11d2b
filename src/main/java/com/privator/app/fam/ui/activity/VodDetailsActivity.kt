/*
 * Shows the details page for one video item, loads its data from the encrypted REST service, fills
 * the views, and decides which of the play, buy, trailer and download controls appear. For the
 * "vod" type, callApi fetches details with this activity as the callback, then onResponse calls
 * fillViews and callSeriesDataApi. fillViews ends with checkSubScrip, checkCopyRight and
 * getComments. For the "interactive" type, an episode request feeds fillEpisodeView instead. The
 * inherited content field and the vod and vodDetailsOutput fields are shared across these steps.
 * The download icon leads through showChooseQualityDialog, a local database lookup, a bitrate
 * dialog and a download-link request before DownloaderService starts a download.
 */
package com.privator.app.fam.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Handler
import android.text.TextPaint
import android.view.LayoutInflater
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager

import com.privator.app.fam.DimenRes
import com.privator.app.fam.Ids
import com.privator.app.fam.Layouts
import com.privator.app.fam.Styles
import com.privator.app.fam.Strings
import com.privator.app.fam.api.model.output.DownloadLinkOutput
import com.privator.app.fam.api.model.output.EpisodeDetailsModel
import com.privator.app.fam.api.model.output.EpisodeDetailsOutput
import com.privator.app.fam.api.model.output.VodDetailsOutput
import com.privator.app.fam.api.model.playLink.PlayLinkOutput
import com.privator.app.fam.api.model.seriesData.VodResponseItem
import com.privator.app.fam.api.model.seriesData.VodSeriesDataModel
import com.privator.app.fam.api.model.structure.Download
import com.privator.app.fam.api.model.structure.SerialItem
import com.privator.app.fam.api.model.structure.Vod
import com.privator.app.fam.app.AppController
import com.privator.app.fam.app.PlayerTracker
import com.privator.app.fam.database.AppDataBase
import com.privator.app.fam.database.models.DownloadDB
import com.privator.app.fam.player.helper.ExoPlayerOpenHelper
import com.privator.app.fam.service.DownloaderService
import com.privator.app.fam.ui.adapter.MixedContentAdapter
import com.privator.app.fam.ui.adapter.VodSeasonAdapter
import com.privator.app.fam.ui.helper.OpenHelper
import com.privator.app.fam.ui.offlineGalleryPackage.OfflineGalleryActivity
import com.privator.app.fam.util.AppToast
import com.privator.app.fam.util.SystemHelper
import com.github.amlcurran.showcaseview.ShowcaseView

import com.google.gson.Gson
import com.google.gson.JsonObject

import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import com.github.amlcurran.showcaseview.targets.Target as ShowcaseTarget
import com.github.amlcurran.showcaseview.targets.ViewTarget as ShowcaseTargetBuilder

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Receives the details response for the "vod" type directly through the Callback it implements,
 * and handles clicks on the buy button through View.OnClickListener.
 */
open class VodDetailsActivity : ContentDetailsActivity(), Callback<VodDetailsOutput>, View.OnClickListener {

    /**
     * Set only inside the delayed task in GuideFirstTime, so it stays null until that task has
     * run.
     */
    var showcaseView: ShowcaseView? = null
    /**
     * The Vod most recently passed to fillViews. The buy-button label and onClick read it to see
     * whether the item is cinema-online.
     */
    var vod: Vod? = null
    /**
     * Cached details response. When both it and content are set, callApi redraws from this cache
     * instead of calling the network again.
     */
    var vodDetailsOutput: VodDetailsOutput? = null
    /**
     * Counts consecutive failed detail requests. onFailure retries while it is below 3, and a
     * successful response resets it to 0.
     */
    var totalTryGetContent = 0
    private var adapter: VodSeasonAdapter? = null

    val maxLines = 3
    /**
     * Open or closed state of the actors text, toggled by the director label. As a field, it keeps
     * its value across repeated fillViews calls.
     */
    var flagseason = false


    /**
     * Both retry counters are reset here, so each time the layout is requested, the activity
     * starts with fresh retry budgets.
     */
    override fun requestSetContentView(): Int {
        totalTryGetRating = 0
        totalTryGetContent = 0
        return Layouts.j
    }

    override fun findViews() {
        super.findViews()
        // Clicks on the buy button go to onClick below, which first lets the base class handle the
        // click.
        btnBuy.setOnClickListener(this)

    }

    /**
     * Builds a one-time rating guide aimed at the view with id Ids.q4, using two fonts loaded from
     * assets. The guide's own end button is replaced with a hidden one and all touches are
     * blocked.
     */
    private fun GuideFirstTime() {
        val dismiss = Button(this)
        dismiss.visibility = View.GONE
        val contentPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
        contentPaint.textSize = resources.getDimension(DimenRes.b)
        contentPaint.color = -0x1000000
        contentPaint.typeface = Typeface.createFromAsset(assets, "fonts/IRANYekanMobileRegular.ttf")
        val titlePaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
        titlePaint.textSize = resources.getDimension(DimenRes.c)
        titlePaint.color = -0x1000000
        titlePaint.typeface = Typeface.createFromAsset(assets, "fonts/IRANYekanMobileBold.ttf")

        val target: ShowcaseTarget = ShowcaseTargetBuilder(Ids.q4, this)
        // The guide is built one second later, on the thread that created the Handler.
        // singleShot(3) lets the showcase library show a guide with that id only once.
        Handler().postDelayed({
            showcaseView = ShowcaseView.Builder(this@VodDetailsActivity)
                    .setTarget(target)
                    .setContentTitlePaint(titlePaint)
                    .setContentTextPaint(contentPaint)
                    .setContentTitle("برای امتیاز دادن")
                    .setContentText("ستاره هارا لمس کنید")
                    .replaceEndButton(dismiss)
                    .blockAllTouches()
                    .singleShot(3)
                    .setStyle(Styles.d)
                    .build()
        }, 1000)


    }

    /**
     * The result depends only on type. If type equals "interactive" ignoring case, type is
     * non-null, so the outer test passes whatever isPromotion holds, and "interactive" is
     * returned. Any other type, including null, gives "vod". For example, type "Interactive"
     * returns "interactive".
     */
    override fun getContentType(): String {
        return if ((isPromotion || type != null) && type.equals("interactive", ignoreCase = true))
            if (type != null && type.equals("interactive", ignoreCase = true))
                "interactive"
            else
                "promotion"
        else
            "vod"
    }

    private fun checkCopyRight() {
        if (!content.isCopyRight) {
            btnTrailer.visibility = View.GONE
            btnPlay.visibility = View.INVISIBLE
            btnBuy.visibility = View.INVISIBLE
            downloadIcon.visibility = View.GONE
            layoutMsg.visibility = View.VISIBLE
            txtMsg.setText(Strings.y)
        } else {
            layoutMsg.visibility = View.GONE

        }
    }

    /**
     * RESULT_OK is set before super finishes the activity, so the caller always sees a successful
     * result when the user backs out.
     */
    override fun onBackPressed() {
        val returnIntent = Intent()
        setResult(Activity.RESULT_OK, returnIntent)
        super.onBackPressed()
    }

    override fun onClick(view: View) {
        super.onClick(view)
        if (view.id == Ids.l) {
            // A cinema-online item passes its own id to the packages page. Any other item, or a
            // null vod, passes 0.
            goToPackagesPage(if (vod != null && vod!!.isCinema_online) vod!!.id else 0)
        }
    }


    /**
     * Payment is required only when price is positive and discprice is non-zero. For example,
     * price 50000 with discprice 0 shows play and hides buy. The title view is hidden when the
     * title is blank after trimming.
     */
    protected fun checkSubScrip() {
        if (content.price > 0 && content.discprice != 0) {
            btnPlay.visibility = View.INVISIBLE
            btnBuy.visibility = View.VISIBLE
            setTextBuyBtn()

        } else {
            btnPlay.visibility = View.VISIBLE
            btnBuy.visibility = View.GONE
        }

        txtTitle.text = content.title
        if (txtTitle.text.trim().length > 0)
            txtTitle.visibility = View.VISIBLE
        else
            txtTitle.visibility = View.GONE

        txtGenre.text = content.seo.h2

    }


    override fun playContent() {
        getContentPlayLink()
    }

    override fun playSerial(serialItem: SerialItem) {
        ExoPlayerOpenHelper.playSerialItem(this, content, serialItem)
    }

    /**
     * Any returning activity result, whatever the request or result code, recreates this activity
     * so that its data loads again.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        recreate()
    }

    /**
     * Requests play links of kind "trailer" for this item. A failed call shows an error toast,
     * while an unsuccessful response does nothing.
     */
    override fun playTrailer() {
        AppController.getEncryptedRestApiService().fetchPlayLink(contentId.toString(), "vod", "trailer", object : Callback<PlayLinkOutput> {
            override fun onResponse(call: Call<PlayLinkOutput>?, response: Response<PlayLinkOutput>?) {
                if (response != null && response.isSuccessful && response.body()!!.response != null) {
                    val sortedLinks = response.body()!!.response.links

                    // Only the first three links are examined, and the first one flagged as a
                    // trailer opens the player.
                    for (i in 0 until minOf(3, sortedLinks.size))
                        if (sortedLinks[i].getIsTrailer()) {
                            OpenHelper.openPlayer(this@VodDetailsActivity, sortedLinks[i].getLink(), "vod", contentId.toString(), false, true)
                            break
                        }

                }
            }

            override fun onFailure(call: Call<PlayLinkOutput>?, t: Throwable?) {
                showErrorToast()
            }

        })
    }


    /**
     * A repeat call with both content and the cached response already set redraws from the cache
     * and skips the rating refresh. Any other call shows the loading view and sends a request
     * chosen by getContentType.
     */
    override fun callApi(contentId: Int) {
        if (content != null && vodDetailsOutput != null) {
            fillViews(content, vodDetailsOutput!!.getResponse().getSuggestions())
            return
        }
        container.visibility = View.GONE
        loading.visibility = View.VISIBLE

        if (getContentType() == "vod") {
            AppController.getEncryptedRestApiService().fetchVodById(contentId, this)
        } else if (getContentType() == "interactive") {
            // Episode path. A body with statusCode 200 fills the episode views. Any other non-null
            // body that carries a response shows the server message. A non-null unsuccessful
            // response shows the generic error toast.
            AppController.getEncryptedRestApiService().fetchEpisodeById(contentId, object : Callback<EpisodeDetailsOutput> {
                override fun onResponse(call: Call<EpisodeDetailsOutput>, response: Response<EpisodeDetailsOutput>?) {
                    loading.visibility = View.GONE
                    if (response != null && response.isSuccessful) {
                        if (response.body() != null && response.body()!!.statusCode == 200) {
                            fillEpisodeView(response.body()!!.response)
                        } else if (response.body() != null && response.body()!!.response != null) {
                            Toast.makeText(this@VodDetailsActivity, response.body()!!.message, Toast.LENGTH_SHORT).show()
                        }

                    } else if (response != null) {
                        showErrorToast()
                    }
                }

                override fun onFailure(call: Call<EpisodeDetailsOutput>, t: Throwable?) {
                    loading.visibility = View.GONE
                    showErrorToast()
                    if (t != null) {
                        Toast.makeText(this@VodDetailsActivity, t.message, Toast.LENGTH_SHORT).show()
                    }
                }
            })
        }

        // Runs after the details request is sent, whatever its type. Because onFailure calls
        // callApi again, each retry also refreshes the rating once more.
        refreshRating()
    }


    /**
     * Wraps the episode in a Vod so that the shared content field, play and comments work on it.
     * Interactive items never show trailer, download, buy or share.
     */
    private fun fillEpisodeView(details: EpisodeDetailsModel) {
        content = Vod(details)
        btnTrailer.visibility = View.GONE
        downloadIcon.visibility = View.GONE
        btnBuy.visibility = View.GONE
        shareIcon.visibility = View.GONE
        btnPlay.visibility = View.VISIBLE
        txtTopScore.text = details.episodeCriticsRating.toString()
        txtTitle.text = details.episodeNameFA
        if (txtTitle.text.trim().length > 0)
            txtTitle.visibility = View.VISIBLE
        else
            txtTitle.visibility = View.GONE
        txtDescription.text = details.episodeDescription
        imgPreviewThumbnail.loadImage(details.episodePoster)

        // Joins release date, then country, age and genre separated by bars. The year view stays
        // visible unless the text is blank after trimming.
        txtYear.text = details.metaData.releaseDate + "\n" +
                details.metaData.country + " | " + details.metaData.persianAge + " | " + details.metaData.genre
        if (txtYear.text.trim().length > 0)
            txtYear.visibility = View.VISIBLE
        else
            txtYear.visibility = View.GONE

        txtActors.text = details.metaData.actors
        txtCountry.text = details.metaData.country
        container.visibility = View.VISIBLE
        loading.visibility = View.GONE
        // Exceptions thrown by screen tracking are swallowed, so a tracking failure cannot stop
        // the page from loading.
        try {
            PlayerTracker.trackScreen("interactive/show/" + details.episodeId + "/" + details.episodeNameFA)
        } catch (e: Exception) {
        }

        getComments(contentId, content.isCommentable)
    }

    /**
     * The play link is requested with an empty third argument and the current content type, so
     * interactive items are played as "interactive" rather than "vod".
     */
    private fun getContentPlayLink() {
        ExoPlayerOpenHelper.requestAndPlayVod(this, content, "", getContentType())
    }

    /**
     * The label depends on login and cinema state. A guest gets Strings.I, a logged-in user on a
     * cinema-online vod gets Strings.e, and everyone else gets Strings.S.
     */
    private fun setTextBuyBtn() {
        if (txtBuy != null)
            txtBuy.text = getString(if (!isLoginUser(this))
                Strings.I
            else
                if (vod != null && vod!!.isCinema_online) Strings.e else Strings.S)
    }

    /**
     * Tells the user the item is already downloaded and opens the offline gallery filtered to the
     * VODs list.
     */
    fun contentIsDownloaded_openGallery() {
        AppToast.makeText(this, getString(Strings.j), Toast.LENGTH_SHORT).show()
        startActivity(Intent(OfflineGalleryActivity.createIntent(this, OfflineGalleryActivity.ListType.VODs)))
    }

    /**
     * Requires a logged-in user and at least one bitrate. It then loads the stored download
     * records for this content id on the io scheduler and builds the quality dialog on the main
     * thread.
     */
    private fun showChooseQualityDialog(downloadModel: Download) {
        if (!isLoginUser(this)) {
            SystemHelper.showLoginDialog(this)
            return
        }
        if (downloadModel.bitrates == null || downloadModel.bitrates.size == 0) {
            AppToast.makeText(this, "امکان پخش محتوا وجود ندارد\n(عدم دسترسی به کیفیت های موجود)", Toast.LENGTH_SHORT).show()
            return
        }

        showLoading()

        AppDataBase.getInstance(this).downloadDao().getDownloadByUrl(content.id.toString() + "").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SingleObserver<List<DownloadDB>> {
                    // The Disposable is not kept, so the database query is not cancelled if the
                    // activity goes away.
                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onSuccess(list: List<DownloadDB>) {
                        showBitrateDialog(list)
                    }

                    override fun onError(e: Throwable) {
                        dismissLoading()
                        AppToast.makeText(this@VodDetailsActivity, "خطا در برقراری ارتباط با پایگاه داده", Toast.LENGTH_SHORT).show()
                    }

                    // Loading is dismissed before the dialog appears. The dialog lists the
                    // bitrates in the order given by downloadModel.bitrates.
                    private fun showBitrateDialog(list: List<DownloadDB>) {
                        dismissLoading()
                        val quality = AlertDialog.Builder(this@VodDetailsActivity)
                        val inflater = LayoutInflater.from(baseContext)
                        val convertView = inflater.inflate(Layouts.y1, null)
                        quality.setCustomTitle(convertView)
                        quality.setTitle(Strings.i)
                        val arrayAdapter = ArrayAdapter<String>(this@VodDetailsActivity, Layouts.S)
                        for (bitrate in downloadModel.bitrates) {
                            arrayAdapter.add(bitrate)
                        }
                        quality.setNegativeButton("لغو") { dialog, i -> dialog.dismiss() }
                        val activity = this@VodDetailsActivity
                        quality.setAdapter(arrayAdapter) { dialog, i ->
                            dialog.dismiss()
                            val bitrate = arrayAdapter.getItem(i)
                            // A stored record only counts when its contentId, as a string, and its
                            // bitrate both match the choice and DownloaderService reports the file
                            // as downloaded. In that case, no network request is made.
                            for (db in list) {
                                if (db.contentId == content.id.toString() + "" && db.bitrate == bitrate && DownloaderService.isDownloaded(activity, db)) {
                                    contentIsDownloaded_openGallery()
                                    return@setAdapter
                                }
                            }
                            showLoading()
                            AppController.getEncryptedRestApiService().fetchDownloadLink(downloadModel.fileId, bitrate, "vod", object : Callback<DownloadLinkOutput> {
                                override fun onResponse(call: Call<DownloadLinkOutput>, response: Response<DownloadLinkOutput>?) {
                                    dismissLoading()
                                    // Only statusCode 200 in a successful response enters the
                                    // parsing branch. Anything else drops through to the message
                                    // toast below.
                                    if (response != null && response.isSuccessful && response.body()!!.statusCode == 200) {
                                        try {
                                            // If downloadLinkObject is not a JsonObject, the cast
                                            // throws and the catch block shows the generic error
                                            // toast.
                                            val `object` = response.body()!!.downloadLinkObject as JsonObject
                                            val downloadDB = Gson().fromJson<DownloadDB>(`object`, DownloadDB::class.java)
                                            // The server record is checked again, because a file
                                            // can already exist locally even when no stored record
                                            // matched the chosen bitrate.
                                            if (DownloaderService.isDownloaded(activity, downloadDB)) {
                                                contentIsDownloaded_openGallery()
                                                return
                                            }

                                            // An empty URL, or the literal text "null" in any
                                            // letter case, is rejected before any download starts.
                                            if (downloadDB.url.isEmpty() || downloadDB.url.toLowerCase() == "null") {
                                                AppToast.makeText(activity, "لینک دانلود قابل قبول نیست", Toast.LENGTH_SHORT).show()
                                            } else {
                                                // Fields the server record does not carry are copied
                                                // from the download model and the current content. A
                                                // null bitrate becomes an empty string.
                                                downloadDB.fileId = downloadModel.fileId
                                                downloadDB.contentId = downloadModel.contentId
                                                downloadDB.name = content.shareName
                                                downloadDB.bitrate = bitrate ?: ""
                                                downloadDB.posterUrl = content.posterLink
                                                downloadDB.duration = content.duration
                                                downloadDB.backgroundUrl = content.backgroundLink

                                                downloadDB.setVod()
                                                // Progress starts at 0 for each new download.
                                                downloadDB.percent = 0

                                                DownloaderService.startDownload(activity, downloadDB)
                                            }
                                            // This return skips the toast below. An exception
                                            // while parsing or starting the download shows its
                                            // own error toast instead.
                                            return
                                        } catch (ignored: Exception) {
                                            ignored.message
                                            AppToast.makeText(activity, "خطایی نامشخص در روند درخواست دانلود رخ داده است", Toast.LENGTH_SHORT).show()
                                            return
                                        }

                                    }
                                    (if (response != null && response.body() != null) {
                                        AppToast.makeText(activity, response.body()!!.message, Toast.LENGTH_SHORT)
                                    } else {
                                        AppToast.makeText(activity, "خطایی نامشخص در روند درخواست دانلود رخ داده است", Toast.LENGTH_SHORT)
                                    }
                                            ).show()
                                }

                                override fun onFailure(call: Call<DownloadLinkOutput>?, t: Throwable?) {
                                    dismissLoading()
                                    AppToast.makeText(activity, "خطا در شروع دانلود، لطفاً ار اتصال به اینترنت مطمئن شوید", Toast.LENGTH_SHORT).show()
                                }
                            })
                        }
                        quality.show()
                    }
                })
    }

    /**
     * Each failure counts toward the limit. Attempts 1 and 2 call callApi again, so the third
     * failure in a row hides the container and the loading view without any message.
     */
    override fun onFailure(call: Call<VodDetailsOutput>, t: Throwable?) {
        totalTryGetContent++
        if (totalTryGetContent < 3)
            callApi(contentId)
        else {
            container.visibility = View.INVISIBLE
            loading.visibility = View.GONE
        }
    }

    /**
     * A successful response is cached and becomes content before the views are filled, so a later
     * callApi can reuse it. A non-null unsuccessful response hides the page without retrying.
     */
    override fun onResponse(call: Call<VodDetailsOutput>, response: Response<VodDetailsOutput>?) {
        if (response != null && response.isSuccessful) {
            totalTryGetContent = 0
            vodDetailsOutput = response.body()

            val vodData = vodDetailsOutput!!.response.details
            content = vodData

            fillViews(vodData, vodDetailsOutput!!.response.suggestions)
            container.visibility = View.VISIBLE
            loading.visibility = View.GONE
            //calling API for fetch series response


            if (seriesId != 0) {
                callSeriesDataApi("season", response.body()!!.response.details)
            } else if (seasonId != 0) {
                callSeriesDataApi("episode", response.body()!!.response.details)
            } else {
                callSeriesDataApi("everyThing", response.body()!!.response.details)
            }

        } else if (response != null) {
            container.visibility = View.INVISIBLE
            loading.visibility = View.GONE
        }
    }

    /**
     * Only the flags "season", "episode" and "everyThing" send a request, and any other value does
     * nothing. Network failures are ignored, so nothing on the page changes.
     */
    open fun callSeriesDataApi(flag: String, vod: Vod) {
        if (flag == "season") {
            AppController.getEncryptedRestApiService().fetchSeriesData(vod.series.seriesId, object : Callback<VodSeriesDataModel> {
                override fun onResponse(call: Call<VodSeriesDataModel>?, response: Response<VodSeriesDataModel>?) {
                    if (response != null && response.isSuccessful) {
                        val list = response.body()!!.responseItems
                        if (list != null && !list.isEmpty()) {

                            // Before the pager is set up, the title of the first returned item is
                            // shown as a toast.
                            showToast(response.body()!!.responseItems.get(0).title)

                            initViewPager(response.body()!!.responseItems, VodSeriesActivity.VodPlayInformation(vod.price, vod.discprice, vod.isCopyRight))
                        }
                    }
                }

                override fun onFailure(call: Call<VodSeriesDataModel>?, t: Throwable?) {

                }
            })
        } else if (flag == "episode") {
            AppController.getEncryptedRestApiService().fetchSeriesData(vod.series.seriesId, object : Callback<VodSeriesDataModel> {
                override fun onResponse(call: Call<VodSeriesDataModel>?, response: Response<VodSeriesDataModel>?) {
                    if (response != null && response.isSuccessful) {
                        val list = response.body()!!.responseItems

                        if (list != null && !list.isEmpty()) {

                            initViewPager(response.body()!!.responseItems, VodSeriesActivity.VodPlayInformation(vod.price, vod.discprice, vod.isCopyRight))
                        }
                    }
                }

                override fun onFailure(call: Call<VodSeriesDataModel>?, t: Throwable?) {

                }
            })
        } else if (flag == "everyThing") {
            // The episode button is hidden before the request is sent, whatever the request
            // returns.
            btnEpisod.visibility = View.GONE
            AppController.getEncryptedRestApiService().fetchSeriesData(vod.id, object : Callback<VodSeriesDataModel> {
                override fun onResponse(call: Call<VodSeriesDataModel>?, response: Response<VodSeriesDataModel>?) {
                    if (response != null && response.isSuccessful) {
                        val list = response.body()!!.responseItems
                        if (list != null && !list.isEmpty()) {

                            initViewPager(response.body()!!.responseItems, VodSeriesActivity.VodPlayInformation(vod.price, vod.discprice, vod.isCopyRight))
                        }
                    }
                }

                override fun onFailure(call: Call<VodSeriesDataModel>?, t: Throwable?) {

                }
            })
        }

    }

    open fun initViewPager(items: ArrayList<VodResponseItem>, vodPlayInformation: VodSeriesActivity.VodPlayInformation) {
    }

    open fun fillViews(content: Vod?, result: ArrayList<Vod>) {

        vod = content

        // The icon is hidden first, so it only shows again when the download model exists and
        // allows downloads.
        downloadIcon.visibility = View.GONE
        if (content != null && content.downloadModel != null && content.downloadModel.isDownloadable) {

            downloadIcon.visibility = View.VISIBLE

            downloadIcon.setOnClickListener { view ->
                if (!isLoginUser(this@VodDetailsActivity)) {
                    SystemHelper.showLoginDialog(this@VodDetailsActivity)
                    return@setOnClickListener
                }
                // Here any non-zero price with a non-zero discprice sends the user to the packages
                // page instead of the quality dialog.
                if (content.price != 0 && content.discprice != 0) {
                    goToPackagesPage(if (content.isCinema_online) content.id else 0)
                    return@setOnClickListener
                }

                val downloadModel = content.downloadModel
                showChooseQualityDialog(downloadModel)
            }
        }

        // content must be non-null by this point, because the !! throws otherwise. Only the first
        // extraMetadata entry is used, and when the list is empty, none of the year, actor or
        // toggle views are set.
        if (content!!.extraMetadata.size > 0) {
            val metadata = content.extraMetadata[0]
            txtYear.text = metadata.releaseDate + "\n" +
                    metadata.country + " | " + metadata.persianAge + " | " + metadata.genre

            // Spaces are removed before the test, so " 0 " and an empty string both hide the
            // duration, while "95 min" is shown.
            if (content.duration!!.replace(" ", "") != "0" && content.duration!!.replace(" ", "").length > 0) {
                txtStarRateCount.text = content.duration
                txtStarRateCount.visibility = View.VISIBLE
            } else {
                txtStarRateCount.visibility = View.GONE
            }
            val light = Typeface.createFromAsset(assets, "fonts/IRANYekanMobileRegular.ttf")
            txtActors.setTypeface(light)
            txtActors.text = "بازیگران : " + metadata.actors + "\nکارگردان : " + metadata.directors
            // Local to this call, so each fillViews call attaches a new description toggle that
            // starts closed.
            var flag = false
            txtAge.setOnClickListener {
                if (!flag) {
                    txtDescription.visibility = View.VISIBLE
                    flag = true
                } else {
                    txtDescription.visibility = View.GONE
                    flag = false
                }
            }

            txtDirector.setOnClickListener {
                if (flagseason == false) {
                    txtActors.visibility = View.VISIBLE
                    flagseason = true
                } else {
                    txtActors.visibility = View.GONE
                    flagseason = false
                }
            }
            txtCountry.text = metadata.country
        }




        txtTopScore.text = content.critics
        txtDescription.text = content.description
        imgPreviewThumbnail.loadImage(content.posterLink)



        // An empty suggestion list leaves the suggestion group's visibility unchanged. A non-empty
        // list uses a horizontal layout in reverse order.
        if (result.size > 0) {
            grpSuggestion.visibility = View.VISIBLE
            rvSuggestions.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true)
            val adapter = MixedContentAdapter(this, result)
            rvSuggestions.setAdapter(adapter)
        }

        container.visibility = View.VISIBLE
        loading.visibility = View.GONE
        try {
            PlayerTracker.trackScreen("vod/show/" + content.id + "/" + content.title)
        } catch (e: Exception) {
        }

        if (content.isTrailer) {
            btnTrailer.visibility = View.VISIBLE
        } else {
            btnTrailer.visibility = View.GONE

        }

        // checkCopyRight must come after checkSubScrip, because it may hide the play and buy
        // buttons that checkSubScrip has just shown.
        checkSubScrip()
        checkCopyRight()
        getComments(contentId, content.isCommentable)
    }

}
