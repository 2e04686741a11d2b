/*
 * Holds six public static, non-final integer ids for showcase dimensions such as margins, title
 * size, shadow radius and circle size, so they can be reassigned at run time.
 */
package com.github.amlcurran.showcaseview;

public abstract class ShowcaseDimenIds {
    public static int textMargin = 2131165265;

    public static int buttonMargin = 2131165269;

    public static int buttonHeight = 2131166069;

    public static int titleSize = 2131166070;

    public static int shadowRadius = 2131166072;

    public static int circleSize = 2131166076;

}
