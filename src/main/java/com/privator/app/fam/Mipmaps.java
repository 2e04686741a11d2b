/*
 * Holds mutable static int IDs for icons and image placeholders. Several names share the launcher
 * mipmap or the placeholder drawable, so callers using any of them get the same image.
 */
package com.privator.app.fam;

public abstract class Mipmaps {
    /**
     * Unlike the other fields, this one holds a literal number rather than an R reference, so it
     * matches only while the resource table keeps that ID.
     */
    public static int mipmap_2131755008 = 2131755008;
    public static int notificationIcon = R.mipmap.ic_launcher;
    public static int appIcon = R.mipmap.ic_launcher;
    public static int placeholderImage = R.drawable.placeholder_image;
    public static int placeholder = R.drawable.placeholder_image;
    public static int ic_launcher_round = R.mipmap.ic_launcher;
    public static int poster_placeholder = R.drawable.placeholder_image;
}
