package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.List;

/** Stand-in for MPAndroidChart's PieChart: draws a slice per entry from the top clockwise, with a hole, centre text, labels and values. */
public class PieChart extends Chart<PieData> {

    private boolean mUsePercentValues;
    private float mHoleRadius = 50f;
    private float mTransparentCircleRadius = 55f;
    private boolean mDrawCenterText = true;
    private CharSequence mCenterText;
    private boolean mDrawEntryLabels = true;
    private int mEntryLabelColor = Color.WHITE;
    private float mEntryLabelTextSize = 13f;
    /**
     * This flag is only stored. MPAndroidChart's PieChart turns the pie as it is dragged while
     * rotation is enabled.
     */
    private boolean mRotationEnabled = true;

    public PieChart(Context context) {
        super(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Values are written as their percentage of the total. */
    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    /** In percent of the radius. */
    public void setHoleRadius(float percent) {
        mHoleRadius = percent;
    }

    /** In percent of the radius: a half-transparent ring around the hole. */
    public void setTransparentCircleRadius(float percent) {
        mTransparentCircleRadius = percent;
    }

    public void setDrawCenterText(boolean enabled) {
        mDrawCenterText = enabled;
    }

    public void setCenterText(CharSequence text) {
        mCenterText = text;
        invalidate();
    }

    public void setDrawEntryLabels(boolean enabled) {
        mDrawEntryLabels = enabled;
    }

    public void setEntryLabelColor(int color) {
        mEntryLabelColor = color;
    }

    /** In sp. */
    public void setEntryLabelTextSize(float size) {
        mEntryLabelTextSize = size;
    }

    public void setRotationEnabled(boolean enabled) {
        mRotationEnabled = enabled;
    }

    public boolean isRotationEnabled() {
        return mRotationEnabled;
    }

    /** Clears the highlighted slices (none are highlighted by this stand-in). */
    public void highlightValues(Object[] highlights) {
        invalidate();
    }

    @Override
    protected void legendEntries(List<String> labels, List<Integer> colors) {
        PieDataSet set = mData.getDataSet();
        for (int i = 0; i < set.getEntries().size(); i++) {
            labels.add(set.getEntries().get(i).getLabel());
            colors.add(set.getColor(i));
        }
    }

    @Override
    protected void drawChart(Canvas canvas, RectF content) {
        PieDataSet set = mData.getDataSet();
        List<PieEntry> entries = set.getEntries();
        boolean outside = set.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE
                || set.getXValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE;
        float radius = Math.min(content.width(), content.height()) / 2f;
        if (outside) {
            radius /= 1f + 0.2f * set.getValueLinePart1Length() + 0.4f;
        }
        float cx = content.centerX();
        float cy = content.centerY();
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        float total = 0;
        for (PieEntry entry : entries) {
            total += Math.abs(entry.getValue());
        }
        float angle = 270f;
        mPaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < entries.size() && total > 0; i++) {
            float sweep = Math.abs(entries.get(i).getValue()) / total * 360f * mPhaseY;
            mPaint.setColor(set.getColor(i));
            canvas.drawArc(oval, angle, sweep, true, mPaint);
            angle += sweep;
        }
        if (mTransparentCircleRadius > mHoleRadius) {
            mPaint.setColor(Color.argb(100, 255, 255, 255));
            canvas.drawCircle(cx, cy, radius * mTransparentCircleRadius / 100f, mPaint);
        }
        if (mHoleRadius > 0) {
            mPaint.setColor(Color.WHITE);
            canvas.drawCircle(cx, cy, radius * mHoleRadius / 100f, mPaint);
        }
        angle = 270f;
        for (int i = 0; i < entries.size() && total > 0; i++) {
            float sweep = Math.abs(entries.get(i).getValue()) / total * 360f * mPhaseY;
            drawLabels(canvas, set, i, entries.get(i), total, cx, cy, radius, angle + sweep / 2f);
            angle += sweep;
        }
        if (mDrawCenterText && mCenterText != null && mCenterText.length() > 0) {
            TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            textPaint.setTextSize(sp(12));
            int width = (int) Math.max(1, radius * Math.max(mHoleRadius, 30f) / 100f * 1.6f);
            StaticLayout layout = new StaticLayout(mCenterText, textPaint, width, Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
            canvas.save();
            canvas.translate(cx - width / 2f, cy - layout.getHeight() / 2f);
            layout.draw(canvas);
            canvas.restore();
        }
    }

    private void drawLabels(Canvas canvas, PieDataSet set, int i, PieEntry entry, float total,
                            float cx, float cy, float radius, float midAngle) {
        boolean drawValue = set.isDrawValuesEnabled();
        boolean drawLabel = mDrawEntryLabels && entry.getLabel() != null;
        if (!drawValue && !drawLabel) {
            return;
        }
        String value = drawValue ? mData.formatValue(mUsePercentValues ? entry.getValue() / total * 100f : entry.getValue()) : null;
        double rad = Math.toRadians(midAngle);
        float cos = (float) Math.cos(rad);
        float sin = (float) Math.sin(rad);
        boolean valueOutside = set.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE;
        boolean labelOutside = set.getXValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE;
        mPaint.setTextSize(sp(mData.getValueTextSize()));
        if ((drawValue && valueOutside) || (drawLabel && labelOutside)) {
            float bend = radius * (1f + 0.2f * set.getValueLinePart1Length());
            float bendX = cx + cos * bend;
            float bendY = cy + sin * bend;
            float endX = bendX + (cos >= 0 ? 1 : -1) * radius * 0.2f * set.getValueLinePart2Length();
            mPaint.setColor(set.isUsingSliceColorAsValueLineColor() ? set.getColor(i) : Color.BLACK);
            mPaint.setStrokeWidth(dp(1));
            canvas.drawLine(cx + cos * radius, cy + sin * radius, bendX, bendY, mPaint);
            canvas.drawLine(bendX, bendY, endX, bendY, mPaint);
            mPaint.setTextAlign(cos >= 0 ? Paint.Align.LEFT : Paint.Align.RIGHT);
            float textX = endX + (cos >= 0 ? dp(2) : -dp(2));
            if (drawValue && valueOutside) {
                mPaint.setColor(mData.getValueTextColor(i));
                canvas.drawText(value, textX, bendY - dp(2), mPaint);
            }
            if (drawLabel && labelOutside) {
                mPaint.setColor(mEntryLabelColor);
                mPaint.setTextSize(sp(mEntryLabelTextSize));
                canvas.drawText(entry.getLabel(), textX, bendY - mPaint.ascent() + dp(2), mPaint);
            }
        }
        float inner = radius * (0.5f + mHoleRadius / 200f);
        mPaint.setTextAlign(Paint.Align.CENTER);
        if (drawValue && !valueOutside) {
            mPaint.setColor(mData.getValueTextColor(i));
            mPaint.setTextSize(sp(mData.getValueTextSize()));
            canvas.drawText(value, cx + cos * inner, cy + sin * inner, mPaint);
        }
        if (drawLabel && !labelOutside) {
            mPaint.setColor(mEntryLabelColor);
            mPaint.setTextSize(sp(mEntryLabelTextSize));
            canvas.drawText(entry.getLabel(), cx + cos * inner, cy + sin * inner - mPaint.ascent(), mPaint);
        }
    }
}
