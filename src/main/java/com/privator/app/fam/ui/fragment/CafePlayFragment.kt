/*
 * Builds a scrolling page with a promotion slideshow on top and a chain of server-fed sections
 * below it: video categories, a schedule table, a best-users table, an optional best-games list
 * with a spinner, and polls. Every request uses this fragment as its Retrofit callback, so
 * onResponse routes each body by its runtime type to a handler that appends views to
 * contentContainer. Some handlers start the next request: categories lead to the schedule and best
 * users, and best users lead to polls. Sections are appended in the order their responses arrive.
 * A refresh, a vote or a failed retry clears the container and restarts the chain through
 * callCafePlayApi.
 */
package com.privator.app.fam.ui.fragment

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.privator.app.fam.BaseActivity
import com.privator.app.fam.Ids
import com.privator.app.fam.ColorRes
import com.privator.app.fam.DrawableRes2
import com.privator.app.fam.Layouts
import com.privator.app.fam.api.model.CriticsRate.MostCriticsRateOutput
import com.privator.app.fam.api.model.cafeplay.BestUserOutput
import com.privator.app.fam.api.model.cafeplay.CafeEpgOutput
import com.privator.app.fam.api.model.output.BaseOutput
import com.privator.app.fam.api.model.output.VodCategoryOutput
import com.privator.app.fam.api.model.poll.AddPollOutput
import com.privator.app.fam.api.model.poll.PollAnswer
import com.privator.app.fam.api.model.poll.PollsOutput
import com.privator.app.fam.app.AppController
import com.privator.app.fam.app.PlayerTracker
import com.privator.app.fam.app.SecureStorage
import com.privator.app.fam.ui.activity.BaseUiActivity
import com.privator.app.fam.ui.activity.loginProcess.LoginActivity
import com.privator.app.fam.ui.adapter.ContentAdapter
import com.privator.app.fam.ui.adapter.RankedItemAdapter
import com.privator.app.fam.ui.custom.view.CustomButton
import com.privator.app.fam.ui.custom.view.ErrorHandlerView
import com.privator.app.fam.ui.custom.view.textview.TextViewIranYekan
import com.privator.app.fam.ui.helper.OpenHelper
import com.privator.app.fam.util.CommandSender
import com.privator.app.fam.util.ErrorParser
import com.privator.app.fam.util.ErrorViewController
import com.privator.app.fam.util.SystemHelper
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.github.mikephil.charting.formatter.IValueFormatter
import com.github.mikephil.charting.utils.ViewPortHandler
import com.rey.material.widget.ProgressView

import java.text.DecimalFormat
import java.util.ArrayList

import base.BaseFragment

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Implementing Callback<Any> means each request started here, whatever its model type, ends in
 * onResponse or onFailure. The other interfaces connect it to the error view's retry, to messages
 * from the promotion fragment, and to pull-to-refresh.
 */
class CafePlayFragment : BaseFragment(), ErrorViewController.ApiRetryListener, CommandSender, Callback<Any>, SwipeRefreshLayout.OnRefreshListener {


    /**
     * Holds the poll section. getPolls replaces it with a new empty vertical layout.
     * handlePollsResponse fills it and attaches it to contentContainer only when at least one poll
     * is returned.
     */
    private var mostCritictsRateLinear: LinearLayout? = null

    /**
     * Replaced with a new promotion fragment on every showSlide call.
     */
    private var slideShowFragment: MainPromotionBaseFragment? = null

    internal var slideshowContainer: View? = null
    internal var loadingProgress: ProgressView? = null
    internal var contentContainer: ViewGroup? = null
    lateinit var scrollView: NestedScrollView
    lateinit var adapterSpinner: ArrayAdapter<String>
    lateinit var spinner: Spinner
    lateinit var mostCriticsRateAdapter: RankedItemAdapter
    /**
     * Backing list of adapterSpinner. The adapter was built over this same list instance, so
     * clearing and refilling it and then calling notifyDataSetChanged updates the spinner.
     */
    private val titlesSpinner = ArrayList<String>()
    /**
     * Assigned only in createRecyclerLayout, together with recycler. Reading either one earlier
     * throws UninitializedPropertyAccessException. getMostCriticsRate therefore depends on the
     * best-games section having been built first.
     */
    lateinit var progressRv: ProgressBar
    lateinit var recycler: RecyclerView
    internal var errorHandler: ErrorViewController? = null
    internal var refreshLayout: SwipeRefreshLayout? = null
    /**
     * Starts false and swallows the first spinner selection event. Once it is true, each later
     * selection fetches the chosen list.
     */
    var isSelected = false
    private var isBestUserResponse = false
    /**
     * Each read returns a new one-element list holding one random opaque color. Each channel is
     * floor(random * 256), which stays within 0..255.
     */
    private val randomColor: List<Int?>
        get() {
            val colors = ArrayList<Int>()
            colors.add(Color.rgb(Math.floor(Math.random() * 256).toInt(), Math.floor(Math.random() * 256).toInt(), Math.floor(Math.random() * 256).toInt()))
            return colors
        }

