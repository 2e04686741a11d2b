/*
 * Holds the showcase layout id in a public static, non-final field that can be replaced at run
 * time.
 */
package com.github.amlcurran.showcaseview;

public abstract class ShowcaseLayoutIds {
    public static int showcaseLayout = 2130969920;
}
