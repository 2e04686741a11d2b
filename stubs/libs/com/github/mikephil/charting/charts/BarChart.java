/*
 * Only onDraw paints anything, straight onto the canvas; the legend, description and grid-line
 * settings are kept but nothing draws them, while MPAndroidChart's BarChart draws all three by
 * default.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Stand-in for MPAndroidChart's BarChart (the library isn't served): draws one vertical bar per
 * entry, scaled to the left axis range (or to the largest value), with the data set's value text
 * above it and the x-axis labels under it. Only the members the app calls.
 */
public class BarChart extends ViewGroup {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private Description description = new Description();
    private BarData data;
    private boolean drawBarShadow;
    private boolean drawValueAboveBar = true;
    private boolean touchEnabled = true;
    private boolean pinchZoom;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarChart(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public BarData getData() {
        return data;
    }

    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    /**
     * Only stored: no bar shadow is drawn and the touch and pinch settings below are never read,
     * while MPAndroidChart draws the shadow and handles both gestures when enabled.
     */
    public void setDrawBarShadow(boolean enabled) {
        drawBarShadow = enabled;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        drawValueAboveBar = enabled;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    /**
     * No animation in this stand-in: the chart is simply drawn again.
     */
    public void animateXY(int durationMillisX, int durationMillisY) {
        invalidate();
    }

    public void animateY(int durationMillis) {
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getDataSets().isEmpty()) return;
        int count = 0;
        float max = 0f;
        for (IBarDataSet set : data.getDataSets()) {
            for (BarEntry e : set.getEntries()) {
                count = Math.max(count, (int) e.getX() + 1);
                max = Math.max(max, e.getY());
            }
        }
        float top = axisLeft.getAxisMaximum();
        float bottom = axisLeft.getAxisMinimum();
        if (Float.isNaN(top)) top = max;
        if (top <= bottom || count == 0) return;
        float labelSpace = xAxis.isEnabled() && xAxis.isDrawLabelsEnabled() ? 40f : 0f;
        float height = getHeight() - getPaddingTop() - getPaddingBottom() - labelSpace - 40f;
        float slot = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) count;
        int setIndex = 0;
        for (IBarDataSet set : data.getDataSets()) {
            int i = 0;
            for (BarEntry e : set.getEntries()) {
                float left = getPaddingLeft() + e.getX() * slot + slot * 0.15f;
                float right = left + slot * 0.7f;
                float barBottom = getPaddingTop() + 40f + height;
                float barTop = barBottom - height * (Math.min(e.getY(), top) - bottom) / (top - bottom);
                paint.setColor(set.getColor(i));
                canvas.drawRect(left, barTop, right, barBottom, paint);
                paint.setColor(xAxis.getTextColor());
                paint.setTextSize(set.getValueTextSize() * getResources().getDisplayMetrics().scaledDensity);
                String value = set.getValueFormatter() != null
                        ? set.getValueFormatter().getFormattedValue(e.getY(), e, setIndex, viewPortHandler)
                        : String.valueOf(e.getY());
                canvas.drawText(value, left, drawValueAboveBar ? barTop - 4f : barBottom - 4f, paint);
                if (labelSpace > 0 && xAxis.getValueFormatter() != null)
                    canvas.drawText(xAxis.getValueFormatter().getFormattedValue(e.getX(), xAxis), left, barBottom + labelSpace - 8f, paint);
                i++;
            }
            setIndex++;
        }
    }
}
