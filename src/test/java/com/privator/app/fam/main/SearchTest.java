/*
 * Exercises the search tab as a guest. search() opens the tab, types the query into the toolbar
 * field and presses its button, then returns the fragment whose child fragments are the result
 * pages. page() lays out one page's list and returns its visible text, which the tests poll until
 * results arrive. One test checks films and channels on their own pages and that tapping the first
 * film opens its details. The other checks the no-result text.
 */
package com.privator.app.fam.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.privator.app.fam.R;
import com.privator.app.fam.ui.activity.MainActivity;
import com.privator.app.fam.ui.activity.VodDetailsActivity;
import com.privator.app.fam.ui.fragment.MainSearchFragment;

import org.junit.Test;

/** Search from the toolbar of the search tab; results by kind on the pages of its pager. */
public class SearchTest extends MainScreens {

    private MainSearchFragment search(MainActivity main, String text) {
        MainSearchFragment search = openTab(main, R.id.btn_search_menu, MainSearchFragment.class);
        ((TextView) main.findViewById(R.id.toolbar_txt_search)).setText(text);
        main.findViewById(R.id.toolbar_btn_search).performClick();
        return search;
    }

    /** The texts on one page of results (0 films and series, 1 channels). */
    private String page(MainSearchFragment search, int page) {
        Fragment results = search.getChildFragmentManager().getFragments().get(page);
        // The list must be laid out before its rows exist as child views that screenText can read.
        laidOut(results.getView().findViewById(R.id.recycler_view));
        return screenText(results.getView());
    }

    @Test
    public void toolbarSearchListsFilmsAndChannelsAndOpensAResult() {
        MainActivity main = guestMain();
        MainSearchFragment search = search(main, "شب");
        // The first page is polled because results arrive asynchronously. The later reads of both
        // pages rely on this page already having content.
        idleUntil(() -> page(search, 0).contains("شب های تهران"));
        assertTrue(page(search, 0), page(search, 0).contains("کافه پلی: مسابقه شب"));
        assertTrue(page(search, 1), page(search, 1).contains("شبکه خبر"));

        RecyclerView films = search.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.recycler_view);
        films.getChildAt(0).performClick();
        // The first film row carries content id 202, which reaches the details screen as
        // KEY_ITEM_ID.
        assertEquals(202, started(main, VodDetailsActivity.class).getIntExtra("KEY_ITEM_ID", 0));
    }

    @Test
    public void searchWithoutMatchesSaysSo() {
        MainActivity main = guestMain();
        MainSearchFragment search = search(main, "هیچ چیز");
        View none = search.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.txt_no_result);
        idleUntil(none::isShown);
        // The no-result text must be part of the page's collected text, not merely visible.
        assertTrue(page(search, 0).contains(((TextView) none).getText()));
    }
}
