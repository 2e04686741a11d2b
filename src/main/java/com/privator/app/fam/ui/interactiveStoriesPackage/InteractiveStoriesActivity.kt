/*
 * Shows a refreshable list of interactive stories and lets a logged-in user submit a code for one
 * of them. Loading runs through loadStories. It clears the adapter, turns on the swipe indicator
 * and fetches from the encrypted API service with this activity as the Retrofit callback.
 * onResponse or onFailure then turn the indicator off. The indicator doubles as the in-flight
 * flag, so each path that ends a request must clear it before another load can start. The
 * submit-score button opens a dialog built in code, and the nested StoryCodeCallback handles the
 * reply to its submission.
 */
package com.privator.app.fam.ui.interactiveStoriesPackage

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.privator.app.fam.util.SystemHelper
import com.privator.app.fam.R
import com.privator.app.fam.api.model.interactiveModels.GetStoriesOutput
import com.privator.app.fam.api.model.interactiveModels.GetStoriesOutputResponseItems
import com.privator.app.fam.api.model.output.BaseOutput
import com.privator.app.fam.app.AppController
import com.privator.app.fam.ui.activity.BaseUiActivity
import com.privator.app.fam.ui.custom.view.edittext.EditTextIranYekan
import com.privator.app.fam.ui.custom.view.textview.TextViewIranYekan
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.appcompat.widget.AppCompatSpinner as Spinner
import com.dd.CircularProgressButton as ProgressButton
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import com.privator.app.fam.ui.helper.OpenHelper

/**
 * Acts as the Retrofit callback for the story list request itself, so the onResponse and onFailure
 * overrides below receive that list.
 */
class InteractiveStoriesActivity : BaseUiActivity(), Callback<GetStoriesOutput?> {
    private lateinit var interactiveStoriesAdapter: StoriesAdapter

    /**
     * Backing list handed to the adapter at construction; later results reach the adapter as
     * replacement lists through changeList.
     */
    private val storyItems = ArrayList<GetStoriesOutputResponseItems>()
    /**
     * Always reports RESULT_OK with an empty Intent to the caller before closing.
     */
    override fun onBackPressed() {
        setResult(Activity.RESULT_OK, Intent())
        super.onBackPressed()
    }