    /**
     * Returns number random colors, built the same way as randomColor. A number of 0 gives an
     * empty list.
     */
    private fun getRandomColor(number: Int): List<Int> {
        val colors = ArrayList<Int>(number)
        for (index in 0 until number) {
            colors.add(index, Color.rgb(Math.floor(Math.random() * 256).toInt(), Math.floor(Math.random() * 256).toInt(), Math.floor(Math.random() * 256).toInt()))
        }
        return colors
    }

    /**
     * Both ids are sent as strings. For a null Int, Kotlin's toString on a nullable gives the text
     * "null". The vote result comes back to onResponse as an AddPollOutput.
     */
    private fun addPoll(pollType: Int?, pollNumber: Int?) {
        AppController.getEncryptedRestApiService().addPoll(pollType.toString(), pollNumber.toString(), this)
    }

    /**
     * Reads the "type" argument and falls back to "" when there are no arguments or no such key.
     * That fallback contains neither "coffeplay" nor "campaign", so the non-coffeplay endpoint and
     * slideshow are used and the best-games section is shown.
     */
    private val pageType: String
        get() {
            val args = arguments
            return args?.getString("type") ?: ""
        }

    /**
     * Tracking errors are swallowed so they cannot stop the page from building. init runs before
     * showSlide because showSlide resizes slideshowContainer, which init looks up. Loading starts
     * later, in onViewCreated.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(Layouts.fragmentCafePlay, container, false)
        try {
            PlayerTracker.trackScreen("cafePlay")
        } catch (e: Exception) {
        }

        init(view)

        showSlide()
        return view
    }

    /**
     * Removes every dynamically added section before a reload. This also detaches the reused
     * spinner, so it can be added again without a second-parent error.
     */
    private fun resetView() {
        if (contentContainer != null && contentContainer != null) {
            contentContainer!!.removeAllViews()
        }
    }

    /**
     * Looks up the static views and creates the spinner, its adapter and the ranked-item adapter
     * once per view. These objects are reused across refreshes.
     */
    private fun init(view: View) {
        slideshowContainer = view.findViewById(Ids.slideshowContainer)
        loadingProgress = view.findViewById(Ids.loadingProgress)
        contentContainer = view.findViewById(Ids.contentContainer)
        scrollView = view.findViewById<View>(Ids.scrollView) as NestedScrollView
        refreshLayout = view.findViewById<View>(Ids.refreshLayout) as SwipeRefreshLayout

        if (refreshLayout != null) {
            refreshLayout!!.setOnRefreshListener(this)
        }

        // The spinner is inflated against contentContainer only to get its layout params and is
        // not attached. handleBestUsersResponse attaches it later.
        spinner = LayoutInflater.from(context).inflate(Layouts.itemSpinner, contentContainer, false) as Spinner
        adapterSpinner = ArrayAdapter<String>(requireContext(), android.R.layout.simple_spinner_item, titlesSpinner)
        mostCriticsRateAdapter = RankedItemAdapter(context)

        // The error view belongs to the host activity, so the host must be a BaseUiActivity.
        // Otherwise the cast throws ClassCastException.
        val errorHandlerView = (context as BaseUiActivity).findViewById<View>(Ids.errorHandlerView) as ErrorHandlerView
        val token = getToken()
        errorHandler = ErrorViewController(errorHandlerView, this, token)
    }

    /**
     * Returns "" when reading the stored token throws.
     */
    private fun getToken(): String {
        var token = ""

        try {
            token = SecureStorage.readToken(context)
        } catch (ex: Exception) {

        }

        return token
    }

    /**
     * Starts the request chain. The loader is shown and any earlier error view is hidden before
     * the request goes out. onResponse and onFailure hide the loader again.
     */
    private fun callCafePlayApi() {
        if (loadingProgress != null) {
            loadingProgress!!.visibility = View.VISIBLE
        }

        if (this.errorHandler != null) {
            this.errorHandler!!.hide()
        }

        // The page type chooses the first request. Whatever body arrives is sent to a handler by
        // its type in onResponse.
        if (pageType.contains("coffeplay")) {
            AppController.getEncryptedRestApiService().fetchCafePlay(this)
        } else {
            AppController.getEncryptedRestApiService().fetchVodCatId(this)
        }
    }

    private fun getCafePlayEpg() {
        AppController.getEncryptedRestApiService().fetchCafePlayEpg(this)
    }

