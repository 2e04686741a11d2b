/*
 * Default hooks: no activity class for any notification, and every build is allowed unchanged.
 */
package com.lorredex.push;

import e0.i_2;

public class NotificationHandler {
    public Class getActivityClass(ChabokNotification notification) {
        return null;
    }

    public boolean buildNotification(ChabokNotification not, i_2.f_2 builder) {
        return true;
    }
}
