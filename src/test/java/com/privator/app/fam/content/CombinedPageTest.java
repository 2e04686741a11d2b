/*
 * Checks CombinedPageActivity reached in two ways: as a category opened with the type
 * combinedPage, and as the page of channel 103. The first test reads the built sections, votes in
 * the poll and follows a slide. The second plays one of the listed films in the page's own player.
 */
package com.privator.app.fam.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.slider.library.SliderLayout;
import com.github.mikephil.charting.charts.BarChart;
import com.google.android.exoplayer2.Player;
import com.privator.app.fam.R;
import com.privator.app.fam.ui.activity.ChannelDetailsActivity;
import com.privator.app.fam.ui.activity.combinedPage.CombinedPageActivity;
import com.privator.app.fam.ui.helper.OpenHelper;

import org.junit.Test;

/** A combined page, opened as a category of that type: slides, channels, VOD rows and a poll with its chart. */
public class CombinedPageTest extends ContentScreens {

    @Test
    public void pageShowsItsPartsAndAVoteShowsTheResults() throws Exception {
        signIn("09120000001", "secret1");
        Activity host = host();
        OpenHelper.openCategoryForResult(host, 1, "صفحه ویژه نوروز", "combinedPage");
        CombinedPageActivity page = open(CombinedPageActivity.class, started(host, CombinedPageActivity.class));
        ViewGroup polls = page.findViewById(R.id.polls_linear);
        // A poll child appearing means the page data is laid out. After that the channels list
        // holds 2 items and the VOD rows show film 201's title.
        idleUntil(() -> polls.getChildCount() > 0);
        RecyclerView channels = first(page.findViewById(R.id.channels_linear), RecyclerView.class);
        assertEquals(2, channels.getAdapter().getItemCount());
        assertTrue(screenText(page.findViewById(R.id.vod_cats_linear)).contains("روزهای روشن"));

        RadioGroup answers = first(polls, RadioGroup.class);
        ((RadioButton) answers.getChildAt(1)).setChecked(true);
        polls.getChildAt(polls.indexOfChild(answers) + 1).performClick();
        idleUntil(() -> first(page.findViewById(R.id.polls_linear), BarChart.class) != null);

        SliderLayout slides = page.findViewById(R.id.slider_layout);
        // Slide 1 is made current without animation, and its click is passed straight to
        // onSliderClick, which must open channel 101.
        slides.setCurrentPosition(1, false);
        page.onSliderClick(slides.getCurrentSlider());        // the slides: film 201, channel 101
        assertEquals(101, started(page, ChannelDetailsActivity.class).getIntExtra("INPIT_CHANNEL_ID", -1));
    }

    @Test
    public void nvodChannelPageListsItsFilmsAndPlaysOne() throws Exception {
        signIn("09120000001", "secret1");
        Activity host = host();
        OpenHelper.openChannel(host, channel(103));                     // its page is combined page 2
        CombinedPageActivity page = open(CombinedPageActivity.class, started(host, CombinedPageActivity.class));
        RecyclerView films = page.findViewById(R.id.epg_nvod_recycler);
        // The NVOD list is awaited until it is visible with both films. The button in row 1 then
        // plays film 205 in the page's player, and its label changes to the now-playing text.
        idleUntil(() -> films.getVisibility() == View.VISIBLE && films.getAdapter().getItemCount() == 2);
        first(row(films, 1), Button.class).performClick();
        idleUntil(() -> page.player != null && page.player.getPlaybackState() == Player.STATE_READY
                && page.player.getCurrentMediaItem().playbackProperties.uri.toString().endsWith("/media/v/205.m3u8"));
        assertEquals("در حال پخش", first(row(films, 1), Button.class).getText().toString());
    }
}
