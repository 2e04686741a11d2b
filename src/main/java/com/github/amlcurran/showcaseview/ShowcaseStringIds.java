/*
 * Holds public static, non-final ids for the skip, next and finish texts, replaceable at run time.
 */
package com.github.amlcurran.showcaseview;

public abstract class ShowcaseStringIds {
public static int skipText = 2132017707;
    public static int nextText = 2132017831;

    public static int finishText = 2132017833;}
