package com.github.mikephil.charting.formatter;

/** Stand-in for MPAndroidChart's ValueFormatter: turns a value or axis position into its text. */
public class ValueFormatter {

    /** Whole numbers without decimals, others with at most two. */
    public static final ValueFormatter DEFAULT = new ValueFormatter();

    public String getFormattedValue(float value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(Math.round(value * 100) / 100f);
    }
}
