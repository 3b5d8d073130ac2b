/* Stand-in for the maker's library com.bless.widget (divider decorations), written from its callers. */
package com.bless.widget.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 *    desc   : 列表分割线基类：条目之间画一条 size 粗细、color 颜色的线，showLastDivider 时最后一条也画
 */
public abstract class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final int mSize;
    private final boolean mShowLastDivider;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    DividerItemDecoration(Builder<?> builder) {
        mSize = builder.mSize;
        mShowLastDivider = builder.mShowLastDivider;
        mPaint.setColor(builder.mColor);
        mPaint.setStyle(Paint.Style.FILL);
    }

    /** 线条是否横向（画在条目下方），否则竖向（画在条目右侧） */
    abstract boolean isHorizontal();

    private boolean hasDivider(View view, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        if (position == RecyclerView.NO_POSITION || adapter == null) {
            return false;
        }
        return mShowLastDivider || position < adapter.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (!hasDivider(view, parent)) {
            outRect.setEmpty();
        } else if (isHorizontal()) {
            outRect.set(0, 0, 0, mSize);
        } else {
            outRect.set(0, 0, mSize, 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (mPaint.getAlpha() == 0) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(child, parent)) {
                continue;
            }
            int translationX = (int) child.getTranslationX();
            int translationY = (int) child.getTranslationY();
            if (isHorizontal()) {
                int top = child.getBottom() + translationY;
                canvas.drawRect(child.getLeft() + translationX, top, child.getRight() + translationX, top + mSize, mPaint);
            } else {
                int left = child.getRight() + translationX;
                canvas.drawRect(left, child.getTop() + translationY, left + mSize, child.getBottom() + translationY, mPaint);
            }
        }
    }

    @SuppressWarnings("unchecked")
    public abstract static class Builder<B extends Builder<?>> {

        private int mSize = 1;
        @ColorInt
        private int mColor = 0xFFE5E5E5;
        private boolean mShowLastDivider;

        public B size(int size) {
            mSize = size;
            return (B) this;
        }

        public B color(@ColorInt int color) {
            mColor = color;
            return (B) this;
        }

        public B showLastDivider() {
            mShowLastDivider = true;
            return (B) this;
        }
    }
}
