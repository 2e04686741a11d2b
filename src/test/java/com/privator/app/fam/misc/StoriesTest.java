/*
 * Signs in user 1, opens the interactive stories list and drives it the way a person would:
 * submitting a score code through its dialog, and following a story to its episode tree. Score
 * checks read interactivePoints straight from the server's stored data under the server lock. The
 * expected totals are 15 before a valid code and 25 after one, so they depend on that data's first
 * user. The tree helper waits for four graph nodes before the node tests click into them by index.
 */
package com.privator.app.fam.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dd.CircularProgressButton;
import com.privator.app.fam.BackendTest;
import com.privator.app.fam.R;
import com.privator.app.fam.ui.activity.VodDetailsActivity;
import com.privator.app.fam.ui.interactiveStoriesPackage.InterActiveTreeActivity;
import com.privator.app.fam.ui.interactiveStoriesPackage.InteractiveStoriesActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import de.blox.graphview.GraphView;

/** Interactive stories with their score codes, and a story's episode tree. */
public class StoriesTest extends BackendTest {

    private InteractiveStoriesActivity stories() throws Exception {
        signIn("09120000001", "secret1");
        InteractiveStoriesActivity stories = Robolectric.buildActivity(InteractiveStoriesActivity.class).setup().get();
        // Waits for the submit button to become visible as the sign that the screen is ready for
        // the dialog.
        idleUntil(() -> stories.findViewById(R.id.submitScoreBtn).getVisibility() == View.VISIBLE);
        return stories;
    }

    /**
     * Depth-first search that returns the first view of the type, the root itself included. It
     * returns null when there is none, and the callers dereference the result, so they assume the
     * dialog holds one.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Opens "submit score", picks the first story, types the code and submits it; returns the dialog. */
    private AlertDialog submitCode(InteractiveStoriesActivity stories, String code) {
        stories.findViewById(R.id.submitScoreBtn).performClick();
        // The dialog the click just showed is the latest one Robolectric has tracked.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        View content = dialog.getWindow().getDecorView();
        // Waits until the dialog's submit button is visible before touching its fields.
        idleUntil(() -> find(content, CircularProgressButton.class).getVisibility() == View.VISIBLE);
        find(content, Spinner.class).setSelection(1);
        find(content, EditText.class).setText(code);
        find(content, CircularProgressButton.class).performClick();
        // Both a valid and a refused code end in a toast, so its appearance marks the server's
        // reply as handled. Each test submits only once.
        idleUntil(() -> ShadowToast.getLatestToast() != null);
        return dialog;
    }

    private double points() {
        // Reads under the server's monitor so the read cannot interleave with code that holds the
        // same lock, as user1 in PlayerScreens also does.
        synchronized (server) {
            return server.data().getAsJsonArray("users").get(0).getAsJsonObject().get("interactivePoints").getAsDouble();
        }
    }

    @Test
    public void storyCodeAddsToTheUsersScore() throws Exception {
        InteractiveStoriesActivity stories = stories();
        assertTrue(screenText(stories).contains("راز جنگل"));
        AlertDialog dialog = submitCode(stories, "forest10");
        assertEquals("با موفقیت ثبت شد", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        // The stored total goes from the 15 the refused-code test still sees to 25. A delta of 0
        // demands an exact value.
        assertEquals(25, points(), 0);
    }

    @Test
    public void wrongCodeShowsTheServersMessage() throws Exception {
        AlertDialog dialog = submitCode(stories(), "NOPE");
        assertEquals("کد وارد شده نامعتبر است", ShadowToast.getTextOfLatestToast());
        // A refused code leaves the dialog open and the stored score at 15.
        assertTrue(dialog.isShowing());
        assertEquals(15, points(), 0);
    }

    /** From the story list to its tree, as a person taps "see tree". */
    private InterActiveTreeActivity tree() throws Exception {
        InteractiveStoriesActivity stories = stories();
        RecyclerView list = stories.findViewById(R.id.interactiveStoriesRecyclerView);
        // Clicks the see-tree control of the first row shown. This only records a start on the
        // list activity.
        list.getChildAt(0).findViewById(R.id.storySeeTree).performClick();
        // Robolectric does not launch the activities a screen starts, so the recorded intent is
        // built into the tree screen by hand.
        InterActiveTreeActivity tree = Robolectric.buildActivity(InterActiveTreeActivity.class,
                shadowOf(stories).getNextStartedActivity()).setup().get();
        // Four nodes mark the tree as laid out, and the node tests index into these children.
        idleUntil(() -> ((GraphView) tree.findViewById(R.id.graphView)).getChildCount() == 4);
        return tree;
    }

    @Test
    public void treeNodeOpensItsEpisode() throws Exception {
        InterActiveTreeActivity tree = tree();
        assertTrue(screenText(tree).contains("ورود به جنگل"));
        ((GraphView) tree.findViewById(R.id.graphView)).getChildAt(0).performClick();
        Intent episode = shadowOf(tree).getNextStartedActivity();
        assertEquals(VodDetailsActivity.class.getName(), episode.getComponent().getClassName());
        assertEquals(601, episode.getIntExtra("KEY_ITEM_ID", -1));
        // Besides the episode id 601, the details screen gets its type extra set to interactive.
        assertEquals("interactive", episode.getStringExtra("type"));
    }

    @Test
    public void lockedTreeNodeOpensNothing() throws Exception {
        InterActiveTreeActivity tree = tree();
        ((GraphView) tree.findViewById(R.id.graphView)).getChildAt(3).performClick();
        // Child 3, the last of the four nodes, starts nothing when it is clicked.
        assertNull(shadowOf(tree).getNextStartedActivity());
    }
}
