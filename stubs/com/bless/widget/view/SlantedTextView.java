/* Stand-in for the maker's library com.bless.widget (SlantedTextView), written from its callers. */
package com.bless.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 *    desc   : 右上角的斜角标签：一条 45° 的色带，上面是斜着的文字（颜色取 android:textColor）
 */
public final class SlantedTextView extends View {

    private String mText = "";

    private final Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    /** 色带宽度（沿边长方向） */
    private final float mSlantedLength;

    public SlantedTextView(Context context) {
        this(context, null);
    }

    public SlantedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSlantedLength = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        mBackgroundPaint.setColor(0xFFFF4081);
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.textColor});
        mTextPaint.setColor(array.getColor(0, 0xFFFFFFFF));
        array.recycle();
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
    }

    public void setText(String text) {
        mText = text == null ? "" : text;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 不指定大小时是 3 倍色带宽度的正方形
        int size = (int) (mSlantedLength * 3);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth();
        float height = getHeight();
        float length = Math.min(mSlantedLength, Math.min(width, height));

        mPath.reset();
        mPath.moveTo(0, 0);
        mPath.lineTo(length, 0);
        mPath.lineTo(width, height - length);
        mPath.lineTo(width, height);
        mPath.close();
        canvas.drawPath(mPath, mBackgroundPaint);

        // 色带中线的中点，旋转 45° 后居中写字
        float centerX = (length / 2 + width) / 2;
        float centerY = (height - length / 2) / 2;
        canvas.save();
        canvas.rotate(45, centerX, centerY);
        canvas.drawText(mText, centerX, centerY - (mTextPaint.descent() + mTextPaint.ascent()) / 2, mTextPaint);
        canvas.restore();
    }
}
