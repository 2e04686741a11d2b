/*
 * Checks what each main tab loads for a guest: the home slideshow and row, the channel chips and
 * grid, the VOD sub-category strip and rows, and the special tab's promotion rows. It also checks
 * that taps lead to details or view-all screens. slides() reads a slideshow's promotion ids in
 * order by stopping auto-cycling, rewinding to the first slide and stepping forward until the
 * first id comes round again. more() finds a row's more view. laidOut gives each RecyclerView real
 * children to count and tap.
 */
package com.privator.app.fam.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.slider.library.SliderLayout;
import com.privator.app.fam.R;
import com.privator.app.fam.ui.activity.ChannelDetailsActivity;
import com.privator.app.fam.ui.activity.MainActivity;
import com.privator.app.fam.ui.activity.PromotionViewAllActivity;
import com.privator.app.fam.ui.activity.VodDetailsActivity;
import com.privator.app.fam.ui.activity.VodViewAllActivity;
import com.privator.app.fam.ui.fragment.MainChannelFragment;
import com.privator.app.fam.ui.fragment.MainSpecialFragment;
import com.privator.app.fam.ui.fragment.MainVodFragment;

import org.junit.Test;

/** The home, channels, VOD and special tabs. */
public class TabsTest extends MainScreens {

    /** The content ids of a slideshow's slides, in order. */
    private String slides(Fragment tab) {
        SliderLayout slider = tab.getView().findViewById(R.id.slider);
        StringBuilder ids = new StringBuilder();
        // getCurrentSlider can throw while the slider has no slides yet, so the wait treats that
        // exception as not ready.
        idleUntil(() -> {
            try {
                return slider.getCurrentSlider() != null;
            } catch (RuntimeException noSlidesYet) {
                return false;
            }
        });
        slider.stopAutoCycle();                 // read in order from the first, with nothing moving it meanwhile
        slider.setCurrentPosition(0);
        String first = slider.getCurrentSlider().getBundle().getString("ARGUMENT_PROMOTION_ID");
        // Each pass appends the current id and advances. The loop relies on the pager wrapping
        // from the last slide back to the first and stops when the first id returns. For example,
        // five slides 201, 300, 204, 101 and 401 yield "201 300 204 101 401 ".
        do {
            ids.append(slider.getCurrentSlider().getBundle().getString("ARGUMENT_PROMOTION_ID")).append(' ');
            slider.moveNextPosition(false);
        } while (!first.equals(slider.getCurrentSlider().getBundle().getString("ARGUMENT_PROMOTION_ID")));
        // trim drops the space left after the last id.
        return ids.toString().trim();
    }

    private static View more(ViewGroup rows, int row) {
        return rows.getChildAt(row).findViewById(R.id.more);
    }

    @Test
    public void homeTabShowsItsSlideshowAndTheHomeRow() {
        // The first film's backgroundLink is pointed at a missing file under the server's base
        // URL, so that slide's image fails to load. The change is made under the server lock
        // before the screen is built, so the app reads the altered data.
        synchronized (server) {                 // film 201's slide image can't be had: the slideshow goes on
            server.data().getAsJsonArray("vods").get(0).getAsJsonObject().addProperty("backgroundLink", server.baseUrl() + "missing.jpg");
        }
        MainActivity main = guestMain();
        Fragment home = tab(main);
        idleUntil(() -> screenText(main).contains("پیشنهاد خانه"));
        RecyclerView row = laidOut(home.getView().findViewById(R.id.content_container).findViewById(R.id.recycler));
        // The home row must hold three items once laid out, and tapping the first one must open
        // film 201.
        assertEquals(3, row.getChildCount());
        row.getChildAt(0).performClick();
        assertEquals(201, started(main, VodDetailsActivity.class).getIntExtra("KEY_ITEM_ID", 0));

        SliderLayout slider = home.getView().findViewById(R.id.slider);
        slider.stopAutoCycle();
        slider.setCurrentPosition(0);
        ViewGroup pages = slider.findViewById(com.daimajia.slider.library.R.id.daimajia_slider_viewpager);
        idleUntil(() -> {                           // film 201's slide ends its load in an error: no spinner, no image
            for (int i = 0; i < pages.getChildCount(); i++) {
                View page = pages.getChildAt(i);
                if (page.findViewById(com.daimajia.slider.library.R.id.loading_bar).getVisibility() == View.INVISIBLE
                        && ((ImageView) page.findViewById(com.daimajia.slider.library.R.id.daimajia_slider_image)).getDrawable() == null) return true;
            }
            return false;
        });
        // Every slide is still listed despite the failed image. Position 3 holds 101, which the
        // next lines open as a channel with that id.
        assertEquals("201 300 204 101 401", slides(home));
        slider.setCurrentPosition(3);
        slider.getCurrentSlider().getView().performClick();
        assertEquals(101, started(main, ChannelDetailsActivity.class).getIntExtra("INPIT_CHANNEL_ID", 0));
    }

