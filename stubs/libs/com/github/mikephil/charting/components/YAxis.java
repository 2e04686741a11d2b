package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart (com.github.mikephil.charting, not served): just the members the app
 * calls, enough to draw the bar chart of poll results.
 */
public class YAxis extends AxisBase {
}
