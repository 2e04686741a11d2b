/*
 * Opens CafeAfcActivity as a signed-in user with each type extra the drawer uses (coffeplay, afc
 * and famtv) and checks what each type builds. Sections are found by walking the view tree with
 * first and by sibling positions. Every check waits with idleUntil, since the server answers only
 * after the page is on screen.
 */
package com.privator.app.fam.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.privator.app.fam.R;
import com.privator.app.fam.ui.activity.CafeAfcActivity;
import com.privator.app.fam.ui.activity.ChannelDetailsActivity;
import com.privator.app.fam.ui.activity.VodDetailsActivity;

import org.junit.Test;

/** The cafe-play, AFC and FamTV pages, as the drawer's commands open them. */
public class CafeAfcTest extends ContentScreens {

    /** The page as MainActivity's drawer opens it; the stand-in answers once the page is on screen, as over a network. */
    CafeAfcActivity page(String type) throws Exception {
        signIn("09120000001", "secret1");
        // The lock covers only open, so any request the page makes while it is built waits until
        // open has returned.
        synchronized (server) {
            return open(CafeAfcActivity.class, new Intent(context(), CafeAfcActivity.class).putExtra("type", type));
        }
    }

    @Test
    public void cafePlayShowsItsSectionsAndAVoteShowsTheResults() throws Exception {
        CafeAfcActivity a = page("coffeplay");
        ViewGroup content = a.findViewById(R.id.content_container);
        // The title, the poll heading and a RecyclerView must all be present before any section is
        // read by position.
        idleUntil(() -> screenText(content).contains("کافه پلی: مسابقه شب") && screenText(content).contains("نظرسنجی")
                && first(content, RecyclerView.class) != null);
        assertTrue(screenText(content).contains("0912****002"));                        // the best users
        // The critics block is the view directly after the first Spinner in the container.
        View criticsBlock = content.getChildAt(content.indexOfChild(first(content, android.widget.Spinner.class)) + 1);
        RecyclerView critics = first(criticsBlock, RecyclerView.class);            // the best-rated films
        idleUntil(() -> critics.getAdapter().getItemCount() > 0);

        RadioGroup answers = first(content, RadioGroup.class);
        ((RadioButton) answers.getChildAt(2)).setChecked(true);
        ViewGroup poll = (ViewGroup) answers.getParent();
        poll.getChildAt(poll.indexOfChild(answers) + 1).performClick();                  // "ثبت"
        idleUntil(() -> first(content, BarChart.class) != null);
        synchronized (server) {
            assertEquals(4, server.data().getAsJsonArray("polls").get(0).getAsJsonObject().getAsJsonArray("pollAnswer").get(2).getAsJsonObject().get("_votes").getAsInt());
        }
    }

    @Test
    public void afcMatchOpensItsChannel() throws Exception {
        CafeAfcActivity a = page("afc");
        idleUntil(() -> screenText(a).contains("استقلال - الهلال"));
        // Tapping the match title must open channel 102. The -1 default makes a missing extra fail
        // the check.
        tap(a.getWindow().getDecorView(), "استقلال - الهلال");
        assertEquals(102, started(a, ChannelDetailsActivity.class).getIntExtra("INPIT_CHANNEL_ID", -1));
    }

    @Test
    public void famTvProgrammeOpensItsFilm() throws Exception {
        CafeAfcActivity a = page("famtv");
        idleUntil(() -> screenText(a).contains("روزهای روشن"));
        // The programme title opens film 201 under KEY_ITEM_ID.
        tap(a.getWindow().getDecorView(), "روزهای روشن");
        assertEquals(201, started(a, VodDetailsActivity.class).getIntExtra("KEY_ITEM_ID", -1));
    }
}
