/*
 * A vertical LinearLayoutManager for wheel pickers. It sizes the RecyclerView to an odd number of
 * rows and pads the top and bottom so the first and last items can reach the middle. A
 * LinearSnapHelper makes every scroll settle with one item centred. When scrolling stops, the
 * centred item's adapter position goes to the listener. Instances come from the Builder, which
 * defaults to 3 rows.
 */
package vip.decorate.guest.manager;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 滚轮选择器的布局：竖直列表，显示 maxItem 个条目，停止滚动时最靠近中间的条目被选中
 */
public final class PickerLayoutManager extends LinearLayoutManager {

    private final LinearSnapHelper mSnapHelper = new LinearSnapHelper();
    private final int mMaxItem;

    private RecyclerView mRecyclerView;
    private OnPickerListener mListener;

    /**
     * An even count is raised by one. For example, 4 becomes 5, giving two rows above the centre
     * and two below; odd counts stay as they are.
     */
    private PickerLayoutManager(Context context, int maxItem) {
        super(context, VERTICAL, false);
        // 奇数个条目，选中项才会在正中
        mMaxItem = maxItem % 2 == 0 ? maxItem + 1 : maxItem;
    }

    @Override
    public void onAttachedToWindow(RecyclerView recyclerView) {
        super.onAttachedToWindow(recyclerView);
        // Kept so onMeasure can set padding and onScrollStateChanged can report to the listener.
        // It is cleared on detach.
        mRecyclerView = recyclerView;
        // Lets rows draw into the padding, so neighbouring rows stay visible beside a centred
        // first or last item.
        recyclerView.setClipToPadding(false);
        mSnapHelper.attachToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView recyclerView, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(recyclerView, recycler);
        mRecyclerView = null;
    }

    /** 高度由 onMeasure 定为 maxItem 个条目，自动测量会按内容改掉它 */
    @Override
    public boolean isAutoMeasureEnabled() {
        return false;
    }

    @Override
    public void onMeasure(@NonNull RecyclerView.Recycler recycler, @NonNull RecyclerView.State state, int widthSpec, int heightSpec) {
        if (state.getItemCount() > 0 && getItemCount() > 0) {
            // Every row is taken to be as tall as item 0, measured once here and then returned to
            // the recycler.
            View itemView = recycler.getViewForPosition(0);
            measureChildWithMargins(itemView, widthSpec, heightSpec);
            int itemHeight = itemView.getMeasuredHeight();
            recycler.recycleView(itemView);
            if (itemHeight > 0 && mRecyclerView != null) {
                // 首尾留白，使第一项与最后一项都能滚到正中
                int padding = itemHeight * (mMaxItem / 2);
                // Padding is reset only when it differs, because setPadding requests a new layout
                // on every call.
                if (mRecyclerView.getPaddingTop() != padding || mRecyclerView.getPaddingBottom() != padding) {
                    mRecyclerView.setPadding(0, padding, 0, padding);
                }
                // Example: items 40px tall with 5 rows give padding of 40 * 2 = 80 at the top and
                // bottom and a height of 40 * 5 = 200.
                setMeasuredDimension(View.MeasureSpec.getSize(widthSpec), itemHeight * mMaxItem);
                return;
            }
        }
        // With no items, a zero height or no attached view, the default measuring is used.
        super.onMeasure(recycler, state, widthSpec, heightSpec);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Reported only on reaching IDLE, so each settled scroll produces one call, after the snap
        // has finished.
        if (state == RecyclerView.SCROLL_STATE_IDLE && mListener != null && mRecyclerView != null) {
            mListener.onPicked(mRecyclerView, getPickedPosition());
        }
    }

    /**
     * 当前选中的位置，没有条目时为 0
     */
    public int getPickedPosition() {
        // The snap helper returns the child closest to the centre, or null when there are no
        // children. That case is reported as 0, which is the same as the first item.
        View view = mSnapHelper.findSnapView(this);
        return view == null ? 0 : getPosition(view);
    }

    public void setOnPickerListener(OnPickerListener listener) {
        mListener = listener;
    }

    public static final class Builder {

        private final Context mContext;
        private int mMaxItem = 3;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setMaxItem(int maxItem) {
            mMaxItem = maxItem;
            return this;
        }

        public PickerLayoutManager build() {
            return new PickerLayoutManager(mContext, mMaxItem);
        }
    }

    public interface OnPickerListener {

        /**
         * 滚动停止后选中了 position
         */
        void onPicked(RecyclerView recyclerView, int position);
    }
}
