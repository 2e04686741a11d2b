/*
 * Checks the category screens that OpenHelper opens. The first test starts StartActivity2 with
 * notification extras for live category 1 and expects NestedCategoryActivity with three
 * subcategories. Opening the third must give ShowAllChannelsActivity with two channels, and the
 * second channel must open ChannelDetailsActivity with an INPIT_CHANNEL extra. The second test
 * adds films until the first VOD row's category holds twelve, then expects VodViewAllActivity's
 * grid to reach all twelve items, which takes more than its first page.
 */
package com.privator.app.fam.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.privator.app.fam.R;
import com.privator.app.fam.ui.activity.ChannelDetailsActivity;
import com.privator.app.fam.ui.activity.MainActivity;
import com.privator.app.fam.ui.activity.NestedCategoryActivity;
import com.privator.app.fam.ui.activity.ShowAllChannelsActivity;
import com.privator.app.fam.ui.activity.VodViewAllActivity;
import com.privator.app.fam.ui.activity.loginProcess.StartActivity2;
import com.privator.app.fam.ui.fragment.MainVodFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Category screens that OpenHelper opens - nested categories, a category's channels, a VOD category's paged grid. */
public class CategoryNavigationTest extends MainScreens {

    @Test
    public void notifiedCategoryListsItsSubcategoriesWhichListTheirChannels() {
        // Every extra is a string, the flags "true" included.
        Intent push = new Intent(context(), StartActivity2.class).putExtra("contentType", "live").putExtra("contentId", "1")
                .putExtra("isCategory", "true").putExtra("isSubItem", "true").putExtra("categoryName", "پخش زنده");
        StartActivity2 start = Robolectric.buildActivity(StartActivity2.class, push).setup().get();
        NestedCategoryActivity nested = open(NestedCategoryActivity.class, started(start, NestedCategoryActivity.class));
        // laidOut comes before counting because a RecyclerView has child views only after layout.
        RecyclerView categories = laidOut(nested.findViewById(R.id.rv));
        assertEquals(3, categories.getChildCount());
        categories.getChildAt(2).performClick();                                   // "مستند و کودک"

        ShowAllChannelsActivity channels = open(ShowAllChannelsActivity.class, started(nested, ShowAllChannelsActivity.class));
        RecyclerView grid = channels.findViewById(R.id.rv);
        idleUntil(() -> laidOut(grid).getChildCount() == 2);
        // The screen text must start with the category title followed by its two channels, one per
        // line.
        assertTrue(screenText(channels), screenText(channels).startsWith("مستند و کودک\nمستند\nکودک\n"));
        grid.getChildAt(1).findViewById(R.id.img).performClick();
        assertTrue(started(channels, ChannelDetailsActivity.class).hasExtra("INPIT_CHANNEL"));
    }

    @Test
    public void vodSubcategoryOpensAGridThatLoadsItsNextPage() {
        synchronized (server) {                                                    // 12 films: two pages of 10
            JsonArray vods = server.data().getAsJsonArray("vods");
            for (int i = 0; i < 9; i++) {
                // deepCopy gives each added film its own object, so setting its id leaves the
                // original untouched; ids 900 to 908 keep the copies distinct.
                JsonObject copy = vods.get(0).getAsJsonObject().deepCopy();
                copy.addProperty("id", String.valueOf(900 + i));
                vods.add(copy);
            }
        }
        MainActivity main = guestMain();
        MainVodFragment vod = openTab(main, R.id.btn_vod_menu, MainVodFragment.class);
        ViewGroup rows = vod.getView().findViewById(R.id.content_container);
        idleUntil(() -> rows.getChildCount() > 1);
        // The first row's first entry is taken as the VOD category under test.
        laidOut(rows.getChildAt(0).findViewById(R.id.recycler)).getChildAt(0).performClick();   // "فیلم سینمایی"

        VodViewAllActivity all = open(VodViewAllActivity.class, started(main, VodViewAllActivity.class));
        RecyclerView grid = all.findViewById(R.id.rv);
        // An item count of 12 can only be reached after the grid has asked for more than its first
        // page.
        idleUntil(() -> laidOut(grid).getAdapter().getItemCount() == 12);
    }
}