    /**
     * Keeps the dialog's progress button in step with a code submission: 50 while sending, 100 on
     * success, 0 on any error. The button becomes clickable again once any reply or failure
     * arrives.
     */
    private class StoryCodeCallback(
        private val button: ProgressButton,
        private val originalActivity: InteractiveStoriesActivity,
        private val dialog: AlertDialog
    ) : Callback<BaseOutput> {
        /**
         * A network failure shows a connection message and, through showToast, returns the button
         * to idle.
         */
        override fun onFailure(call: Call<BaseOutput>?, e: Throwable?) {
            showToast("عدم ارتباط با سرور")
            button.setClickable(true)
        }

        /**
         * Only an HTTP success whose body carries statusCode 200 counts as accepted and closes the
         * dialog. A body with another status shows the server's message and leaves the dialog open
         * so the user can correct the code.
         */
        override fun onResponse(call: Call<BaseOutput>, response: Response<BaseOutput>) {
            if (response.isSuccessful()) {
                val code = response.body()
                if (code != null) {
                    if (code.getStatusCode() == 200) {
                        showToast("با موفقیت ثبت شد")
                        // Runs after showToast has reset progress to 0, so the button ends at 100;
                        // swapping the two lines would leave it idle.
                        button.setProgress(100)
                        dialog.dismiss()
                    } else {
                        showToast(code.getMessage())
                        button.setProgress(0)
                    }
                } else {
                    showToast("خطا در ثبت")
                }
            } else {
                showToast("پاسخ معتبری از سرور دریافت نشد")
            }

            button.setClickable(true)
        }

        // Resets the button progress before showing the message
        fun showToast(str: String) {
            button.setProgress(0)
            Toast.makeText(originalActivity, str, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Retries through the same load path used by pull-to-refresh and resume.
     */
    override fun callApiAgain(anything: Any?) {
        loadStories()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_interactive_stories)
        val interActiveStoriesRecyclerView =

            findViewById<RecyclerView>(R.id.interactiveStoriesRecyclerView)
        interActiveStoriesRecyclerView?.itemAnimator = DefaultItemAnimator()
        interActiveStoriesRecyclerView?.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        interActiveStoriesRecyclerView?.setHasFixedSize(true)

        // Both row actions require a logged-in user. When isLoginUser_showLoginDialogIfNeeded
        // returns false, the navigation is skipped.
        interactiveStoriesAdapter = StoriesAdapter(
            this, storyItems,
            object : StoriesAdapter.Listener {
                override fun onSeeTreeClick(storyItem: GetStoriesOutputResponseItems) {
                    if (isLoginUser_showLoginDialogIfNeeded()) {
                        InterActiveTreeActivity.Companion.startTreeActivity(
                            this@InteractiveStoriesActivity, storyItem
                        )
                    }
                }

                override fun openEpisodeDetail(storyId: Int) {
                    if (isLoginUser_showLoginDialogIfNeeded()) {
                        OpenHelper.openContentDetails(
                            this@InteractiveStoriesActivity, storyId, OpenHelper.BaseContentType.InterActive
                        )
                    }
                }
            }
        )
        findViewById<RecyclerView>(R.id.interactiveStoriesRecyclerView)?.adapter = interactiveStoriesAdapter
        val interactiveStoriesSwipeRefreshLayout =
            findViewById<SwipeRefreshLayout>(R.id.interactiveStoriesSwipeRefreshLayout)
        interactiveStoriesSwipeRefreshLayout.setOnRefreshListener {
            // The swipe gesture has already turned the indicator on, and loadStories treats a
            // showing indicator as a request in flight. It must be cleared first or the pull would
            // load nothing; loadStories then turns it back on.
            hideRefreshing()
            loadStories()
        }

        // The button stays hidden until a load returns at least one story, so the picker always
        // has real entries.
        val submitScoreBtn = findViewById<TextViewIranYekan>(R.id.submitScoreBtn)
        submitScoreBtn.setOnClickListener(View.OnClickListener { view: View? ->
            showStoryPickerDialog()
        })
    }

    private fun hideRefreshing() {
        val interactiveStoriesSwipeRefreshLayout =
            findViewById<SwipeRefreshLayout>(R.id.interactiveStoriesSwipeRefreshLayout)

        if (interactiveStoriesSwipeRefreshLayout != null && interactiveStoriesSwipeRefreshLayout.isRefreshing()) {
            interactiveStoriesSwipeRefreshLayout.setRefreshing(false)
        }
    }

    /**
     * showErrorView is overridden below to clear the indicator, so a failed request does not block
     * later loads.
     */
    override fun onFailure(call: Call<GetStoriesOutput?>, t: Throwable) {
        showErrorView()
    }

    override fun onResponse(call: Call<GetStoriesOutput?>, response: Response<GetStoriesOutput?>) {
        // Clears the indicator before anything else so the next load is never blocked, whatever
        // the outcome.
        hideRefreshing()
        if (response.isSuccessful()) {
            val output = response.body()
            if (output != null && output.getStatusCode() == 200) {
                // Passes a fresh copy of the response items, so the adapter never holds the
                // response's own list.
                interactiveStoriesAdapter.changeList(ArrayList(output.getResponseItems()))
                // An empty result keeps the submit button hidden, as loadStories left it, since
                // the picker would hold only its prompt.
                if (interactiveStoriesAdapter.storyList.size > 0) {
                    val submitScoreBtn = findViewById<TextViewIranYekan>(R.id.submitScoreBtn)
                    if (submitScoreBtn == null) {
                        return
                    }
                    submitScoreBtn.visibility = View.VISIBLE
                }
            } else {
                // A failed status with a message shows that message. Without a message, and for
                // HTTP errors, the generic error view is shown instead.
                if (response.body()?.getMessage() != null) {
                    errorHandler.showErrorMessage(response.body()?.getMessage())
                } else {
                    showErrorView()
                }
            }
        } else {
            showErrorView()
        }
    }

    /**
     * Runs after onCreate and on every return to the screen, so the list is fetched again each
     * time it becomes visible.
     */
    override fun onResume() {
        super.onResume()
        loadStories()
    }

    /**
     * Overridden so each error path also clears the indicator before the base activity's error
     * view appears.
     */
    override fun showErrorView() {
        hideRefreshing()
        super.showErrorView()
    }

    private fun loadStories() {
        // Skips the call while the indicator is showing, which keeps fetches from overlapping,
        // e.g. onResume firing while a pull-to-refresh request is still pending.
        if (isSwipeRefreshing) {
            return
        }
        // The list is cleared and the submit button hidden first, so the picker cannot be opened
        // against stale data while a fetch runs.
        interactiveStoriesAdapter.clearList()


        val submitScoreBtn = findViewById<TextViewIranYekan>(R.id.submitScoreBtn)
        submitScoreBtn?.setVisibility(View.GONE)
        // Setting the indicator here is what marks the request as in flight for the guard above.
        showRefreshing()
        hideErrorView()
        AppController.getEncryptedRestApiService().fetchStories(this)
    }

    private fun showRefreshing() {
        val interactiveStoriesSwipeRefreshLayout =
            findViewById<SwipeRefreshLayout>(R.id.interactiveStoriesSwipeRefreshLayout)


        if (interactiveStoriesSwipeRefreshLayout != null && !interactiveStoriesSwipeRefreshLayout.isRefreshing()) {
            interactiveStoriesSwipeRefreshLayout.setRefreshing(true)
        }
    }

    /**
     * True while the indicator is visible; false as well when the layout is not found.
     */
    private val isSwipeRefreshing: Boolean
        get() {
            val interactiveStoriesSwipeRefreshLayout =
                findViewById<SwipeRefreshLayout>(R.id.interactiveStoriesSwipeRefreshLayout)

            return (interactiveStoriesSwipeRefreshLayout != null && interactiveStoriesSwipeRefreshLayout.isRefreshing())
        }

    private fun showStoryPickerDialog() {
        // Returns without building anything when the user is not logged in.
        if (!isLoginUser_showLoginDialogIfNeeded()) {
            return
        }
        val res = resources
        // Half of the margin dimension is used for every padding and margin in the dialog.
        val marginSize = res.getDimension(R.dimen.margin).toInt() / 2

        val linear = LinearLayout(this)
        linear.setLayoutParams(
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )
        linear.setOrientation(LinearLayout.VERTICAL)
        linear.setBackgroundColor(Color.BLACK)
        linear.setPadding(marginSize, marginSize, marginSize, marginSize)

        // The first entry is a placeholder prompt, not a story
        val stories = ArrayList<String?>()
        stories.add("انتخاب داستان")
        // Snapshot taken when the dialog opens. A reload from onResume clears the adapter's list,
        // but spinner positions still match this copy.
        val pickerStories = ArrayList(interactiveStoriesAdapter.storyList)
        for (item in pickerStories) {
            stories.add(item.getStoryNameFA())
        }

        val spinner = Spinner(this)
        spinner.setBackgroundColor(Color.BLACK)


        val lp = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        lp.setMargins(marginSize, marginSize, marginSize, marginSize)
        spinner.setLayoutParams(lp)

        spinner.setAdapter(object : ArrayAdapter<String?>(
            this, R.layout.dialog_cutom_list_item, stories
        ) {
            // Open dropdown rows get a dark grey background, while the closed spinner in getView
            // gets black. In both, position 0 is drawn smaller and grey as the prompt.
            override fun getDropDownView(
                position: Int,
                convertView: View?,
                parent: ViewGroup?
            ): View {
                val textView = super.getView(position, convertView, parent) as TextView
                if (position == 0) {
                    textView.setTextColor(Color.LTGRAY)
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                } else {
                    textView.setTextColor(Color.WHITE)
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                }
                textView.setBackgroundColor(Color.DKGRAY)
                return textView
            }

            override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
                val v = super.getView(position, convertView, parent) as TextView
                if (position == 0) {
                    v.setTextColor(Color.LTGRAY)
                    v.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                } else {
                    v.setTextColor(Color.WHITE)
                    v.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                }
                v.setBackgroundColor(Color.BLACK)
                return v
            }
        })
        linear.addView(spinner)

        val code = EditTextIranYekan(this)
        code.setGravity(Gravity.CENTER)
        code.setBackgroundColor(Color.WHITE)
        code.setTextColor(Color.BLACK)
        code.setHintTextColor(Color.DKGRAY)
        code.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)

        code.setHint(getString(R.string.scoreInStory))
        val lp2 = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        lp2.setMargins(marginSize, marginSize, marginSize, marginSize)
        code.setLayoutParams(lp2)
        linear.addView(code)

        val button = ProgressButton(this)
        button.setGravity(Gravity.CENTER)
        button.setBackgroundResource(R.drawable.bg_details_button_black)
        button.setIdleText(getString(R.string.submit))
        button.setText(getString(R.string.submit))
        button.setTextColor(Color.WHITE)
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)

