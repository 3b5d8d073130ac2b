package com.github.mikephil.charting.charts;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for MPAndroidChart's Chart: the common part of BarChart and PieChart (data, legend,
 * extra offsets, the entry animations). Drawing is left to the subclass; this stand-in has no
 * touch gestures (zoom, rotation and highlight settings are only kept).
 */
public abstract class Chart<D extends ChartData<?>> extends View {

    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected D mData;
    protected float mPhaseX = 1f;
    protected float mPhaseY = 1f;
    /**
     * The description is kept but never drawn. MPAndroidChart draws its text in the chart's lower
     * right corner unless it is disabled.
     */
    private final Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    private final float[] mExtraOffsets = new float[4];
    /**
     * This flag is only stored, because this stub handles no taps. In MPAndroidChart, a tap
     * highlights the value under it while the flag is on.
     */
    private boolean mHighlightPerTap = true;

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(D data) {
        mData = data;
        invalidate();
    }

    public D getData() {
        return mData;
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        mHighlightPerTap = enabled;
    }

    public boolean isHighlightPerTapEnabled() {
        return mHighlightPerTap;
    }

    /** In dp, around the drawn chart. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        mExtraOffsets[0] = left;
        mExtraOffsets[1] = top;
        mExtraOffsets[2] = right;
        mExtraOffsets[3] = bottom;
    }

    public void setExtraBottomOffset(float offset) {
        mExtraOffsets[3] = offset;
    }

    /** Draws the entries in from left to right over the given time. */
    public void animateX(int durationMillis) {
        animate(durationMillis, Easing.Linear, true);
    }

    /** Grows the values up from nothing over the given time. */
    public void animateY(int durationMillis, Easing.EasingFunction easing) {
        animate(durationMillis, easing, false);
    }

    private void animate(int durationMillis, TimeInterpolator easing, final boolean x) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.setInterpolator(easing);
        animator.addUpdateListener(a -> {
            if (x) {
                mPhaseX = (float) a.getAnimatedValue();
            } else {
                mPhaseY = (float) a.getAnimatedValue();
            }
            invalidate();
        });
        animator.start();
    }

    protected float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }

    protected float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** The legend's labels and colours, in order. */
    protected abstract void legendEntries(List<String> labels, List<Integer> colors);

    protected abstract void drawChart(Canvas canvas, RectF content);

    @Override
    protected void onDraw(Canvas canvas) {
        RectF content = new RectF(getPaddingLeft() + dp(mExtraOffsets[0]), getPaddingTop() + dp(mExtraOffsets[1]),
                getWidth() - getPaddingRight() - dp(mExtraOffsets[2]), getHeight() - getPaddingBottom() - dp(mExtraOffsets[3]));
        if (mData == null) {
            mPaint.setColor(Color.rgb(247, 189, 51));
            mPaint.setTextAlign(Paint.Align.CENTER);
            mPaint.setTextSize(sp(12));
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, mPaint);
            return;
        }
        if (mLegend.isEnabled()) {
            drawLegend(canvas, content);
        }
        drawChart(canvas, content);
    }

    private void drawLegend(Canvas canvas, RectF content) {
        List<String> labels = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        legendEntries(labels, colors);
        mPaint.setTextSize(sp(mLegend.getTextSize()));
        mPaint.setTextAlign(Paint.Align.LEFT);
        boolean form = mLegend.getForm() != Legend.LegendForm.NONE;
        float formSize = form ? dp(mLegend.getFormSize()) + dp(3) : 0;
        float lineHeight = mPaint.getFontSpacing();
        boolean horizontal = mLegend.getOrientation() == Legend.LegendOrientation.HORIZONTAL;
        float width = 0;
        for (String label : labels) {
            float entry = formSize + mPaint.measureText(label);
            width = horizontal ? width + entry + dp(mLegend.getXEntrySpace()) : Math.max(width, entry);
        }
        float height = horizontal ? lineHeight : lineHeight * labels.size();
        boolean top = mLegend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP;
        float y = top ? content.top : content.bottom - height;
        float x = content.left;
        if (mLegend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.RIGHT) {
            x = content.right - width;
        } else if (mLegend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.CENTER) {
            x = content.centerX() - width / 2f;
        }
        float startX = x;
        for (int i = 0; i < labels.size(); i++) {
            if (form) {
                mPaint.setColor(colors.get(i));
                canvas.drawRect(x, y + (lineHeight - dp(mLegend.getFormSize())) / 2f, x + dp(mLegend.getFormSize()),
                        y + (lineHeight + dp(mLegend.getFormSize())) / 2f, mPaint);
            }
            mPaint.setColor(mLegend.getTextColor());
            canvas.drawText(labels.get(i), x + formSize, y - mPaint.ascent(), mPaint);
            if (horizontal) {
                x += formSize + mPaint.measureText(labels.get(i)) + dp(mLegend.getXEntrySpace());
            } else {
                x = startX;
                y += lineHeight;
            }
        }
        if (!mLegend.isDrawInsideEnabled()) {
            if (top) {
                content.top += height;
            } else {
                content.bottom -= height;
            }
        }
    }
}
