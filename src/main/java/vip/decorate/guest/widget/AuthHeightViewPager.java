/*
 * ViewPager that sizes itself to its tallest child unless the parent fixes its height. It can also
 * ignore swipe gestures, while programmatic page changes still work.
 */
package vip.decorate.guest.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

/**
 *    desc   : 高度自适应的 ViewPager（高度取最高的页面），可禁止左右滑动
 */
public class AuthHeightViewPager extends ViewPager {

    /**
     * When true, both touch hooks return false, so the pager neither intercepts nor handles drags.
     */
    private boolean mNoScroll;

    public AuthHeightViewPager(@NonNull Context context) {
        this(context, null);
    }

    public AuthHeightViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 是否禁止手势滑动（setCurrentItem 仍可切换页面）
     */
    public void setNoScroll(boolean noScroll) {
        mNoScroll = noScroll;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An EXACTLY height from the parent is kept as is; any other mode is replaced with a
        // measured height.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int height = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // An UNSPECIFIED height lets each child report its natural height. Only pages
                // currently attached as children are measured, so the tallest of those sets the
                // height.
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = Math.max(height, child.getMeasuredHeight());
            }
            // Padding is added and the spec is made EXACTLY, so super.onMeasure uses this height;
            // for example, pages of 200 and 350 px with 10 px top and bottom padding give 370.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height + getPaddingTop() + getPaddingBottom(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Touch events still reach the child pages; only the pager's own drag handling is switched
        // off.
        return !mNoScroll && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !mNoScroll && super.onTouchEvent(ev);
    }
}