    private fun getBestUsers() {
        AppController.getEncryptedRestApiService().fetchBestUsers(this)
    }
    private fun getBestUsersInteractive() {
        AppController.getEncryptedRestApiService().fetchBestUsersInteractive(this)
    }

    /**
     * Hides the list and shows its progress bar while a new list loads. pollType is 1 for the
     * first load, then the id of the spinner entry the user picks.
     */
    private fun getMostCriticsRate(pollType: Int) {
        recycler.visibility = View.INVISIBLE
        if (progressRv != null) {
            progressRv!!.visibility = View.VISIBLE
        }

        AppController.getEncryptedRestApiService().fetchCriticsRate(pollType, this)
    }

    /**
     * Drops the previous poll layout, removing it from the container if it is attached, and builds
     * an empty vertical one before fetching. The new layout is created with the application
     * context.
     */
    private fun getPolls() {
        if (mostCritictsRateLinear != null) {
            mostCritictsRateLinear!!.removeAllViews()
            if (contentContainer != null) {
                contentContainer!!.removeView(mostCritictsRateLinear)
            }
            mostCritictsRateLinear = null
        }
        if (mostCritictsRateLinear == null) {
            mostCritictsRateLinear = LinearLayout(AppController.getAppContext())
            val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            if (mostCritictsRateLinear != null) {
                mostCritictsRateLinear!!.layoutParams = params
            }
            if (mostCritictsRateLinear != null) {
                mostCritictsRateLinear!!.orientation = LinearLayout.VERTICAL
            }
        }
        AppController.getEncryptedRestApiService().fetchPolls(this)
    }

    /**
     * The isVisible guard drops responses that arrive after the fragment is hidden or detached.
     * The spinner titles come from response.lists and the list rows from response.items. A new
     * selection listener is set on every response and captures that response's lists.
     */
    private fun handleMostCriticsRateResponse(mostCriticsRateOutput: MostCriticsRateOutput) {
        if (!isVisible) {
            return
        }
        if (recycler != null) {
            recycler.visibility = View.VISIBLE
        }
        if (progressRv != null) {
            progressRv!!.visibility = View.GONE
        }

        titlesSpinner.clear()
        for (i in mostCriticsRateOutput.response.lists) {
            titlesSpinner.add(i.title)
        }
        adapterSpinner.notifyDataSetChanged()


        mostCriticsRateAdapter.setItems(mostCriticsRateOutput.response.items)
        mostCriticsRateAdapter.notifyDataSetChanged()

        spinner.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {


            // Finds the selected title in lists and loads that entry's id, converted with toInt().
            // For example, if the user picks the title of lists[1], lists[1].id goes to
            // fetchCriticsRate. Each later MostCriticsRateOutput refills the spinner and the rows.
            // If two entries share a title, each match starts its own fetch.
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // the first selection comes from attaching the adapter and is skipped
                if (!isSelected) {
                    isSelected = true
                } else {
                    for (i in mostCriticsRateOutput.response.lists.indices) {
                        if (spinner.selectedItem.toString() == mostCriticsRateOutput.response.lists[i].title) {
                            getMostCriticsRate(mostCriticsRateOutput.response.lists[i].id.toInt())
                        }
                    }
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        })
    }

