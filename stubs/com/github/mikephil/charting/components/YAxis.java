package com.github.mikephil.charting.components;

/** Stand-in for MPAndroidChart's YAxis: the value axis, with room left above the highest value. */
public class YAxis extends AxisBase {

    public enum YAxisLabelPosition { OUTSIDE_CHART, INSIDE_CHART }

    private YAxisLabelPosition mPosition = YAxisLabelPosition.OUTSIDE_CHART;
    private float mSpaceTop = 10f;

    /** force is not kept: the labels always fall on rounded values. */
    public void setLabelCount(int count, boolean force) {
        setLabelCount(count);
    }

    public void setPosition(YAxisLabelPosition position) {
        mPosition = position;
    }

    public YAxisLabelPosition getLabelPosition() {
        return mPosition;
    }

    /** Room above the highest value, in percent of the value range. */
    public void setSpaceTop(float percent) {
        mSpaceTop = percent;
    }

    public float getSpaceTop() {
        return mSpaceTop;
    }

    public Float getAxisMinimum() {
        return mAxisMinimum;
    }
}
