/*
 * Sets per-item offsets for a RecyclerView by checking its layout manager on every call. Grids
 * split the horizontal gap across columns so every column keeps the same width. Linear lists put
 * the gap before items, along the scroll axis. Other layout managers, and views with no adapter
 * position, get no offsets.
 */
package vip.decorate.guest.other;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 *    desc   : 列表条目间距：网格按列均分间距，线性列表只在条目之间留间距
 */
public final class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int mSpace;
    /** 是否在外边缘也留出间距 */
    private final boolean mIncludeEdge;
    /** 网格的行与行之间是否留出间距：1 留，0 不留 */
    private final int mRowSpace;

    public SpaceItemDecoration(int space, boolean includeEdge, int rowSpace) {
        mSpace = space;
        mIncludeEdge = includeEdge;
        mRowSpace = rowSpace;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        // The grid test must come first because GridLayoutManager extends LinearLayoutManager.
        if (manager instanceof GridLayoutManager) {
            int spanCount = ((GridLayoutManager) manager).getSpanCount();
            // The column is the position modulo the span count, ignoring any span size lookup.
            int column = position % spanCount;
            int rowSpace = mRowSpace != 0 ? mSpace : 0;
            if (mIncludeEdge) {
                // Example with space 30 and 3 columns: left/right offsets are 30/10, 20/20 and
                // 10/30. The outer edges and every gap are 30, and each item gives up 40 px of
                // width.
                outRect.left = mSpace - column * mSpace / spanCount;
                outRect.right = (column + 1) * mSpace / spanCount;
                if (position < spanCount) {
                    outRect.top = rowSpace;
                }
                outRect.bottom = rowSpace;
            } else {
                // With the same 30 and 3 columns the offsets are 0/20, 10/10 and 20/0: gaps of 30
                // and nothing at the sides.
                outRect.left = column * mSpace / spanCount;
                outRect.right = mSpace - (column + 1) * mSpace / spanCount;
                if (position >= spanCount) {
                    outRect.top = rowSpace;
                }
            }
        } else if (manager instanceof LinearLayoutManager) {
            boolean horizontal = ((LinearLayoutManager) manager).getOrientation() == RecyclerView.HORIZONTAL;
            // Only the first item's leading gap depends on includeEdge. The trailing gap is added
            // only to the last item, found by the state's item count, and only with edges on.
            int before = position == 0 ? (mIncludeEdge ? mSpace : 0) : mSpace;
            int after = mIncludeEdge && position == state.getItemCount() - 1 ? mSpace : 0;
            if (horizontal) {
                outRect.left = before;
                outRect.right = after;
            } else {
                outRect.top = before;
                outRect.bottom = after;
            }
        }
    }
}