    /**
     * Appends a header and splitter, then a table header row and one row per user. On non-campaign
     * pages it then builds the best-games section and starts its first fetch. onResponse calls
     * getPolls right after this method returns.
     */
    private fun handleBestUsersResponse(bestUsersOutput: BestUserOutput) {
        if (!isVisible) {
            return
        }
        var title = LayoutInflater.from(context).inflate(Layouts.itemHeader, contentContainer, false)
        val view = LayoutInflater.from(context).inflate(Layouts.itemSplitor, contentContainer, false)

        // Only the header text depends on whether the page type contains "campaign".
        if (this.pageType.contains("campaign")) {
            (title.findViewById<View>(Ids.title) as TextViewIranYekan).text = "کاربران برتر"

        } else {
            (title.findViewById<View>(Ids.title) as TextViewIranYekan).text = "کاربران برتر تعاملی"

        }
        (title.findViewById<View>(Ids.icon) as ImageView).setImageResource(DrawableRes2.iconBestUsers)
        contentContainer?.addView(title)
        contentContainer?.addView(view)


        // The title variable is reused for the table header row. Rows are inflated without a
        // parent, so their root layout params come from addView defaults.
        title = LayoutInflater.from(context).inflate(Layouts.itemThreeColumns, null) as ViewGroup
        val number = title.findViewById<View>(Ids.rank) as TextViewIranYekan
        val name = title.findViewById<View>(Ids.name) as TextViewIranYekan
        val totalNumber = title.findViewById<View>(Ids.score) as TextViewIranYekan

        title.background = ContextCompat.getDrawable(context!!, DrawableRes2.tableHeaderBackground)

        number.text = "رتبه"
        name.text = "کاربر"
        totalNumber.text = "امتیاز"
        contentContainer?.addView(title)

        // Odd indices get the alternate row color and even ones stay white. The rank is the index
        // plus one. For example, i = 1 shows rank "2" on the alternate color, and i = 2 shows rank
        // "3" on white. Because i is never negative, Math.abs does not change the test.
        for (i in bestUsersOutput.list.indices) {
            title = LayoutInflater.from(context).inflate(Layouts.itemThreeColumns, null) as ViewGroup
            var backgroundColor = Color.WHITE

            if (Math.abs(i % 2) != 0)
                backgroundColor = context!!.resources.getColor(ColorRes.alternateRow)

            title.setBackgroundColor(backgroundColor)
            val rankView = title.findViewById<View>(Ids.rank) as TextViewIranYekan
            val nameView = title.findViewById<View>(Ids.name) as TextViewIranYekan
            val scoreView = title.findViewById<View>(Ids.score) as TextViewIranYekan


            rankView.text = (i + 1).toString()
            nameView.text = bestUsersOutput.list[i].userName
            scoreView.text = bestUsersOutput.list[i].point.toString()

            contentContainer?.addView(title)
        }
        // Attaching the adapter here starts the selection cycle that isSelected handles.
        // createRecyclerLayout must run before getMostCriticsRate(1), because it assigns the
        // recycler and progressRv that the fetch and its handler use.
        if (!this.pageType.contains("campaign")) {

            contentContainer?.addView(createHeaderLayout(DrawableRes2.iconBestGames, "برترین بازی ها"))
            contentContainer?.addView(createSplitorLayout())


            adapterSpinner.setDropDownViewResource(Layouts.spinnerDropdownItem)
            spinner.adapter = adapterSpinner
            contentContainer?.addView(spinner)

            contentContainer?.addView(createRecyclerLayout())
            getMostCriticsRate(1)

        }

    }

    /**
     * Inflates a section header with the given icon and title. It is inflated against
     * contentContainer for layout params only and is not attached.
     */
    private fun createHeaderLayout(logoResource: Int, title: String): View {
        val v = LayoutInflater.from(context).inflate(Layouts.itemHeader, contentContainer, false)
        (v.findViewById<View>(Ids.title) as TextViewIranYekan).text = title
        (v.findViewById<View>(Ids.icon) as ImageView).setImageResource(logoResource)
        return v
    }

    /**
     * Reassigns the recycler and progressRv fields on every build, so after a refresh they point
     * to the newest section. The shared mostCriticsRateAdapter keeps its items across rebuilds
     * until the next response replaces them.
     */
    private fun createRecyclerLayout(): View {
        val view = LayoutInflater.from(context).inflate(Layouts.itemRecycler, contentContainer, false)
        recycler = view.findViewById(Ids.recycler)
        recycler.layoutManager = LinearLayoutManager(context)
        recycler.adapter = mostCriticsRateAdapter
        progressRv = view.findViewById(Ids.progressRv)
        return view

    }

    private fun createSplitorLayout(): View {
        return LayoutInflater.from(context).inflate(Layouts.itemSplitor, contentContainer, false)
    }


    /**
     * Each category adds its own block, with a title, a horizontal list of its items and a
     * read-more link, followed by a splitter. For example, three categories add six views, and
     * removing the last child leaves five. This works because the loop runs on the main thread, so
     * nothing else is appended between the loop and the removal.
     */
    private fun showCats(output: VodCategoryOutput) {
        if (!isVisible) {
            return
        }

        for (vod in output.items) {
            var item: View = LayoutInflater.from(context).inflate(Layouts.itemCategory, null) as ViewGroup
            val title = item.findViewById<View>(Ids.title) as TextView
            val recycler = item.findViewById<View>(Ids.recycler) as RecyclerView

            title.text = vod.getInsideCategory().getName()

            val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            recycler.layoutManager = layoutManager
            // the rows hold Vod items, which ContentAdapter shows (AdapterContentHorizontal takes page contents)
            recycler.adapter = ContentAdapter(activity, null, 0).apply { addItems(vod.getItems()); onPageLoaded(vod.getItems().size) }

            val readMore = item.findViewById<View>(Ids.readMore) as TextViewIranYekan
            readMore.setOnClickListener {
                // Opens the full category using its id and name, with "vod" as the content type.
                OpenHelper.openCategoryForResult(activity, vod.getInsideCategory().getId(), vod.getInsideCategory().getName(), "vod")
            }

            contentContainer?.addView(item)
            item = LayoutInflater.from(context).inflate(Layouts.itemSplitor, contentContainer, false)
            contentContainer?.addView(item)

        }

        // drop the splitter after the last category
        if (contentContainer != null && output.items.isNotEmpty()) {
            contentContainer!!.removeViewAt(contentContainer!!.childCount - 1)
        }
    }

