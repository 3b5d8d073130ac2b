package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

/** Stand-in for MPAndroidChart's BarChart: draws a bar per entry over its x value, with the axes' labels, values and legend. */
public class BarChart extends Chart<BarData> {

    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private boolean mDrawBarShadow;
    private boolean mDrawValueAboveBar = true;
    private int mMaxVisibleValueCount = 100;
    /**
     * The pinch and double-tap zoom settings are only stored and never read, since this stub
     * handles no touches; MPAndroidChart's BarChart zooms on those gestures.
     */
    private boolean mPinchZoom;
    private boolean mDoubleTapToZoom = true;
    private boolean mDrawGridBackground;

    public BarChart(Context context) {
        super(context, null);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    /** A light grey bar behind each bar, up to the top of the chart. */
    public void setDrawBarShadow(boolean enabled) {
        mDrawBarShadow = enabled;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        mDrawValueAboveBar = enabled;
    }

    /** Values are written only while there are fewer entries than this. */
    public void setMaxVisibleValueCount(int count) {
        mMaxVisibleValueCount = count;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoom = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    @Override
    protected void legendEntries(List<String> labels, List<Integer> colors) {
        for (IBarDataSet set : mData.getDataSets()) {
            labels.add(set.getLabel());
            colors.add(set.getColor(0));
        }
    }

    @Override
    protected void drawChart(Canvas canvas, RectF content) {
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMin = 0, yMax = 0;
        int entryCount = 0;
        for (IBarDataSet set : mData.getDataSets()) {
            for (BarEntry entry : set.getEntries()) {
                xMin = Math.min(xMin, entry.getX());
                xMax = Math.max(xMax, entry.getX());
                yMin = Math.min(yMin, entry.getY());
                yMax = Math.max(yMax, entry.getY());
                entryCount++;
            }
        }
        if (entryCount == 0) {
            return;
        }
        float half = mData.getBarWidth() / 2f;
        xMin -= half;
        xMax += half;
        if (mAxisLeft.getAxisMinimum() != null) {
            yMin = mAxisLeft.getAxisMinimum();
        }
        if (yMax <= yMin) {
            yMax = yMin + 1;
        }
        yMax += (yMax - yMin) * mAxisLeft.getSpaceTop() / 100f;

        float[] yLabels = mAxisLeft.labelValues(yMin, yMax);
        float[] xLabels = mXAxis.labelValues(xMin, xMax);
        mPaint.setTextSize(sp(mAxisLeft.getTextSize()));
        float labelWidth = 0;
        for (float value : yLabels) {
            labelWidth = Math.max(labelWidth, mPaint.measureText(mAxisLeft.formatLabel(value)));
        }
        boolean leftOutside = mAxisLeft.isEnabled() && mAxisLeft.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART;
        boolean rightOutside = mAxisRight.isEnabled() && mAxisRight.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART;
        RectF plot = new RectF(content);
        plot.left += leftOutside ? labelWidth + dp(6) : 0;
        plot.right -= rightOutside ? labelWidth + dp(6) : 0;
        mPaint.setTextSize(sp(mXAxis.getTextSize()));
        float xLabelHeight = mXAxis.isEnabled() ? mPaint.getFontSpacing() + dp(4) : 0;
        if (mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) {
            plot.bottom -= xLabelHeight;
        } else {
            plot.top += xLabelHeight;
        }
        mPaint.setTextSize(sp(mData.getValueTextSize()));
        plot.top += mPaint.getFontSpacing();
        if (plot.width() <= 0 || plot.height() <= 0) {
            return;
        }

        mPaint.setStyle(Paint.Style.FILL);
        if (mDrawGridBackground) {
            mPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(plot, mPaint);
        }
        mPaint.setStrokeWidth(dp(1));
        mPaint.setColor(Color.GRAY);
        canvas.drawLine(plot.left, plot.bottom, plot.right, plot.bottom, mPaint);
        if (mAxisLeft.isEnabled()) {
            canvas.drawLine(plot.left, plot.top, plot.left, plot.bottom, mPaint);
        }
        // Both axes label the values worked out from the left axis's minimum, label count and
        // spacing. MPAndroidChart's right axis uses its own settings for these.
        for (YAxis axis : new YAxis[] {mAxisLeft, mAxisRight}) {
            if (!axis.isEnabled()) {
                continue;
            }
            boolean left = axis == mAxisLeft;
            mPaint.setTextSize(sp(axis.getTextSize()));
            mPaint.setTextAlign(left == (axis.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART) ? Paint.Align.RIGHT : Paint.Align.LEFT);
            float x = left ? plot.left : plot.right;
            x += (mPaint.getTextAlign() == Paint.Align.RIGHT ? -1 : 1) * dp(4);
            for (float value : yLabels) {
                float y = plot.bottom - (value - yMin) / (yMax - yMin) * plot.height();
                mPaint.setColor(axis.getTextColor());
                canvas.drawText(axis.formatLabel(value), x, y - (mPaint.ascent() + mPaint.descent()) / 2f, mPaint);
                if (axis.isDrawGridLinesEnabled()) {
                    mPaint.setColor(Color.LTGRAY);
                    canvas.drawLine(plot.left, y, plot.right, y, mPaint);
                }
            }
        }
        if (mXAxis.isEnabled()) {
            mPaint.setTextSize(sp(mXAxis.getTextSize()));
            mPaint.setTextAlign(Paint.Align.CENTER);
            for (float value : xLabels) {
                float x = plot.left + (value - xMin) / (xMax - xMin) * plot.width();
                float y = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? plot.bottom + dp(4) - mPaint.ascent() : plot.top - dp(4) - mPaint.descent();
                mPaint.setColor(mXAxis.getTextColor());
                canvas.drawText(mXAxis.formatLabel(value), x, y, mPaint);
                if (mXAxis.isDrawGridLinesEnabled()) {
                    mPaint.setColor(Color.LTGRAY);
                    canvas.drawLine(x, plot.top, x, plot.bottom, mPaint);
                }
            }
        }

        boolean drawValues = entryCount < mMaxVisibleValueCount;
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(sp(mData.getValueTextSize()));
        for (IBarDataSet set : mData.getDataSets()) {
            List<BarEntry> entries = set.getEntries();
            int shown = (int) Math.ceil(entries.size() * mPhaseX);
            for (int i = 0; i < shown; i++) {
                BarEntry entry = entries.get(i);
                float left = plot.left + (entry.getX() - half - xMin) / (xMax - xMin) * plot.width();
                float right = plot.left + (entry.getX() + half - xMin) / (xMax - xMin) * plot.width();
                float zero = plot.bottom - (Math.max(0, yMin) - yMin) / (yMax - yMin) * plot.height();
                float top = plot.bottom - (entry.getY() * mPhaseY - yMin) / (yMax - yMin) * plot.height();
                if (mDrawBarShadow) {
                    mPaint.setColor(Color.rgb(215, 215, 215));
                    canvas.drawRect(left, plot.top, right, plot.bottom, mPaint);
                }
                mPaint.setColor(set.getColor(i));
                canvas.drawRect(left, Math.min(top, zero), right, Math.max(top, zero), mPaint);
                if (drawValues && set.isDrawValuesEnabled()) {
                    mPaint.setColor(mData.getValueTextColor(i));
                    float y = mDrawValueAboveBar ? top - dp(3) : top - mPaint.ascent() + dp(3);
                    canvas.drawText(mData.formatValue(entry.getY()), (left + right) / 2f, y, mPaint);
                }
            }
        }
    }
}