        val lp3 = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        lp3.setMargins(marginSize, marginSize, marginSize, marginSize)
        button.setPadding(marginSize, marginSize, marginSize, marginSize)
        button.setLayoutParams(lp2)
        linear.addView(button)

        val storyDialog = SystemHelper.createDialog(
            this, "", "", linear
        )

        // Hidden until the delayed task below reveals it, so nothing can be submitted before the
        // picker has been offered.
        button.setVisibility(View.GONE)

        // Once the dialog is up, reveal the submit button and open the story picker
        val handler = Handler()
        // The isShowing check stops the task from acting on a dialog that closed before the delay
        // ran out.
        handler.postDelayed(object : Runnable {
            override fun run() {
                if (storyDialog.isShowing) {
                    button.setVisibility(View.VISIBLE)
                    spinner.performClick()
                }
            }
        }, 456)

        storyDialog.setOnDismissListener(object : DialogInterface.OnDismissListener {
            override fun onDismiss(dialog: DialogInterface?) {
                // Drops any still-pending reveal task, so a dismissed dialog is never reopened or
                // touched.
                handler.removeCallbacksAndMessages(null)
            }
        })

        storyDialog.show()

        button.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Position 0 is the prompt. Choosing it shows a warning and reopens the picker
                // instead of sending.
                if (spinner.getSelectedItemPosition() == 0) {
                    Toast.makeText(this@InteractiveStoriesActivity, "یک مورد را انتخاب کنید", Toast.LENGTH_SHORT)
                        .show()
                    spinner.performClick()
                    return
                }

                // Blank or whitespace-only input is rejected before any request is made.
                if (code.getText() == null || code.getText()!!.isBlank()) {
                    Toast.makeText(this@InteractiveStoriesActivity, "کدی وارد نشده است", Toast.LENGTH_SHORT)
                        .show()
                    return
                }
                button.setIndeterminateProgressMode(true)
                button.setProgress(50)
                // Disabling the button blocks duplicate submissions. StoryCodeCallback makes it
                // clickable again when the request finishes or fails.
                button.setClickable(false)
                val apiService = AppController.getEncryptedRestApiService()
                // Spinner positions are shifted by one because of the placeholder entry
                val id =
                    pickerStories.get(spinner.getSelectedItemPosition() - 1).getStoryId()
                apiService.addStoryCode(
                    id,
                    code.getText().toString(),
                    StoryCodeCallback(button, this@InteractiveStoriesActivity, storyDialog)
                )
            }
        })
    }
}