    /**
     * Requests the schedule right after the categories are drawn. onResponse also starts the
     * best-users request for this same body, so both are in flight together and their sections
     * appear in arrival order.
     */
    private fun handleCafePlayResponse(vodCategoryOutput: VodCategoryOutput) {
        showCats(vodCategoryOutput)
        getCafePlayEpg()
    }

    /**
     * Builds one row per schedule entry, with the same odd/even background rule as the best-users
     * table. An empty response adds nothing.
     */
    private fun handleCafePlayEpgResponse(cafeEpgOutput: CafeEpgOutput) {
        if (!isVisible) {
            return
        }

        for (i in cafeEpgOutput.response.indices) {
            val view = LayoutInflater.from(context).inflate(Layouts.itemEpg, null) as ViewGroup
            var backgroundColor = Color.WHITE
            if (Math.abs(i % 2) != 0)
                backgroundColor = context!!.resources.getColor(ColorRes.alternateRow)

            view.setBackgroundColor(backgroundColor)
            val day = view.findViewById<View>(Ids.day) as TextViewIranYekan
            val date = view.findViewById<View>(Ids.date) as TextViewIranYekan
            val time = view.findViewById<View>(Ids.time) as TextViewIranYekan
            val type = view.findViewById<View>(Ids.type) as TextViewIranYekan


            day.text = cafeEpgOutput.response[i].day
            date.text = cafeEpgOutput.response[i].date
            time.text = cafeEpgOutput.response[i].time
            type.text = cafeEpgOutput.response[i].type

            contentContainer?.addView(view)
        }
    }


    /**
     * Shows the server's message and then reloads the whole page. The polls are rebuilt from a
     * fresh fetch rather than updated in place.
     */
    private fun handleAddPollResponse(addPollOutput: AddPollOutput) {
        if (!isVisible) {
            return
        }

        addPollOutput.response.isStatus
        Toast.makeText(context, addPollOutput.message, Toast.LENGTH_LONG).show()
        refreshfragment()
    }

    /**
     * Rebuilds the poll layout from scratch: a header, a splitter, then each question. A poll the
     * user has not taken shows radio answers and a submit button. A poll with pollParticipation
     * set shows a bar chart of results instead. With an empty response the layout is filled but
     * never attached.
     */
    private fun handlePollsResponse(pollsOutput: PollsOutput) {

        if (!isVisible) {
            return
        }

            mostCritictsRateLinear?.removeAllViews()
            mostCritictsRateLinear?.addView(createHeaderLayout(DrawableRes2.iconPoll, "نظرسنجی"))
            mostCritictsRateLinear?.addView(createSplitorLayout())
            if (pollsOutput.response.size > 0) {
                for (j in pollsOutput.response.indices) {
                    if (mostCritictsRateLinear != null) {
                        mostCritictsRateLinear!!.addView(createTextView(pollsOutput.response[j].pollQuestion))
                    }
                    if (!pollsOutput.response[j].pollParticipation) {
                        val answers = pollsOutput.response[j].pollAnswer
                        val radioGroup = createRadioGroup(answers)
                        if (mostCritictsRateLinear != null) {
                            mostCritictsRateLinear!!.addView(radioGroup)
                        }
                        val button = createButton()
                        // Voting needs a logged-in user; otherwise the login dialog opens. A
                        // checkedRadioButtonId of -1 means no answer is picked, and a toast asks
                        // for one.
                        button.setOnClickListener {
                            if (BaseActivity.isLoginUser(context)) {
                                val selectId = radioGroup.checkedRadioButtonId

                                if (selectId != -1) {
                                    val radio = radioGroup.findViewById<RadioButton>(selectId)
                                    // The checked button's text is matched against each answer
                                    // text to find the answerId to send. Answers that share a text
                                    // would each send a vote.
                                    val pollId = radio.text.toString()

                                    for (i in pollsOutput.response[j].pollAnswer.indices) {
                                        if (pollsOutput.response[j].pollAnswer[i].answer == pollId) {
                                            addPoll(pollsOutput.response[j].pollId, pollsOutput.response[j].pollAnswer[i].answerId)
                                        }
                                    }
                                    // The page reloads in handleAddPollResponse, once the vote
                                    // result arrives.

                                } else {
                                    Toast.makeText(context, "یکی از گزینه ها را انتخاب کنید", Toast.LENGTH_LONG).show()

                                }
                            } else {
                                SystemHelper.showLoginDialog(context as BaseActivity<*>)
                            }
                        }

                        if (mostCritictsRateLinear != null) {
                            mostCritictsRateLinear!!.addView(button)
                        }
                    } else {
                        val answers = pollsOutput.response[j].pollAnswer
                        val barChart = createChart(answers)
                        if (mostCritictsRateLinear != null) {
                            mostCritictsRateLinear!!.addView(barChart)
                        }
                        if (mostCritictsRateLinear != null) {
                            mostCritictsRateLinear!!.addView(createSplitorLayout())
                        }
                    }

                }
                // A View can have only one parent, and addView throws IllegalStateException if it
                // already has one. The layout is therefore detached before it is added again.
                if (mostCritictsRateLinear?.parent != null) {
                    (mostCritictsRateLinear?.parent as ViewGroup).removeView(mostCritictsRateLinear)
                }
                contentContainer?.addView(mostCritictsRateLinear)
            }
    }

