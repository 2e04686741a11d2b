/*
 * Stand-in for ShowcaseView's Target2, which the served library 5.4.3 does not have. Written from its
 * one caller (the in-tree BoundsTracker): a showcase target that reports its width and height.
 */
package com.github.amlcurran.showcaseview;

interface Target2 {
    int getWidth();

    int getHeight();
}
