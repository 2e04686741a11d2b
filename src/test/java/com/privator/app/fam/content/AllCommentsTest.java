/*
 * Opens film 201's details as a signed-in user after adding comments to the server data, so the
 * all-comments link becomes visible. The all-comments screen is then tested for sending, replying
 * and refusing empty text. Both ways of sending use the same dialog, and the server's comment
 * array is read under its lock to confirm what arrived.
 */
package com.privator.app.fam.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.privator.app.fam.R;
import com.privator.app.fam.ui.activity.AllSurveyActivity;
import com.privator.app.fam.ui.activity.VodDetailsActivity;
import com.privator.app.fam.ui.helper.OpenHelper;

import org.junit.Before;
import org.junit.Test;

/** All comments of a film, opened from its details once it has more than four; send, reply, reload. */
public class AllCommentsTest extends ContentScreens {
    /**
     * Set by openAllComments before every test, so each test starts on a freshly opened
     * all-comments screen.
     */
    private AllSurveyActivity comments;

    @Before
    public void openAllComments() throws Exception {
        synchronized (server) {
            JsonArray list = server.data().getAsJsonArray("comments");
            // Four deep copies of the first comment are added, with ids 3 to 6 and their own text.
            for (int i = 3; i <= 6; i++) {
                JsonObject c = list.get(0).getAsJsonObject().deepCopy();
                c.addProperty("commentId", String.valueOf(i));
                c.addProperty("comment", "نظر شماره " + i);
                list.add(c);
            }
        }
        signIn("09120000001", "secret1");
        Activity host = host();
        OpenHelper.openContentDetails(host, 201, OpenHelper.BaseContentType.Vod);
        VodDetailsActivity details = open(VodDetailsActivity.class, started(host, VodDetailsActivity.class));
        // The link is awaited because the details screen loads from the server.
        idleUntil(() -> details.findViewById(R.id.lbl_all_comments).getVisibility() == View.VISIBLE);
        click(details, R.id.lbl_all_comments);
        comments = open(AllSurveyActivity.class, started(details, AllSurveyActivity.class));
    }

    private void write(String text) {
        // Fills the latest dialog's comment field and presses its positive button. idle then runs
        // the click's queued work on the main looper.
        AlertDialog send = (AlertDialog) dialog();
        ((EditText) send.findViewById(R.id.edt_comment)).setText(text);
        send.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private int commentsOnServer() {
        synchronized (server) {
            return server.data().getAsJsonArray("comments").size();
        }
    }

    @Test
    public void sendAndReplyReloadTheList() {
        RecyclerView list = comments.findViewById(R.id.list_comments);
        assertEquals(5, list.getAdapter().getItemCount());

        click(comments, R.id.btn_send);
        write("نظر تازه");
        idleUntil(() -> list.getAdapter().getItemCount() == 6);

        // The first row's reply button opens the same dialog. The newest server comment must then
        // have parentId 1.
        list.getChildAt(0).findViewById(R.id.comment_button).performClick();
        write("پاسخ من");
        idleUntil(() -> screenText(comments).contains("پاسخ من"));
        synchronized (server) {
            JsonArray all = server.data().getAsJsonArray("comments");
            assertEquals("1", all.get(all.size() - 1).getAsJsonObject().get("parentId").getAsString());
        }
    }

    @Test
    public void emptyCommentIsNotSent() {
        int before = commentsOnServer();
        click(comments, R.id.btn_send);
        // Empty text keeps the dialog open with its warning and leaves the server's count
        // unchanged.
        write("");
        assertTrue(screenText(dialog().getWindow().getDecorView()).contains("لطفا متن خود را به درستی وارد کنید"));
        assertEquals(before, commentsOnServer());
    }
}