    private fun createTextView(text: String): TextViewIranYekan {
        val questionTv = TextViewIranYekan(context)
        questionTv.text = text
        return questionTv
    }

    /**
     * Creates one radio button per answer, in order, with id index + 100. For example, the third
     * answer gets id 102. The submit handler finds the checked button by this id but matches the
     * vote by the button's text.
     */
    private fun createRadioGroup(items: ArrayList<PollAnswer>): RadioGroup {
        val answers = arrayOfNulls<RadioButton>(items.size)


        val radioGroup = RadioGroup(context)
        radioGroup.orientation = RadioGroup.VERTICAL
        radioGroup.gravity = 66
        for (i in items.indices) {
            answers[i] = RadioButton(context)
            answers[i]?.setText(items[i].answer)
            answers[i]?.setId(i+100)
            radioGroup.addView(answers[i])
        }

        return radioGroup


    }

    /**
     * Returns the result chart built by setSkillGraph.
     */
    private fun createChart(answers: ArrayList<PollAnswer>): BarChart {
        return setSkillGraph(answers)
    }

    private fun createButton(): Button {
        val button = CustomButton(context)
        button.text = "ثبت"
        return button
    }

    /**
     * Builds a three-column row in the table-header style, filled with the given texts.
     */
    private fun getThreeColumnsLayout(columnOne: String, columnTwo: String, columnThree: String): View {
        val itemView = LayoutInflater.from(context).inflate(Layouts.itemThreeColumns, null) as ViewGroup
        val number = itemView.findViewById<View>(Ids.rank) as TextViewIranYekan
        val name = itemView.findViewById<View>(Ids.name) as TextViewIranYekan
        val totalNumber = itemView.findViewById<View>(Ids.score) as TextViewIranYekan
        itemView.background = ContextCompat.getDrawable(context!!, DrawableRes2.tableHeaderBackground)

        number.text = columnOne
        name.text = columnTwo
        totalNumber.text = columnThree

        return itemView

    }

    /**
     * Reads the status code from the error body. Code 1030 deletes the stored token and session
     * files, shows a toast and starts LoginActivity with NEW_TASK and CLEAR_TASK so the current
     * task is cleared. Code 2000 only shows a toast. activity!! throws if the fragment is already
     * detached.
     */
    private fun checkResponseError(response: Response<*>?) {
        if (response == null) {
            return
        }

        val errorOutput = ErrorParser.parseError(response)


        when (errorOutput.statusCode) {
            1030 -> {
                run {
                    SecureStorage.deleteTokenFile(activity!!)
                    SecureStorage.deleteSessionFile(activity!!)

                    Toast.makeText(context, "کاربر غیرفعال شده است", Toast.LENGTH_SHORT).show()
                    val loginIntent = Intent(activity, LoginActivity::class.java)
                    loginIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    startActivity(loginIntent)


                }
            }
            2000 -> {
                run { Toast.makeText(activity, "فیلترشکن خود را خاموش کرده و دوباره امتحان کنید", Toast.LENGTH_SHORT).show() }
            }
            else -> {
            }

        }
    }


