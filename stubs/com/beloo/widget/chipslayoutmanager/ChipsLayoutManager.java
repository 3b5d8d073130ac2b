package com.beloo.widget.chipslayoutmanager;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for ChipsLayoutManager (com.beloo.widget.chipslayoutmanager): lays the items out as
 * chips in rows from the left, starting a new row when one is full, centred in their row's
 * height; scrolls vertically. Lays out every item (chip lists are short).
 */
public class ChipsLayoutManager extends RecyclerView.LayoutManager {

    /** Chips in rows; the only orientation of this stand-in. */
    public static final int HORIZONTAL = 1;

    private int mScrollY;
    private int mContentHeight;

    private ChipsLayoutManager() {}

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int right = getWidth() - getPaddingRight();
        int x = getPaddingLeft();
        int rowTop = getPaddingTop();
        int rowHeight = 0;
        int rowStart = 0;
        for (int i = 0; i < state.getItemCount(); i++) {
            View chip = recycler.getViewForPosition(i);
            addView(chip);
            measureChildWithMargins(chip, 0, 0);
            int width = getDecoratedMeasuredWidth(chip);
            if (x > getPaddingLeft() && x + width > right) {
                centreRow(rowStart, i, rowTop, rowHeight);
                rowTop += rowHeight;
                rowHeight = 0;
                rowStart = i;
                x = getPaddingLeft();
            }
            rowHeight = Math.max(rowHeight, getDecoratedMeasuredHeight(chip));
            layoutDecorated(chip, x, rowTop, x + width, rowTop + getDecoratedMeasuredHeight(chip));
            x += width;
        }
        centreRow(rowStart, getChildCount(), rowTop, rowHeight);
        mContentHeight = rowTop + rowHeight + getPaddingBottom();
        int scroll = Math.max(0, Math.min(mScrollY, mContentHeight - getHeight()));
        mScrollY = 0;
        scroll(scroll);
    }

    private void centreRow(int from, int to, int rowTop, int rowHeight) {
        for (int i = from; i < to; i++) {
            View chip = getChildAt(i);
            int offset = rowTop + (rowHeight - getDecoratedMeasuredHeight(chip)) / 2 - getDecoratedTop(chip);
            chip.offsetTopAndBottom(offset);
        }
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int max = Math.max(0, mContentHeight - getHeight());
        int delta = Math.max(-mScrollY, Math.min(dy, max - mScrollY));
        return scroll(delta);
    }

    private int scroll(int delta) {
        mScrollY += delta;
        offsetChildrenVertical(-delta);
        return delta;
    }

    public static final class Builder {

        /**
         * The argument is ignored in this stub, which only lays chips out in rows, unlike the
         * library, where the orientation chooses between filling rows and filling columns.
         */
        public Builder setOrientation(int orientation) {
            return this;
        }

        public ChipsLayoutManager build() {
            return new ChipsLayoutManager();
        }
    }
}
