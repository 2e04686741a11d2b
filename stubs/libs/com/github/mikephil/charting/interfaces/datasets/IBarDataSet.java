package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IValueFormatter;

import java.util.List;

/**
 * Stand-in for MPAndroidChart (com.github.mikephil.charting, not served): just the members the app
 * calls, enough to draw the bar chart of poll results.
 */
public interface IBarDataSet {
    List<BarEntry> getEntries();

    String getLabel();

    int getColor(int index);

    IValueFormatter getValueFormatter();

    float getValueTextSize();
}
