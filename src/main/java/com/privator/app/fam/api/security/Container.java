/*
 * Plain field holder that Gson serialises into the login token JSON, with these field names as
 * keys.
 */
package com.privator.app.fam.api.security;

import com.privator.app.fam.api.model.structure.Platform;

public class Container {
    public Platform platform;
    public String user;
    public String time;
    public String ip;
    public String data;
    public String hash;
    public String notificationId;
}
