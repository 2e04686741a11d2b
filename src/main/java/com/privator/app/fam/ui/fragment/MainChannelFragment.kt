/*
 * Shows the live channel list as a horizontal strip of categories above a four-column grid of that
 * category's channels. Creating the view wires both lists, builds the error controller and starts
 * a fetch with this fragment as the Retrofit callback. A good response is cached in AppState,
 * fills the category strip and shows the selected category's channels. Failed or rejected
 * responses go to the error controller. Taps in the category adapter come back through
 * sendCommand, and pull-to-refresh and the error view's retry both start a new fetch.
 */
package com.privator.app.fam.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager

import com.privator.app.fam.Ids
import com.privator.app.fam.Layouts
import com.privator.app.fam.api.model.output.BaseOutput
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
import com.privator.app.fam.ui.custom.view.ErrorHandlerView
import com.privator.app.fam.util.CommandSender
import com.privator.app.fam.util.ErrorParser
import com.privator.app.fam.util.ErrorViewController
import com.google.android.material.tabs.TabLayout
import com.rey.material.widget.ProgressView

import app.request.ServerClock

import base.BaseFragment

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MainChannelFragment : BaseFragment(), CommandSender, ErrorViewController.ApiRetryListener,
    Callback<ChannelsOutput?>, SwipeRefreshLayout.OnRefreshListener {
    lateinit var tabLayout: TabLayout
    lateinit var viewPager: ViewPager
    private var recyclerCats: RecyclerView? = null
    internal var recyclerChannel: RecyclerView? = null
    private lateinit var catAdapter: CategoryChannelAdapter
    private lateinit var channelsAdapter: ChannelAdapter
    /**
     * Empty list given to the channel adapter when it is built; showView later replaces the grid's
     * content through setItems.
     */
    private val channelList = ArrayList<Channel>()
    internal var refreshLayout: SwipeRefreshLayout? = null
    internal var errorHandlerView: ErrorHandlerView? = null
    internal var loadingProgress: ProgressView? = null
    /**
     * Assigned in onCreateView before the first fetch starts, because every response path calls
     * it.
     */
    lateinit var errorHandler: ErrorViewController

    /**
     * Handles any response that onResponse did not accept. When the parser finds no error body,
     * the body must be present, since its status code then chooses the branch.
     */
    private fun errorDetect(response: Response<ChannelsOutput?>) {
        // An HTTP success whose body carries another status code has no error body to parse; the
        // body itself then holds the status code.
        val basicOutput: BaseOutput = ErrorParser.parseError(response) ?: response.body()!!
        // Any status code other than the two handled here only shows the error view.
        when (basicOutput.statusCode) {
            // request was refused because a VPN is active
            2000 -> {
                Toast.makeText(
                    activity,
                    "فیلترشکن خود را خاموش کرده و دوباره امتحان کنید",
                    Toast.LENGTH_SHORT
                ).show()
                errorHandler.show()
            }

            // user account has been deactivated: clear stored credentials and go back to login
            1030 -> {
                // Both stored files are removed before the login screen opens, so login starts
                // without the old credentials.
                SecureStorage.deleteTokenFile(requireActivity())
                SecureStorage.deleteSessionFile(requireActivity())

                Toast.makeText(context, "کاربر غیرفعال شده است", Toast.LENGTH_SHORT)
                    .show()
                val intent = Intent(activity, LoginActivity::class.java)
                // CLEAR_TASK with NEW_TASK ends the current task, so Back cannot return to this
                // screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
            }

            else -> errorHandler.show()
        }
    }

    /**
     * An empty list leaves the strip and the grid as they were. If the adapter reports no selected
     * category, only the strip is refreshed.
     */
    private fun showCategories(list: List<CategoryChannel>) {
        if (!list.isEmpty()) {
            catAdapter.setItems(list)
            catAdapter.notifyDataSetChanged()
            // Registers this fragment so category taps reach sendCommand.
            catAdapter.setCommandSender(this)
            val selectedChannel: CategoryChannel? = catAdapter.selectedChannel
            if (selectedChannel != null) {
                showView(selectedChannel)
            }
        }
    }

    private fun showView(channel: CategoryChannel) {
        // While the fragment is not visible, nothing changes, so a response that arrives then does
        // not update the grid.
        if (!isVisible) {
            return
        }
        catAdapter.notifyDataSetChanged()

        channelsAdapter.setItems(channel.items)

        channelsAdapter.notifyDataSetChanged()
        // Tracking errors are ignored so they cannot stop the grid from showing.
        try {
            PlayerTracker.trackScreen("live")
        } catch (e: Exception) {
        }
    }

    /**
     * Shows the spinner. The result comes back to onResponse or onFailure, and both of them hide
     * it and stop the refresh indicator. The view must already exist, because loadingProgress is
     * dereferenced with !!.
     */
    fun callApi() {
        loadingProgress!!.visibility = View.VISIBLE
        val apiService = AppController.getEncryptedRestApiService()
        apiService.fetchLive(this)
    }

    /**
     * The retry parameters are ignored, and every retry is a fresh fetch.
     */
    override fun callApiAgain(params: Any?) {
        callApi()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(Layouts.fragment_main_channel, container, false)
        refreshLayout = view.findViewById<View>(Ids.refresh_layout) as SwipeRefreshLayout
        loadingProgress = view.findViewById<View>(Ids.loading_progress) as ProgressView
        errorHandlerView = view.findViewById<View>(Ids.error_handler_view) as ErrorHandlerView
        recyclerCats = view.findViewById<View>(Ids.recycler_cats) as RecyclerView
        recyclerChannel = view.findViewById<View>(Ids.recycler_channel) as RecyclerView

        recyclerCats?.setLayoutManager(LinearLayoutManager(context, RecyclerView.HORIZONTAL, false))
        catAdapter = CategoryChannelAdapter(context)
        recyclerCats?.setAdapter(catAdapter)

        recyclerChannel!!.setHasFixedSize(true)
        recyclerChannel!!.setLayoutManager(GridLayoutManager(context, 4))
        channelsAdapter = ChannelAdapter(context, channelList)
        recyclerChannel?.setAdapter(channelsAdapter)

        // If reading the token throws, the error is ignored and the controller gets this initial
        // value instead.
        var token = ""
        try {
            token = SecureStorage.readToken(context)
        } catch (e: Exception) {
        }

        errorHandler = ErrorViewController(errorHandlerView, this, token)
        refreshLayout?.setOnRefreshListener(this)
        // Called last, so that errorHandler and both adapters are set before any callback can run.
        callApi()
        return view
    }

    override fun onFailure(call: Call<ChannelsOutput?>?, t: Throwable?) {
        errorHandler.show()
        loadingProgress?.visibility = View.GONE
        refreshLayout?.isRefreshing = false
    }

    override fun onRefresh() {
        callApi()
    }

    override fun onResponse(call: Call<ChannelsOutput?>?, response: Response<ChannelsOutput?>?) {
        val channelsOutput = response!!.body()
        // All three checks must pass. For example, HTTP 200 with status code 1030 in the body goes
        // to errorDetect.
        if (response.isSuccessful && channelsOutput != null && channelsOutput.statusCode == 200) {
            // Cached together with the server time. sendCommand resolves category positions
            // against this copy.
            AppState.channels = channelsOutput
            AppState.channelsTime = ServerClock.getServerTime()
            val list = channelsOutput.items
            showCategories(list)

            errorHandler.hide()
        } else {
            errorDetect(response)
        }
        // Runs after either branch, so the spinner and the refresh indicator always end after a
        // response.
        loadingProgress?.visibility = View.GONE
        refreshLayout?.isRefreshing = false
    }

    override fun sendCommand(command: String?, position: String?, data: Any?) {
        // The position string is parsed as an index into the last cached response, so it must be
        // numeric and in range. The command and data arguments are ignored.
        val catChannel: CategoryChannel = AppState.channels.items[position!!.toInt()]
        showView(catChannel)
    }

}
