package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

/** Stand-in for MPAndroidChart's AxisBase: label count, spacing, formatter, grid lines and minimum of an axis. */
public abstract class AxisBase extends ComponentBase {

    protected boolean mDrawGridLines = true;
    protected float mGranularity;
    protected int mLabelCount = 6;
    protected ValueFormatter mValueFormatter;
    protected Float mAxisMinimum;

    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return mDrawGridLines;
    }

    /** The least step between two labels. */
    public void setGranularity(float granularity) {
        mGranularity = granularity;
    }

    public void setLabelCount(int count) {
        // Only the lower bound of 2 applies here. MPAndroidChart's AxisBase also caps the count at
        // 25.
        mLabelCount = Math.max(2, count);
    }

    public int getLabelCount() {
        return mLabelCount;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    public void setAxisMinimum(float min) {
        mAxisMinimum = min;
    }

    /** Label values from min to max, about getLabelCount() of them, at a rounded step. */
    public float[] labelValues(float min, float max) {
        float step = (max - min) / mLabelCount;
        if (mGranularity > 0) {
            step = Math.max(mGranularity, Math.round(step / mGranularity) * mGranularity);
        } else if (step > 0) {
            float magnitude = (float) Math.pow(10, Math.floor(Math.log10(step)));
            step = (float) Math.ceil(step / magnitude) * magnitude;
        }
        if (step <= 0) {
            return new float[] {min};
        }
        float first = (float) Math.ceil(min / step) * step;
        int count = (int) Math.floor((max - first) / step + 1e-4) + 1;
        float[] values = new float[Math.max(count, 0)];
        for (int i = 0; i < values.length; i++) {
            values[i] = first + i * step;
        }
        return values;
    }

    public String formatLabel(float value) {
        return (mValueFormatter != null ? mValueFormatter : ValueFormatter.DEFAULT).getFormattedValue(value);
    }
}
