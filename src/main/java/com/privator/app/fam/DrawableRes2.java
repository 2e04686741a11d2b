/*
 * Maps names used in code to drawable resource ids held in static fields. Callers read a field
 * instead of naming R.drawable, so pointing a field at another drawable changes every place that
 * reads it. The fields are public, static and not final, so any code can reassign one, and later
 * reads then see the new id. Several names share one drawable.
 */
package com.privator.app.fam;

/**
 * Named DrawableRes2 resource ids, read at run time like the other tables here.
 */
public abstract class DrawableRes2 {
    public static int default_user_pic = R.drawable.default_user_pic;
    public static int drawableLowerQ = R.drawable.ic_notification;
    public static int playIcon = R.drawable.ic_download_play;
    public static int stopIcon = R.drawable.ic_download_stop;
    public static int downloadIcon = R.drawable.ic_download_resume;
    public static int iconVolumeMute = R.drawable.ic_volume_mute;
    public static int iconVolumeOn = R.drawable.ic_volume_on;
    public static int rotateAuto = R.drawable.ic_rotate_auto;
    public static int rotateLandscape = R.drawable.ic_rotate_landscape;
    public static int rotatePortrait = R.drawable.ic_rotate_portrait;
    public static int rotateFallback = R.drawable.ic_rotate;
    public static int icHeartFilled = R.drawable.ic_heart_filled;
    public static int icHeartEmpty = R.drawable.ic_heart_empty;
    public static int icBookmarks = R.drawable.ic_bookmark;
    public static int icSubtitles = R.drawable.ic_subtitles;
    public static int icParentalLock = R.drawable.ic_lock_orange;
    public static int icContentDetails = R.drawable.ic_details;
    public static int icShare = R.drawable.ic_share;
    public static int icSuggestion = R.drawable.ic_videos;
    public static int icWatchOption = R.drawable.ic_telegram;
    public static int ic_show_epg = R.drawable.ic_show_epg;
    public static int ic_start_over = R.drawable.ic_start_over;
    public static int ic_parental = R.drawable.ic_parental;
    public static int ic_info = R.drawable.ic_info;
    public static int epg_placeholder = R.drawable.epg_placeholder;
    public static int notificationRead = R.drawable.notification_read;
    public static int notificationUnread = R.drawable.notification_unread;
    public static int bgDialogNegativeButton = R.drawable.bg_dialog_negative;
    /**
     * Holds the same drawable as bgDialogNegativeButton, but as a separate field, so reassigning
     * one field does not change the other.
     */
    public static int bg_dialog_negative = R.drawable.bg_dialog_negative;
    public static int bgDialogPositiveButton = R.drawable.bg_dialog_positive;
    /**
     * Holds the same drawable as bgDialogPositiveButton, again as a separate field.
     */
    public static int bg_dialog_positive = R.drawable.bg_dialog_positive;
    /**
     * heart and heart_active point at the same drawables as icHeartEmpty and icHeartFilled.
     */
    public static int heart = R.drawable.ic_heart_empty;
    public static int heart_active = R.drawable.ic_heart_filled;
    public static int icDialogWarning = R.drawable.ic_attention;
    /**
     * Holds the same drawable as icDialogWarning.
     */
    public static int ic_attention = R.drawable.ic_attention;
    /**
     * These four fields repeat the ids of rotateFallback, rotateAuto, rotateLandscape and
     * rotatePortrait.
     */
    public static int icRotate = R.drawable.ic_rotate;
    public static int icRotateAuto = R.drawable.ic_rotate_auto;
    public static int icRotateLandscape = R.drawable.ic_rotate_landscape;
    public static int icRotatePortrait = R.drawable.ic_rotate_portrait;
    public static int ic_poll = R.drawable.ic_poll;
    public static int ic_thumb_up_black_24dp = R.drawable.ic_thumb_up_black_24dp;
    public static int ic_thumb_up_gray_24dp = R.drawable.ic_thumb_up_gray_24dp;
    public static int category_placeholder = R.drawable.category_placeholder;
    public static int google_play2 = R.drawable.ic_google_play;
    public static int iconBestGames = R.drawable.ic_best_games;
    public static int iconBestUsers = R.drawable.ic_best_users;
    /**
     * Holds the same drawable as ic_poll.
     */
    public static int iconPoll = R.drawable.ic_poll;
    public static int itemBackground = R.drawable.item_background_normal;
    public static int itemBackgroundSelected = R.drawable.item_background_selected;
    public static int selectedDayBackground = R.drawable.selected_day_background;
    public static int tableHeaderBackground = R.drawable.table_header_background;
    /**
     * Holds the same drawable as default_user_pic.
     */
    public static int userPlaceholder = R.drawable.default_user_pic;
}
