/*
 * Shows the comments for one piece of content and lets a logged-in user post a new comment or a
 * reply. The starting comments, content type, content id and commentable flag come from the
 * launching intent, and onCreate renders them through initList. A post starts from the send button
 * or from an adapter command and goes through showSendDialog to sendComment. Its result arrives in
 * this activity's own onResponse, where a 200 status calls getComments to rebuild the list from
 * the server.
 */
package com.privator.app.fam.ui.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.privator.app.fam.BaseActivity
import com.privator.app.fam.Ids
import com.privator.app.fam.Layouts
import com.privator.app.fam.api.model.comment.CommentModel
import com.privator.app.fam.api.model.comment.CommentOutput
import com.privator.app.fam.api.model.output.BaseOutput
import com.privator.app.fam.app.AppController
import com.privator.app.fam.ui.adapter.CommentAdapter
import com.privator.app.fam.util.AppToast
import com.privator.app.fam.util.CommandSender
import com.privator.app.fam.util.SystemHelper
import com.google.gson.Gson
import com.google.gson.JsonElement
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AllSurveyActivity : BaseUiActivity(), Callback<JsonElement?>, View.OnClickListener,
    CommandSender {
    /**
     * Comments passed in by the launching intent under CONTENT; an empty list when that extra is
     * absent.
     */
    lateinit var list: ArrayList<CommentModel>
    /**
     * Sent with both the fetch and the post requests; an empty string when the intent has no type
     * extra.
     */
    lateinit var contentType: String
    private lateinit var commentList: RecyclerView
    private lateinit var btnSend: Button
    /**
     * Stays -1 when the intent has no CONTENT_ID, and is used as the target of both fetching and
     * posting.
     */
    private var contentId = -1
    /**
     * Passed to every new CommentAdapter; false when the intent omits the extra.
     */
    private var commentable = false

    private fun getComments(contentId: Int) {

        val service = AppController.getEncryptedRestApiService()

        // The result arrives in the anonymous callback below, not in this activity's own Callback
        // methods, which handle posting.
        val call = service.fetchComments(contentId, contentType, object : Callback<CommentOutput> {
            override fun onResponse(call: Call<CommentOutput>, response: Response<CommentOutput>) {
                response.let { r ->
                    if (r.isSuccessful) {
                        // Only a 200 status replaces the list; any other status shows the server
                        // message, or an empty toast when the body is null. An unsuccessful HTTP
                        // response does nothing.
                        if (r.body() != null && r.body()!!.statusCode == 200) {
                            initList(r.body()!!.listComment)
                        } else {
                            AppToast.makeText(baseContext, r.body()?.message ?: "", Toast.LENGTH_LONG)
                                .show()
                        }
                    }
                }

            }

            override fun onFailure(call: Call<CommentOutput>, t: Throwable) {
                // A network failure closes the whole screen instead of keeping the old list.
                finish()
            }
        })

    }

    private fun initList(list: ArrayList<CommentModel>) {
        // A new adapter is built on every load, so the activity registers itself again as command
        // listener each time to keep receiving reply requests.
        val adapter = CommentAdapter(this, Layouts.M, commentable)
        adapter.setCommandListener(this)
        commentList.adapter = adapter
        adapter.setComments(list)
        adapter.notifyDataSetChanged()
    }

    private fun sendComment(
        contentId: String,
        contentType: String,
        text: String,
        commentId: String
    ) {
        val service = AppController.getEncryptedRestApiService()

        // Passing this means the outcome is handled by this activity's onResponse and onFailure.
        val servicecall = service.sendComment(contentId, contentType, text, commentId, this)
    }

    /**
     * commentId is empty for a new top-level comment and holds the adapter's command string for a
     * reply.
     */
    private fun showSendDialog(message: String, commentId: String): AlertDialog {
        val layoutInflater = LayoutInflater.from(baseContext)
        val view = layoutInflater.inflate(Layouts.T0, null)
        val editText = view?.findViewById<EditText>(Ids.P0)
        val builder: AlertDialog = SystemHelper
            .createDialog(this, "", message, view)
        builder.setButton(AlertDialog.BUTTON_POSITIVE, "ارسال") { dialogInterface, i ->
            if (editText?.text == null || editText.text.isEmpty()
            ) {
                // Empty text reopens the dialog with a prompt. The reopened dialog carries the
                // same commentId, so the retried text is sent to the same target.
                showSendDialog("لطفا متن خود را به درستی وارد کنید", commentId)
            } else {
                // contentId is sent as text, so a missing intent extra goes out as "-1".
                sendComment(
                    contentId.toString(),
                    contentType,
                    editText?.text.toString(),
                    commentId
                )
            }
        }
        builder.setButton(AlertDialog.BUTTON_NEGATIVE, "انصراف") { dialogInterface, i ->
            dialogInterface.dismiss()
        }
        builder.show()
        return builder
    }

    override fun onClick(v: View) {
        if (v.id == Ids.N) {
            if (BaseActivity.isLoginUser(this)) {
                // An empty commentId marks a new comment rather than a reply.
                showSendDialog("متن نظر", "")
            } else {
                SystemHelper.showLoginDialog(this)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(Layouts.b)
        commentList = findViewById<RecyclerView>(Ids.P3)!!
        commentList.layoutManager = LinearLayoutManager(this)
        btnSend = findViewById<Button>(Ids.N)!!

        list = intent.getParcelableArrayListExtra("CONTENT") ?: arrayListOf()
        contentType = intent.getStringExtra("type") ?: ""
        contentId = intent.getIntExtra("CONTENT_ID", -1)
        commentable = intent.getBooleanExtra("commentable", false)
        // Shows the passed-in comments at once without a network request; the server list replaces
        // them only after a successful post.
        initList(list)
        btnSend.setOnClickListener(this)
    }

    override fun onFailure(call: Call<JsonElement?>, t: Throwable) {
        AppToast.makeText(baseContext, "ارسال ناموفق بود دوباره تلاش کنید", Toast.LENGTH_LONG)
            .show()
    }

    override fun onResponse(call: Call<JsonElement?>, response: Response<JsonElement?>) {
        response.let { response1 ->
            if (response1.isSuccessful) {
                val gson = Gson()
                // The raw JSON body is mapped to BaseOutput to read statusCode and message.
                val response = gson.fromJson(response1.body(), BaseOutput::class.java)
                if (response.statusCode == 200) {
                    // Reloads the list so the new comment appears; the toast below shows the
                    // server message whatever the status.
                    getComments(contentId)
                }
                AppToast.makeText(baseContext, response.message, Toast.LENGTH_LONG).show()
            }
        }

    }

    /**
     * Called by the adapter; command is used as the commentId, so the post becomes a reply to that
     * comment. Users who are not logged in get the login dialog instead.
     */
    override fun sendCommand(target: String?, command: String, data: Any?) {
        if (BaseActivity.isLoginUser(this)) {
            showSendDialog("لطفا متن خود را وارد کنید", command)
        } else {
            SystemHelper.showLoginDialog(this)
        }
    }

}