    /**
     * Shared by every request made here. A missing or unsuccessful response goes through
     * checkResponseError and then errorHandle. A successful body must be a BaseOutput with
     * statusCode 200. It is then matched against each model type in separate if checks, and two of
     * the matches also start the next request. Any other body goes to errorHandle. In every case
     * the loader and the refresh indicator are turned off at the end.
     */
    override fun onResponse(call: Call<Any>?, response: Response<Any>?) {
        if (response == null || !response.isSuccessful()) {
            checkResponseError(response)
            errorHandle(call)
        } else {
            if (response.body() is BaseOutput) {
                if ((response.body() as BaseOutput).statusCode == 200) {
                    if (response.body() is VodCategoryOutput) {
                        handleCafePlayResponse(response.body() as VodCategoryOutput)
                        getBestUsers()
                    }
                    if (response.body() is CafeEpgOutput) {
                        handleCafePlayEpgResponse(response.body() as CafeEpgOutput)
                    }
                    if (response.body() is BestUserOutput) {
                        handleBestUsersResponse(response.body() as BestUserOutput)
                        getPolls()
                    }

                    if (response.body() is MostCriticsRateOutput) {
                        handleMostCriticsRateResponse(response.body() as MostCriticsRateOutput)
                    }

                    if (response.body() is PollsOutput) {
                        handlePollsResponse(response.body() as PollsOutput)
                    }
                    if (response.body() is AddPollOutput) {
                        handleAddPollResponse(response.body() as AddPollOutput)
                    }

                } else {
                    errorHandle(call)
                }
            } else {
                errorHandle(call)
            }
        }
        if (loadingProgress != null) {
            loadingProgress!!.visibility = View.GONE
        }
        if (refreshLayout != null) {
            refreshLayout!!.isRefreshing = false
        }

    }

    /**
     * Network or parsing failures go to the same error path, and the loading indicators are turned
     * off.
     */
    override fun onFailure(call: Call<Any>?, t: Throwable?) {
        errorHandle(call)

        if (loadingProgress != null) {
            loadingProgress!!.visibility = View.GONE
        }
        if (refreshLayout != null) {
            refreshLayout!!.isRefreshing = false
        }

    }

    /**
     * When a call is present it is passed to errorHandler.bind. callApiAgain later receives a
     * source and casts it to a Call, so the failed request can be sent again. Without a call the
     * error view is only shown.
     */
    private fun errorHandle(o: Any?) {
        if (loadingProgress != null) {
            loadingProgress!!.visibility = View.GONE
        }
        if (o != null) {
            if (errorHandler != null) {
                errorHandler!!.bind(o)
            }
        } else {
            if (errorHandler != null) {
                errorHandler!!.show()
            }
        }


    }

    /**
     * A Retrofit Call can be executed only once, so clone makes a fresh copy of the same request
     * and sends it back to this callback. If the source is null or not a Call, the cast throws and
     * the whole page is reloaded instead.
     */
    override fun callApiAgain(source: Any?) {

        try {
            if (loadingProgress != null) {
                loadingProgress!!.visibility = View.VISIBLE
            }


            (source as Call<Any>).clone().enqueue(this)
        } catch (ex: Exception) {
            showSlide()
            resetView()
            callCafePlayApi()
        }

    }

    /**
     * Loading starts only after the view exists, because the handlers append to contentContainer.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        callCafePlayApi()

    }

    /**
     * Pull-to-refresh runs the same steps as refreshfragment. onResponse or onFailure turns the
     * indicator off.
     */
    override fun onRefresh() {
        showSlide()
        resetView()
        callCafePlayApi()
    }

    /**
     * Sizes the slideshow container to a fixed aspect ratio and installs a new promotion fragment.
     * The height is the screen width divided by 1.75, so a 1080 px wide screen gives 617 px. The
     * two branches differ only in the promotionType they pass.
     */
    private fun showSlide() {

        if (pageType.contains("coffeplay")) {


            val displaymetrics = DisplayMetrics()
            activity?.windowManager?.defaultDisplay?.getMetrics(displaymetrics)
            val height = (displaymetrics.widthPixels / 1.75f).toInt()

            slideshowContainer?.layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height)

            slideShowFragment = MainPromotionVodFragment()
            val bundle = Bundle()
            bundle.putString("promotionType", "coffeplay")
            (slideShowFragment as MainPromotionVodFragment).arguments = bundle
            (slideShowFragment as MainPromotionVodFragment).setCommunicator(this)

            // A child fragment transaction needs the fragment to be attached. When it is not, the
            // container is still resized but no fragment is installed.
            if (!isAdded) return
            // Each call replaces the promotion fragment in the container, tagged with its
            // class name.
            childFragmentManager.beginTransaction().replace(Ids.slideshowContainer, (slideShowFragment as MainPromotionVodFragment), if (slideShowFragment != null) slideShowFragment!!.javaClass.simpleName else null).commit()

        } else {

            val displaymetrics = DisplayMetrics()
            activity?.windowManager?.defaultDisplay?.getMetrics(displaymetrics)
            val height = (displaymetrics.widthPixels / 1.75f).toInt()

            slideshowContainer?.layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height)

            slideShowFragment = MainPromotionVodFragment()
            val bundle = Bundle()
            bundle.putString("promotionType", "campaign")
            (slideShowFragment as MainPromotionVodFragment).arguments = bundle
            (slideShowFragment as MainPromotionVodFragment).setCommunicator(this)

