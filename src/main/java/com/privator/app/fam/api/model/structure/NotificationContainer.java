/*
 * Wraps a list of notifications with total, read and unread counts that arrive as strings. Each
 * count is parsed on request and becomes 0 when missing or not a number. The counts come from the
 * response and are not computed from the list.
 */
package com.privator.app.fam.api.model.structure;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class NotificationContainer extends BaseStructure {

    @SerializedName("items")
    private ArrayList<Notification> notifications;

    @SerializedName("all")
    private String all;

    @SerializedName("read")
    private String read;

    @SerializedName("unread")
    private String unread;

    /**
     * A new empty list is returned for null and is not stored.
     */
    public ArrayList<Notification> getNotifications() {
        return notifications == null ? new ArrayList<>() : notifications;
    }

    public int getTotalCount() {
        try {
            return Integer.valueOf(all);
        } catch (Throwable e) {
            return 0;
        }
    }

    public int getReadCount() {
        try {
            return Integer.valueOf(read);
        } catch (Throwable e) {
            return 0;
        }
    }

    public int getUnreadCount() {
        try {
            return Integer.valueOf(unread);
        } catch (Throwable e) {
            return 0;
        }
    }

}
