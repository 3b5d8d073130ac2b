package com.github.mikephil.charting.data;

/** Stand-in for MPAndroidChart's BarEntry: one bar, its x position, its value and an attached object. */
public class BarEntry {

    private final float mX;
    private final float mY;
    private final Object mData;

    public BarEntry(float x, float y, Object data) {
        mX = x;
        mY = y;
        mData = data;
    }

    public float getX() {
        return mX;
    }

    public float getY() {
        return mY;
    }

    public Object getData() {
        return mData;
    }
}
