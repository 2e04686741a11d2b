/*
 * Holds one public static, non-final integer id that can be reassigned at run time.
 */
package com.github.amlcurran.showcaseview;

public abstract class ShowcaseIntegerIds {
    public static int showcaseIntegerId = 2131558742;

}
