/*
 * Holds the styleable id arrays and the index values used with them, all public static and
 * non-final so they can be reassigned at run time.
 */
package com.github.amlcurran.showcaseview;

public abstract class ShowcaseStyleables {
    public static int showcaseStyleable[] = {2130969920};
    /**
     * typeOne and typeTwo both hold 0, so the two cannot be told apart by value.
     */
    public static int typeOne = 0;
    public static int typeTwo = 0;
    public static int gravityLeft = 3;
    public static int gravityRight = 4;
    public static int gravityCenter = 6;
    public static int gravityTop = 7;
    public static int gravityBottom = 8;
    public static int styleableAttrs[] = {2130970028, 2130970029, 2130970030, 2130970031, 2130970032, 2130970033, 2130970034,
            2130970035, 2130970036, 2130970037};
}
