/*
 * RecyclerView that scrolls itself upward by a small pixel step every 16 ms through a Runnable
 * that posts itself again. It pauses while a finger is down and jumps back to the top at the end.
 * start and stop switch the loop on and off, and detaching from the window stops it.
 */
package vip.decorate.guest.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 *    desc   : 自动向上滚动的列表：start 开始，stop 停止；触摸时不滚动
 */
public class AutoScrollRecyclerView extends RecyclerView {

    /** 每一步的间隔（毫秒） */
    private static final long STEP_DELAY = 16;

    /**
     * Roughly 1dp rounded to whole pixels, at least 1; density 2.75 gives 3px per step.
     */
    private final int mStep;
    private boolean mRunning;
    /**
     * Set by dispatchTouchEvent from DOWN until UP or CANCEL. During that time the task keeps
     * rescheduling but does not scroll.
     */
    private boolean mTouching;

    private final Runnable mScrollTask = new Runnable() {
        @Override
        public void run() {
            // stop clears this flag as well as removing callbacks, so a run already in progress
            // ends without posting again.
            if (!mRunning) {
                return;
            }
            if (!mTouching) {
                // canScrollVertically(1) is false when the list cannot move further down,
                // including when its content fits inside the view.
                if (canScrollVertically(1)) {
                    scrollBy(0, mStep);
                } else {
                    // 到底后回到顶部重新开始
                    scrollToPosition(0);
                }
            }
            postDelayed(this, STEP_DELAY);
        }
    };

    public AutoScrollRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public AutoScrollRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoScrollRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mStep = Math.max(1, Math.round(getResources().getDisplayMetrics().density));
    }

    public void start() {
        // The guard keeps a second start from posting a second copy of the task, which would
        // double the speed.
        if (mRunning) {
            return;
        }
        mRunning = true;
        postDelayed(mScrollTask, STEP_DELAY);
    }

    public void stop() {
        mRunning = false;
        removeCallbacks(mScrollTask);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // dispatchTouchEvent sees every event before the children or the list handle it, so the
        // flag is set even when a child consumes the touch.
        if (action == MotionEvent.ACTION_DOWN) {
            mTouching = true;
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mTouching = false;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }
}
