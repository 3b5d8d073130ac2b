package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.Collections;
import java.util.List;

/** Stand-in for MPAndroidChart's ChartData: the data sets of a chart and how their values are written. */
public abstract class ChartData<D> {

    private final List<D> mDataSets;
    private List<Integer> mValueTextColors = Collections.singletonList(Color.BLACK);
    private float mValueTextSize = 9f;
    private ValueFormatter mValueFormatter;
    private boolean mHighlightEnabled = true;

    public ChartData(List<D> dataSets) {
        mDataSets = dataSets;
    }

    public List<D> getDataSets() {
        return mDataSets;
    }

    /**
     * The library passes value colours, text size and formatter on to each data set; this stub
     * keeps them on the chart data.
     */
    public void setValueTextColor(int color) {
        mValueTextColors = Collections.singletonList(color);
    }

    /** The value of entry i is written in colour i (in turn). */
    public void setValueTextColors(List<Integer> colors) {
        mValueTextColors = colors;
    }

    public int getValueTextColor(int index) {
        return mValueTextColors.isEmpty() ? Color.BLACK : mValueTextColors.get(index % mValueTextColors.size());
    }

    /** In sp. */
    public void setValueTextSize(float size) {
        mValueTextSize = size;
    }

    public float getValueTextSize() {
        return mValueTextSize;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    public String formatValue(float value) {
        return mValueFormatter != null ? mValueFormatter.getFormattedValue(value) : ValueFormatter.DEFAULT.getFormattedValue(value);
    }

    public void setHighlightEnabled(boolean enabled) {
        mHighlightEnabled = enabled;
    }

    public boolean isHighlightEnabled() {
        return mHighlightEnabled;
    }

    public abstract void setDrawValues(boolean enabled);
}
