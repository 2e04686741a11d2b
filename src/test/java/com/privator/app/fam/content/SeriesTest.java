/*
 * Builds a Vod from JSON marked as series 300 and hands it to OpenHelper.openContent from a host
 * activity, expecting VodSeriesActivity to start. The screen must show two season tabs and two
 * episodes in the first season's list. Selecting the second tab shows a single episode, whose play
 * button must start VodPlayerActivity with a link ending in /media/v/321.m3u8.
 */
package com.privator.app.fam.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.privator.app.fam.R;
import com.privator.app.fam.api.model.structure.Vod;
import com.privator.app.fam.player.activity.VodPlayerActivity;
import com.privator.app.fam.ui.activity.VodSeriesActivity;
import com.privator.app.fam.ui.helper.OpenHelper;

import org.junit.Test;

/** A series opened from a list shows its seasons, and an episode reaches the player with its stream. */
public class SeriesTest extends ContentScreens {

    @Test
    public void seasonTabsListEpisodesAndAnEpisodePlays() throws Exception {
        signIn("09120000001", "secret1");
        Vod series = new Gson().fromJson("{\"id\":300,\"title\":\"سریال خانه کاغذی\",\"series\":{\"is_series\":true,\"seriesId\":300}}", Vod.class);
        Activity host = host();
        OpenHelper.openContent(host, series, null);
        VodSeriesActivity a = open(VodSeriesActivity.class, started(host, VodSeriesActivity.class));

        TabLayout tabs = a.findViewById(R.id.tab_layout);
        idleUntil(() -> tabs.getTabCount() == 2);
        // The episode list is taken as the first child of frame_container.
        RecyclerView episodes = (RecyclerView) ((ViewGroup) a.findViewById(R.id.frame_container)).getChildAt(0);
        idleUntil(() -> episodes.getChildCount() == 2);
        // The expected text uses Persian digits, so it matches only if the screen formats numbers
        // that way.
        assertTrue(screenText(a).contains("فصل ۱ قسمت ۲"));

        tabs.getTabAt(1).select();
        // The list is looked up again after the tab switch rather than reusing episodes, so the
        // count applies to whatever the second season shows.
        RecyclerView second = (RecyclerView) ((ViewGroup) a.findViewById(R.id.frame_container)).getChildAt(0);
        idleUntil(() -> second.getChildCount() == 1);
        second.getChildAt(0).findViewById(R.id.episode_play_button).performClick();
        assertTrue(started(a, VodPlayerActivity.class).getStringExtra("INTENT_PLAY_LINK").endsWith("/media/v/321.m3u8"));
    }
}
