package com.privator.app.fam.app;

import com.privator.app.fam.api.model.output.AodCategoryOutput;
import com.privator.app.fam.api.model.output.ChannelsOutput;
import com.privator.app.fam.api.model.output.VodCategoryOutput;
import com.privator.app.fam.api.model.structure.Category;
import com.privator.app.fam.api.model.structure.Channel;
import com.privator.app.fam.ui.fragment.SearchResultFragment;

import java.util.ArrayList;

/**
 * Central holder for app-wide state and cached data.
 * Static fields in this class persist for the app process lifetime.
 */
public abstract class AppState {
    // Cleared on reset
    public static boolean initialized;

    // Four slots, filled with nulls on reset
    public static ArrayList slots = null;

    // Fragment references, cleared on reset
    public static SearchResultFragment searchFragmentOne = null;
    public static SearchResultFragment searchFragmentTwo = null;
    public static SearchResultFragment searchFragmentThree = null;
    public static SearchResultFragment searchFragmentFour = null;

    public static ContentMetadata metadata = new ContentMetadata();

    public static int sessionCounter = 0;

    public static long lastSyncTime = 0L;

    // Cached VOD categories
    public static VodCategoryOutput vodCategories = null;

    public static ArrayList vodList = null;

    // Recreated empty on reset
    public static ArrayList<Category> pendingItems = null;

    // Cleared on reset
    public static ArrayList<Channel> cachedResults = null;

    public static boolean searchPending = false;

    // Timestamp for the VOD categories cache
    public static long vodCategoriesTime = 0L;

    // Cached TV channels
    public static ChannelsOutput channels = null;

    // Timestamp for the channels cache
    public static long channelsTime = 0L;

    public static ArrayList categoryList = null;

    // Cached AOD categories and their timestamp
    public static AodCategoryOutput aodResponse = null;

    public static long aodResponseTime = 0L;

    public static ArrayList channelList = null;

    /**
     * Reset the slot, fragment and result state.
     */
    public static void resetState() {
        slots = new ArrayList();
        pendingItems = new ArrayList();
        slots.add(null);
        slots.add(null);
        slots.add(null);
        slots.add(null);
        searchFragmentOne = null;
        searchFragmentTwo = null;
        searchFragmentThree = null;
        searchFragmentFour = null;
        initialized = false;
        cachedResults = null;
    }
}
