/*
 * Shows a paged list of the user's orders fetched from an encrypted REST service and loads the
 * next page when the list is scrolled to its end. onViewCreated requests the first page and
 * installs the scroll listener. onResponse merges each page into the shared items list, which both
 * the adapter and sendCommand index by position. The isLoading, currentPage and allPage fields
 * gate the scroll listener so that only one page request is in flight at a time. A cancel command
 * reloads from page one on success, while a payment command opens the order's link with an
 * ACTION_VIEW intent.
 */
package com.privator.app.fam.ui.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.privator.app.fam.Ids
import com.privator.app.fam.Layouts
import com.privator.app.fam.api.model.orderHistory.OrderHistoryOutput
import com.privator.app.fam.api.model.orderHistory.OrderModel
import com.privator.app.fam.api.model.output.BaseOutput
import com.privator.app.fam.api.model.output.PossiblePaymantOutPut
import com.privator.app.fam.api.model.output.PossiblePayment
import com.privator.app.fam.app.AppController
import com.privator.app.fam.ui.adapter.OrderHistoryAdapter
import com.privator.app.fam.util.AppToast
import com.privator.app.fam.util.CommandSender
import com.privator.app.fam.util.SystemHelper
import com.google.gson.Gson
import com.google.gson.JsonElement
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class OrderHistoryActivity : BaseUiActivity(), Callback<JsonElement>, CommandSender {

    private val orderListAdapter = OrderHistoryAdapter(this)
    private var txtSearchLoading: TextView? = null
    lateinit var orderList: RecyclerView
    /**
     * Orders from every page loaded so far; cleared only when a page-1 result arrives, and
     * sendCommand's position string indexes into it.
     */
    private val items = ArrayList<OrderModel>()
    /**
     * Total page count from the last successful response; it stays 0 until then, so the scroll
     * listener cannot request more pages before the first load.
     */
    private var allPage = 0
    private lateinit var mLayoutManager: LinearLayoutManager
    /**
     * Page last requested; onResponse compares it with 1 to decide whether to clear items before
     * adding.
     */
    private var pageNumber = 1
    /**
     * Page the server reports it returned; the next scroll-triggered request asks for currentPage
     * + 1.
     */
    private var currentPage = 1
    /**
     * True from the moment a request is sent until onResponse or onFailure runs, which blocks
     * further scroll-triggered requests.
     */
    private var isLoading = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(Layouts.activity_order_history)
        orderList = findViewById<View>(Ids.order_list) as RecyclerView
        mLayoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        orderList.layoutManager = mLayoutManager
        orderList.adapter = orderListAdapter
        txtSearchLoading = findViewById<View>(Ids.txt_search_loading) as TextView
    }

    /**
     * Requests one page with this activity as the callback, so the result arrives in onResponse or
     * onFailure below.
     */
    private fun getPaymentHistory(page: Int) {
        hideErrorView()
        isLoading = true
        txtSearchLoading?.visibility = View.VISIBLE
        AppController.getEncryptedRestApiService().fetchPaymentHistory(this, page)
    }


    /**
     * Repeats the request for pageNumber, which after a failed next-page load still holds the page
     * that failed.
     */
    override fun callApiAgain(task: Any?) {
        getPaymentHistory(pageNumber)
    }

    override fun onViewCreated() {
        super.onViewCreated()
        getPaymentHistory(pageNumber)
        orderList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Only downward scrolls can reach the end of the list, so upward scrolls are
                // ignored.
                if (dy > 0) {
                    if (allPage > currentPage && !isLoading) {
                        val visibleItemCount = mLayoutManager.childCount
                        val totalItemCount = mLayoutManager.itemCount
                        val pastVisibleItems = mLayoutManager.findFirstVisibleItemPosition()
                        // End-of-list test: with 20 items, the first visible at position 15 and 5
                        // children, 15 + 5 >= 20 triggers a load of page currentPage + 1.
                        if (pastVisibleItems + visibleItemCount >= totalItemCount) {
                            "End of Pagetotal Items :$totalItemCount" + "visible Items" + visibleItemCount
                            pageNumber = currentPage + 1
                            getPaymentHistory(pageNumber)
                        }
                    }
                }
            }
        })
    }

    /**
     * Clears the loading flag so a later scroll or retry can send again, and swaps the loading
     * text for the error view.
     */
    override fun onFailure(call: Call<JsonElement>?, t: Throwable?) {
        isLoading = false
        txtSearchLoading?.visibility = View.GONE
        t!!.message
        hideProgressLoading()
        showErrorView()
    }

    /**
     * Both the HTTP code and the statusCode inside the parsed body must be 200 before the page is
     * merged into items.
     */
    override fun onResponse(call: Call<JsonElement>?, response: Response<JsonElement>?) {
        isLoading = false
        hideErrorView()
        if (response!!.code() == 200) {
            try {
                val gson = Gson()

                val output = gson.fromJson(response.body(), OrderHistoryOutput::class.java)
                if (output.statusCode == 200) {
                    // Server pagination replaces the local counters, so the next scroll asks for
                    // the page after the one actually returned.
                    allPage = output.output.pagination.pageCount
                    currentPage = output.output.pagination.currentPage
                    // A page-1 result, from the first load or a reload after a cancel, replaces
                    // the list; later pages are appended.
                    if (pageNumber == 1)
                        items.clear()
                    for (i in 0..output.output.items.size - 1) {
                        items.add(output.output.items[i])
                    }
                    orderListAdapter.setOrders(items)
                    orderListAdapter.notifyDataSetChanged()
                    orderListAdapter.setListener(this)
                } else {
                    showErrorView()
                    AppToast.makeText(baseContext, output.message, Toast.LENGTH_LONG).show()
                }
            } catch (ex: Exception) {
                // Reached when parsing the body or reading its nested output throws.
                showErrorView()
            }
        } else {
            showErrorView()
            AppToast.makeText(baseContext, response.message(), Toast.LENGTH_LONG).show()
        }
        // The loading text is hidden for every received response, whatever its outcome.
        txtSearchLoading?.visibility = View.GONE
    }

    /**
     * Asks the service whether the order can still be paid. If so it opens the link; otherwise it
     * shows the server's message as a toast.
     */
    private fun isPossiblePayment(orderId: String, link: String) {
        AppController.getEncryptedRestApiService().possiblePayment("01", orderId, object : Callback<PossiblePaymantOutPut> {
            override fun onFailure(call: Call<PossiblePaymantOutPut>?, t: Throwable?) {
                t!!.message
            }

            override fun onResponse(call: Call<PossiblePaymantOutPut>?, response: Response<PossiblePaymantOutPut>?) {
                if (response!!.isSuccessful) {
                    val output = response.body()
                    val result: PossiblePayment? = output?.response
                    if (result!!.isPossible) {
                        try {
                            val i = Intent(Intent.ACTION_VIEW)
                            i.data = Uri.parse(link)
                            startActivity(i)
                        } catch (ex: Throwable) {
                        }

                    } else {
                        if (!response.body()!!.response.isPossible)
                            Toast.makeText(baseContext, response.body()!!.response.message, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        })
    }

    /**
     * Handles row actions from the adapter. The position arrives as a string and is parsed into an
     * index into items, so it must match the list the adapter was given.
     */
    override fun sendCommand(command: String?, position: String?, extraData: Any?) {
        if ("cancel" == command) {
            showLoading()
            // The cancel request runs with the loading dialog shown, and both of its callbacks
            // dismiss it.
            AppController.getEncryptedRestApiService().cancelInvoice(items[position!!.toInt()].orderId, object : Callback<JsonElement> {
                override fun onFailure(call: Call<JsonElement>?, t: Throwable?) {
                    dismissLoading()
                    val message: String
                    // The failure text depends on connectivity: one message when the device
                    // reports a connection, another when it does not.
                    if (SystemHelper.isConnected()) {
                        message = "\u0633\u0627\u0645\u0627\u0646\u0647 \u062f\u0631 \u062f\u0633\u062a\u0631\u0633 \u0646\u06cc\u0633\u062a. \u0644\u0637\u0641\u0627 \u0628\u0639\u062f \u0627\u0632 \u0627\u0637\u0645\u06cc\u0646\u0627\u0646 \u0627\u0632 \u0627\u062a\u0635\u0627\u0644 \u0628\u0647 \u0634\u0628\u06a9\u0647\u060c \u062f\u0631 \u0635\u0648\u062a \u0628\u0631\u0648\u0632 \u0645\u062c\u062f\u062f \u0645\u0634\u06a9\u0644\u060c \u0628\u0627 \u0634\u0645\u0627\u0631\u0647 021_5550 \u062a\u0645\u0627\u0633 \u0628\u06af\u06cc\u0631\u06cc\u062f"
                    } else {
                        message = "\u0639\u062f\u0645 \u062f\u0633\u062a\u0631\u0633\u06cc \u0628\u0647 \u0627\u06cc\u0646\u062a\u0631\u0646\u062a"
                    }
                    Toast.makeText(baseContext, message, Toast.LENGTH_LONG).show()
                }

                override fun onResponse(call: Call<JsonElement>?, response: Response<JsonElement>?) {
                    val gson = Gson()
                    val output = gson.fromJson(response!!.body(), BaseOutput::class.java)
                    // A successful cancel reloads from page 1, which makes onResponse clear items
                    // before refilling them.
                    if (output != null && output.statusCode == 200) {
                        pageNumber = 1
                        getPaymentHistory(pageNumber)
                    }
                    // Falls back to the HTTP status message when the body could not be parsed into
                    // BaseOutput.
                    AppToast.makeText(baseContext, output?.message ?: response.message(), Toast.LENGTH_LONG).show()
                    dismissLoading()

                }

            })
        } else if ("payment" == command) {
            // Any failure to open the link, such as no app handling the URI, is caught and
            // ignored.
            try {
                val i = Intent(Intent.ACTION_VIEW)
                i.data = Uri.parse(items[position!!.toInt()].androidLink)
                startActivity(i)
            } catch (ex: Throwable) {
            }
        }
    }
}