            if (!isAdded) return
            childFragmentManager.beginTransaction().replace(Ids.slideshowContainer, (slideShowFragment as MainPromotionVodFragment), if (slideShowFragment != null) slideShowFragment!!.javaClass.simpleName else null).commit()

        }
    }

    /**
     * Reacts only to the error command from the promotion fragment. The sender name and the
     * command are compared without regard to case, and all other commands are ignored.
     */
    override fun sendCommand(from: String?, command: String?, dataObject: Any?) {
        // A failing promotion fragment reports back here, and the error view offers a retry.
        if (from.equals(MainPromotionVodFragment::class.java.simpleName, ignoreCase = true) && command.equals("COMMAND_CALL_API_ERROR", ignoreCase = true)) {
            errorHandler?.showErrorMessage(null)
        }

    }

    /**
     * Public entry for a full reload. It replaces the slideshow, clears the sections and restarts
     * the request chain.
     */
    fun refreshfragment() {
        showSlide()
        resetView()
        callCafePlayApi()
    }

    /**
     * Maps an x value to a label by cutting it to an Int. Bars sit at x equal to their answer
     * index, so 2.0 gives labels[2].
     */
    class LabelValueFormatter(private val labels: Array<String>) : IAxisValueFormatter {

        override fun getFormattedValue(value: Float, axis: AxisBase): String {
            return labels[value.toInt()]
        }
    }

    /**
     * The pattern groups digits in threes and shows no fraction digits. DecimalFormat rounds
     * half-even by default, so 33.33 becomes "33 %" and 66.67 becomes "67 %".
     */
    class PercentValueFormatter : IValueFormatter {
        private val formatter: DecimalFormat

        init {
            formatter = DecimalFormat("###,###,###")
        }

        override fun getFormattedValue(value: Float, entry: Entry, dataSetIndex: Int, viewPortHandler: ViewPortHandler): String {


            return formatter.format(value) + " %"
        }
    }

    /**
     * Each answer becomes its own data set with one bar at x = index. The bar's height is its
     * share of the total in percent. For example, results 1 and 3 give a sum of 4 and bars of 25
     * and 75. When the sum is 0, every bar is 0, so nothing is divided. The chart is 100 px tall
     * per answer.
     */
    private fun setSkillGraph(answers: ArrayList<PollAnswer>): BarChart {
        val mChart = BarChart(AppController.getAppContext())
        mChart.layoutParams = ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, answers.size * 100)


        var sum = 0
        for (j in answers.indices) {
            sum += answers[j].pollResult.toInt()
        }
        val valueSet = ArrayList<IBarDataSet>()


        for (i in answers.indices) {
            val values = ArrayList<BarEntry>()
            if (sum == 0)
                values.add(BarEntry(i.toFloat(), 0f))
            else
                values.add(BarEntry(i.toFloat(), answers[i].pollResult.toInt() / sum.toFloat()*100))

            val set1 = BarDataSet(values, answers[i].answer)

            set1.setColors(randomColor)
            set1.valueFormatter = PercentValueFormatter()
            set1.valueTextSize = 10f
            valueSet.add(set1)
        }

        mChart.setDrawBarShadow(false)
        val description = Description()
        description.text = ""
        mChart.description = description
        mChart.legend.isEnabled = false
        mChart.setPinchZoom(false)

        mChart.setDrawValueAboveBar(false)

        mChart.animateXY(2500, 2500)
        mChart.animateXY(2500, 2500)
        mChart.setClipToPadding(false)

        mChart.setTouchEnabled(false)
        mChart.setBackgroundColor(Color.WHITE)
        val xAxis = mChart.xAxis
        xAxis.setDrawGridLines(false)
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setEnabled(true)
        xAxis.setDrawLabels(false)
        xAxis.textColor = Color.BLACK
        val leftAxis = mChart.axisLeft
        // With the axis fixed at 0..100, bar heights read directly as percentages.
        leftAxis.axisMaximum = 100f
        leftAxis.axisMinimum = 0f




        leftAxis.setEnabled(false)

        xAxis.labelCount = answers.size
        val labels = Array(answers.size) { "" }
        for (i in answers.indices) {
            labels[i] = answers[i].answer
        }
        xAxis.valueFormatter = LabelValueFormatter(labels)


        val rightAxis = mChart.axisRight
        rightAxis.setDrawLabels(true)
        rightAxis.setDrawGridLines(false)
        rightAxis.setEnabled(false)



        val dataSets = BarData(valueSet)

        mChart.data = dataSets
        mChart.animateY(2000)
        return mChart
    }


}
