/*
 * Drives the programme guide of channel 101, both in ChannelDetailsActivity and in EpgActivity.
 * Expected day labels come from PersianDate.toShortString for today minus N days, so they follow
 * the real clock. One test steps back a day and checks that a past programme plays a URL under
 * /media/catchup/. Another asks the date picker for 5 days back, expects a refusal toast, then
 * picks 2 days back. The last walks EpgActivity's month calendar, including a month switch, and
 * checks that the timeline reloads and the calendar fragment is removed.
 */
package com.privator.app.fam.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;
import com.privator.app.fam.R;
import com.privator.app.fam.ui.activity.ChannelDetailsActivity;
import com.privator.app.fam.ui.activity.EpgActivity;
import com.privator.app.fam.util.PersianDate;

import org.junit.Test;

import java.util.Calendar;

/** A channel's programme guide for today and past days, catch-up play, the date pickers and EpgActivity. */
public class EpgTest extends ContentScreens {

    /** The day label (both texts of its switcher: Robolectric's switcher doesn't track which one shows). */
    static String shownDay(Activity a) {
        // Joining both children with "|" lets a contains check match whichever text the switcher
        // means to show; it needs exactly two TextView children.
        TextSwitcher label = a.findViewById(R.id.text_main);
        return ((TextView) label.getChildAt(0)).getText() + "|" + ((TextView) label.getChildAt(1)).getText();
    }

    /**
     * day(0) is today's label and day(1) yesterday's, with PersianDate's addDays carrying the step
     * across month ends.
     */
    static String day(int daysAgo) {
        PersianDate d = new PersianDate();
        d.addDays(-daysAgo);
        return d.toShortString();
    }

    @Test
    public void guideListsTodayAndYesterdayAndAPastProgrammePlaysItsRecording() throws Exception {
        signIn("09120000001", "secret1");
        ChannelDetailsActivity<?> a = openChannel(101);
        RecyclerView guide = a.findViewById(R.id.rvMediasList);
        // Waiting for more than one row and today's label together makes sure the first load is
        // done before the previous-day button is pressed.
        idleUntil(() -> guide.getAdapter().getItemCount() > 1 && shownDay(a).contains(day(0)));

        a.findViewById(R.id.button_previous).performClick();
        idleUntil(() -> shownDay(a).contains(day(1)));
        assertTrue(guide.getAdapter().getItemCount() > 1);
        row(guide, 0).performClick();
        // A recording is told apart from the live stream by the current item URI containing
        // /media/catchup/, checked only once the player exists and reports STATE_READY.
        idleUntil(() -> a.player != null && a.player.getPlaybackState() == Player.STATE_READY
                && a.player.getCurrentMediaItem().playbackProperties.uri.toString().contains("/media/catchup/"));
    }

    @Test
    public void datePickerOffersOnlyTheCatchUpDays() throws Exception {
        signIn("09120000001", "secret1");
        ChannelDetailsActivity<?> a = openChannel(101);             // three days of catch-up
        idleUntil(() -> ((RecyclerView) a.findViewById(R.id.rvMediasList)).getAdapter().getItemCount() > 1);

        // Clicking the day label opens the date dialog that pick then drives.
        a.findViewById(R.id.text_main).performClick();
        pick(5);
        // Five days back is beyond the channel's catch-up range, so a refusal toast containing the
        // 3-day limit is expected; pick(2) is within range and must move the label.
        idleUntil(() -> toast().contains("3 روز قبل"));
        pick(2);
        idleUntil(() -> shownDay(a).contains(day(2)));
    }

    @Test
    public void epgScreenShowsTheTimelineAndTheCalendarChangesTheDay() throws Exception {
        signIn("09120000001", "secret1");
        EpgActivity epg = open(EpgActivity.class, new Intent(context(), EpgActivity.class).putExtra("KEY_ITEM_ID", 101));
        ViewGroup timeline = epg.findViewById(R.id.epg_items_container);
        idleUntil(() -> timeline.getChildCount() > 1 && epg.findViewById(R.id.details_place_holder).findViewById(R.id.txt_title) != null);
        // The first timeline child is read after the guard above has seen at least two children
        // and a details title.
        assertTrue(screenText(timeline.getChildAt(0)).startsWith("اخبار سراسری"));       // today's first programme
        timeline.getChildAt(1).findViewById(R.id.epg_click_area).performClick();
        idle();
        assertEquals("گزارش روز", ((TextView) epg.findViewById(R.id.details_place_holder).findViewById(R.id.txt_title)).getText().toString());
        epg.findViewById(R.id.btn_change_date).performClick();
        idle();
        PersianDate today = new PersianDate(), yesterday = new PersianDate();
        yesterday.addDays(-1);
        // When yesterday falls in the previous month, on the 1st for example, the calendar has to
        // be moved back first, or the tag lookup below would not find yesterday's cell.
        if (yesterday.getMonth() != today.getMonth()) epg.findViewById(R.id.btn_previous_month).performClick();
        // findViewWithTag compares with equals, so the day cells must be tagged with a value equal
        // to what getDay returns.
        epg.findViewById(R.id.fragment_container).findViewWithTag(yesterday.getDay()).performClick();
        epg.findViewById(R.id.btn_next_month).performClick();                  // another month shown: the picked day stays
        epg.findViewById(R.id.btn_confirm_date).performClick();
        // After confirming, the title that was today's second programme must head the timeline as
        // yesterday's first.
        idleUntil(() -> timeline.getChildCount() > 1 && screenText(timeline.getChildAt(0)).startsWith("گزارش روز"));   // yesterday's
        // Confirming is expected to remove the calendar fragment from fragment_container entirely.
        assertEquals(null, epg.getSupportFragmentManager().findFragmentById(R.id.fragment_container));
    }

    /** Picks a day this many days back in the date picker that is showing. */
    private void pick(int daysAgo) {
        AlertDialog picker = (AlertDialog) dialog();
        Calendar c = Calendar.getInstance();
        // This uses Gregorian Calendar, not PersianDate; Calendar.MONTH is zero-based, as
        // DatePicker.updateDate expects, so the fields pass straight through.
        c.add(Calendar.DAY_OF_MONTH, -daysAgo);
        first(picker.getWindow().getDecorView(), DatePicker.class).updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }
}
