/*
 * Checks the main screen's navigation and its start-up effects against the backend. In the first
 * test a signed-in start runs through StartActivity2 to the home tab, the notification badge, tab
 * switching and drawer selection, and a stored player id is registered with the server. In the
 * second, loading categories fails while the server is stopped and recovers once the server
 * restarts on the same port and retry is tapped. In the third, a guest drawer hides the account
 * entries and its exit leads to login. Each test waits on fragment or view state rather than on
 * fixed delays.
 */
package com.privator.app.fam.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.privator.app.fam.Ids;
import com.privator.app.fam.R;
import com.privator.app.fam.app.AppController;
import com.privator.app.fam.app.PreferenceStore;
import com.privator.app.fam.ui.activity.MainActivity;
import com.privator.app.fam.ui.activity.loginProcess.LoginActivity;
import com.privator.app.fam.ui.activity.loginProcess.StartActivity2;
import com.privator.app.fam.ui.fragment.MainChannelFragment;
import com.privator.app.fam.ui.fragment.MainHomeFragment;
import com.privator.app.fam.ui.fragment.MainSearchFragment;
import com.privator.app.fam.ui.fragment.MainVodFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.StandInServer;

/** The main screen - bottom tabs, the right drawer with its commands and badge, categories, the player id. */
public class MainScreenTest extends MainScreens {

    @Test
    public void startOpensTabsAndDrawerWithBadgeAndRegistersThePlayerId() throws Exception {
        signIn(MOBILE, PASSWORD);
        // The player id is stored before the start screen runs. The last block of the test waits
        // for the "is set" flag and then checks that the user record carries player-7.
        PreferenceStore.putString(context(), "PREFERENCE_STORAGE_CONFIG", "PREFERENCE_PLAYER_ID", "player-7");
        StartActivity2 start = Robolectric.buildActivity(StartActivity2.class).setup().get();
        // MainActivity is built from the intent that the start screen launched, so any extras the
        // start screen passes reach it.
        MainActivity main = shown(open(MainActivity.class, started(start, MainActivity.class)));
        assertTrue(tab(main) instanceof MainHomeFragment);
        idleUntil(() -> screenText(main).contains("پیشنهاد خانه"));        // the "home" category of category/getCategory
        assertEquals("1", ((TextView) main.findViewById(Ids.badgeText)).getText().toString());   // one unread notification
        assertEquals(View.VISIBLE, main.findViewById(Ids.drawerGiftCode).getVisibility());

        openTab(main, R.id.btn_search_menu, MainSearchFragment.class);
        assertTrue(main.findViewById(R.id.toolbar_txt_search).isShown());
        openTab(main, R.id.btn_channel_menu, MainChannelFragment.class);
        // Choosing VOD from the drawer swaps the tab fragment and marks that drawer entry as
        // selected. It also hides the toolbar search field that the search tab showed.
        main.findViewById(Ids.drawerVod).performClick();
        idleUntil(() -> tab(main) instanceof MainVodFragment);
        assertTrue(main.findViewById(Ids.drawerVod).isSelected());
        assertTrue(!main.findViewById(R.id.toolbar_txt_search).isShown());

        idleUntil(() -> PreferenceStore.getBoolean2(context(), "PREFERENCE_STORAGE_CONFIG", "PREFERENCE_IS_PLAYER_ID_SET", false));
        synchronized (server) {
            assertEquals("player-7", user(MOBILE).get("notificationId").getAsString());
        }
    }

    @Test
    public void failedCategoriesShowTheErrorViewAndRetryOpensTheHomeTab() {
        // With the server down and the API service made again with an empty argument, as guestMain
        // does, loading categories fails. The retry view then shows and no tab fragment is added.
        server.stop();
        AppController.makeEncryptedRestApiService("");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View retry = main.findViewById(Ids.retryButton);
        idleUntil(retry::isShown);
        assertNull(tab(main));

        // The server starts again on its old port, so the retry reaches the same address the app
        // is already using.
        server = StandInServer.start(server.port());
        retry.performClick();
        assertTrue(shown(main) != null && tab(main) instanceof MainHomeFragment);
    }

    @Test
    public void guestDrawerHidesAccountEntriesAndItsExitOpensLogin() {
        MainActivity main = guestMain();
        assertEquals(View.GONE, main.findViewById(Ids.drawerGiftCode).getVisibility());
        assertEquals(View.GONE, main.findViewById(Ids.drawerFavorites).getVisibility());
        main.findViewById(Ids.drawerExit).performClick();
        // The guest drawer's exit entry is expected to start LoginActivity.
        started(main, LoginActivity.class);
    }
}
