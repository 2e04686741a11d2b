/*
 * Loads the live channel catalog, grouped into categories, and shows the categories as a
 * horizontal strip above a four-column grid of the chosen category's channels. callApi starts the
 * request with this activity as the callback, and onCreate, swipe-to-refresh and the error view's
 * retry all lead there. A 200 response is stored in AppState together with the server time, and
 * the first category is shown. Later category taps come back through sendCommand as an index into
 * that stored response. Error statuses go through errorDetect.
 */
package com.privator.app.fam.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import app.request.ServerClock
import com.privator.app.fam.Ids
import com.privator.app.fam.Layouts
import com.privator.app.fam.api.model.output.ChannelsOutput
import com.privator.app.fam.api.model.structure.CategoryChannel
import com.privator.app.fam.api.model.structure.Channel
import com.privator.app.fam.app.AppController
import com.privator.app.fam.app.AppState
import com.privator.app.fam.app.PlayerTracker
import com.privator.app.fam.app.SecureStorage
import com.privator.app.fam.ui.activity.loginProcess.LoginActivity
import com.privator.app.fam.ui.adapter.CategoryChannelAdapter
import com.privator.app.fam.ui.adapter.ChannelAdapter
import com.privator.app.fam.util.CommandSender
import com.privator.app.fam.util.ErrorParser
import com.privator.app.fam.util.ErrorViewController
import com.google.android.material.tabs.TabLayout
import com.rey.material.widget.ProgressView
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MainChannelActivity : BaseUiActivity(), CommandSender,
    ErrorViewController.ApiRetryListener, Callback<ChannelsOutput>, SwipeRefreshLayout.OnRefreshListener,
    View.OnClickListener {

    lateinit var tabLayout: TabLayout
    lateinit var viewPager: ViewPager
    /**
     * Handed to ChannelAdapter when it is created; the channels actually shown are set later
     * through setItems in showView.
     */
    private var channelList = ArrayList<Channel>()

    private lateinit var channelsAdapter: ChannelAdapter
    private lateinit var catAdapter: CategoryChannelAdapter

    internal var refreshLayout: SwipeRefreshLayout? = null
    internal var recyclerChannel: RecyclerView? = null
    private var recyclerCats: RecyclerView? = null
    internal var loadingProgress: ProgressView? = null
    internal var back: View? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(Layouts.r)
        refreshLayout = findViewById(Ids.s4)
        loadingProgress = findViewById(Ids.a3)
        recyclerCats = findViewById(Ids.N3)
        recyclerChannel = findViewById(Ids.O3)
        back = findViewById(Ids.F4)
        back?.setOnClickListener(this)

        recyclerCats?.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        catAdapter = CategoryChannelAdapter(this)
        recyclerCats?.adapter = catAdapter

        recyclerChannel?.layoutManager = LinearLayoutManager(this)
        channelsAdapter = ChannelAdapter(this, this.channelList)
        recyclerChannel!!.setHasFixedSize(true)
        // Four columns per row.
        recyclerChannel!!.layoutManager = GridLayoutManager(this, 4)
        recyclerChannel?.adapter = channelsAdapter

        refreshLayout?.setOnRefreshListener(this)

        callApi()
    }

    override fun onClick(v: View) {
        if (v.id == Ids.F4) {
            onBackPressed()
        }
    }

    fun callApi() {
        // Stays visible until onResponse or onFailure hides it.
        loadingProgress!!.visibility = View.VISIBLE
        val service = AppController.getEncryptedRestApiService()

        // The response comes back to this activity's onResponse or onFailure.
        val call = service.fetchLive(this)
    }

    /**
     * Invoked by the error view's retry action; the data argument is not used.
     */
    override fun callApiAgain(data: Any?) {
        callApi()
    }

    private fun errorDetect(response: Response<ChannelsOutput>) {

        val output = ErrorParser.parseError(response)

        // statusCode comes from the parsed error body, not from the HTTP status.
        when (output.statusCode) {
            // The toast asks the user to turn off their VPN, and the error view is also shown.
            2000 -> {
                Toast.makeText(
                    this,
                    "فیلترشکن خود را خاموش کرده و دوباره امتحان کنید", Toast.LENGTH_SHORT
                ).show()
                errorHandler.show()
            }

            // Signs the user out: the stored token and session files are deleted, and
            // LoginActivity starts with NEW_TASK and CLEAR_TASK, which clears the back stack so
            // Back cannot return here. This branch does not show the error view.
            1030 -> {
                SecureStorage.deleteTokenFile(this)
                SecureStorage.deleteSessionFile(this)
                Toast.makeText(this, "کاربر غیرفعال شده است", Toast.LENGTH_SHORT)
                    .show()
                val intent = Intent(this, LoginActivity::class.java)
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                startActivity(intent)
            }

            else -> {
                errorHandler.show()
            }
        }
    }

    override fun onRefresh() {
        callApi()
    }

    override fun onFailure(call: Call<ChannelsOutput>, t: Throwable) {
        errorHandler.show()
        loadingProgress?.visibility = View.GONE
        refreshLayout?.isRefreshing = false
    }

    override fun onResponse(call: Call<ChannelsOutput>, response: Response<ChannelsOutput>) {

        // All three checks must pass; a successful HTTP response with a null body or any status
        // other than 200 still goes to errorDetect.
        if (response.isSuccessful && response.body() != null && response.body()!!.statusCode == 200) {
            // Cached globally with the server time; sendCommand later indexes into this stored
            // copy.
            AppState.channels = response.body()!!
            AppState.channelsTime = ServerClock.getServerTime()
            val items = response.body()!!.items
            showCategories(items)
            errorHandler.hide()
        } else {
            errorDetect(response)
        }
        // Runs after both branches so the spinner and the pull-to-refresh indicator always stop.
        loadingProgress?.visibility = View.GONE
        refreshLayout?.isRefreshing = false
    }

    private fun showCategories(list: List<CategoryChannel>) {
        // An empty list leaves both adapters unchanged, so the previous grid stays on screen.
        if (list.isNotEmpty()) {
            catAdapter.setItems(list)
            catAdapter.notifyDataSetChanged()
            // Lets category taps reach sendCommand.
            catAdapter.setCommandSender(this)
            showView(list[0])
        }
    }

    private fun showView(channel: CategoryChannel) {
        catAdapter.notifyDataSetChanged()
        channelsAdapter.setItems(channel.items)
        channelsAdapter.notifyDataSetChanged()
        // Tracking errors are swallowed so they never stop the channels from being shown.
        try {
            PlayerTracker.trackScreen("live")
        } catch (ignored: Exception) {
        }
    }

    /**
     * command must be a decimal index into AppState.channels.items; for example, "2" shows the
     * third category. A non-numeric or out-of-range command throws.
     */
    override fun sendCommand(target: String?, command: String, data: Any?) {
        val items = AppState.channels.items
        val chosenCategory = items[command.toInt()]
        showView(chosenCategory)
    }
}
