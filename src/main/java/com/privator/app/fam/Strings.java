/*
 * Gathers static int IDs for string resources, plus one style, so other code reads them from one
 * class. The fields are not final, so any caller can reassign one, and every later reader then
 * gets the new ID.
 */
package com.privator.app.fam;

public abstract class Strings {
    /**
     * These five hold fixed numbers rather than R references, so they stay correct only while the
     * generated IDs keep those values.
     */
    public static int string_2132017154 = 2132017154;
    public static int string_2132017167 = 2132017167;
    public static int string_2132017168 = 2132017168;
    public static int string_2132017448 = 2132017448;
    public static int string_2132017940 = 2132017940;
    public static int main_animation_transition_channel_icon = R.string.main_animation_transition_channel_icon;
    public static int contentDetails = R.string.content_details;
    public static int deleteDownload = R.string.delete_download;
    public static int removeFromQueue = R.string.remove_from_queue;
    public static int cinema_online_current_subscriptions = R.string.cinema_online_current_subscriptions;
    public static int cinema_online_subscriptions = R.string.cinema_online_subscriptions;
    public static int current_subscriptions = R.string.current_subscriptions;
    public static int subscriptions = R.string.subscriptions;
    public static int y = R.string.copyright_not_available;
    public static int I = R.string.buy_login_needed;
    public static int S = R.string.buy;
    public static int e = R.string.buy_cinema_online;
    public static int i = R.string.choose_quality;
    public static int j = R.string.already_downloaded;
    /**
     * This holds a style ID from R.style, not a string, so it must go where a theme or style is
     * expected.
     */
    public static int themeAlert = R.style.AlertTheme;
}