    @Test
    public void channelsTabShowsTheChosenCategorysChannelsAndOpensOne() {
        MainActivity main = guestMain();
        Fragment channels = openTab(main, R.id.btn_channel_menu, MainChannelFragment.class);
        RecyclerView chips = channels.getView().findViewById(R.id.recycler_cats);
        RecyclerView grid = channels.getView().findViewById(R.id.recycler_channel);
        // All three category chips must load before the grid's first channel is checked.
        idleUntil(() -> chips.getAdapter().getItemCount() == 3);
        assertEquals("شبکه خبر", ((TextView) laidOut(grid).getChildAt(0).findViewById(R.id.txt_title)).getText().toString());

        // Tapping the third chip must leave two channels in the grid. Tapping the second channel's
        // image opens channel details with the INPIT_CHANNEL extra.
        laidOut(chips).getChildAt(2).performClick();                     // "مستند و کودک"
        assertEquals(2, laidOut(grid).getChildCount());
        grid.getChildAt(1).findViewById(R.id.img).performClick();
        Intent details = started(main, ChannelDetailsActivity.class);
        assertTrue(details.hasExtra("INPIT_CHANNEL"));
    }

    @Test
    public void vodTabShowsSubcategoriesAndRowsWhoseMoreListsTheCategory() {
        MainActivity main = guestMain();
        Fragment vod = openTab(main, R.id.btn_vod_menu, MainVodFragment.class);
        ViewGroup rows = vod.getView().findViewById(R.id.content_container);
        // A child count above one means rows have arrived after the first view.
        idleUntil(() -> rows.getChildCount() > 1);
        assertEquals(5, laidOut(rows.getChildAt(0).findViewById(R.id.recycler)).getChildCount());   // the VOD sub-categories
        // The expected count works out as 1 + 5 × 2 − 1 = 10: the strip, five rows and four
        // dividers, one between each neighbouring pair of rows.
        assertEquals(1 + 5 * 2 - 1, rows.getChildCount());                                        // strip, 5 rows and dividers
        assertEquals("201 300", slides(vod));

        // Row index 1 is the first category row after the strip. Its more view starts the view-all
        // screen, which is then built from the started intent.
        more(rows, 1).performClick();                                                               // "فیلم سینمایی"
        VodViewAllActivity all = open(VodViewAllActivity.class, started(main, VodViewAllActivity.class));
        RecyclerView grid = all.findViewById(R.id.rv);
        idleUntil(() -> screenText(laidOut(grid)).contains("روزهای روشن"));
        assertEquals(3, grid.getChildCount());
        // The view-all screen's text must begin with the category title, followed directly by the
        // first film.
        assertTrue(screenText(all), screenText(all).startsWith("فیلم سینمایی\nروزهای روشن\n"));
    }

    @Test
    public void specialTabListsPromotionRowsWhoseMoreListsAllOfThem() {
        MainActivity main = guestMain();
        Fragment special = openTab(main, R.id.btn_special_menu, MainSpecialFragment.class);
        ViewGroup content = special.getView().findViewById(R.id.content_container);
        // The promotion rows list is taken as the container's last child.
        RecyclerView rows = (RecyclerView) content.getChildAt(content.getChildCount() - 1);
        idleUntil(() -> rows.getAdapter().getItemCount() == 2);
        // Both the rows list and the first row's inner list need layout before the inner children
        // exist; that inner row holds four items.
        assertEquals(4, laidOut(laidOut(rows).getChildAt(0).findViewById(R.id.recycler)).getChildCount());
        assertEquals("204", slides(special));

        // Index 1 here is the second promotion row of the rows list, which was already laid out
        // above.
        more(rows, 1).performClick();                                                               // "رویدادها"
        PromotionViewAllActivity all = open(PromotionViewAllActivity.class, started(main, PromotionViewAllActivity.class));
        RecyclerView grid = all.findViewById(R.id.rv);
        idleUntil(() -> screenText(laidOut(grid)).contains("ورزش یک"));
        assertEquals(3, grid.getChildCount());
        assertTrue(screenText(all), screenText(all).startsWith("رویدادها\n"));
    }
}
