/*
 * Turns the horizontal ViewPager into a vertical one. Each touch event has its coordinates
 * remapped so that vertical drags look horizontal to ViewPager's own paging logic. A page
 * transformer moves each page from its horizontal slot to the matching vertical one.
 */
package vip.decorate.guest.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

/**
 *    desc   : 上下滑动翻页的 ViewPager：页面纵向排列，触摸事件交换横纵坐标后交给 ViewPager 处理
 */
public class VerticalViewPager extends ViewPager {

    public VerticalViewPager(@NonNull Context context) {
        this(context, null);
    }

    public VerticalViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setPageTransformer(true, new VerticalPageTransformer());
        // Edge glow is turned off, since ViewPager would draw it along the horizontal axis.
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    private static final class VerticalPageTransformer implements PageTransformer {

        @Override
        public void transformPage(@NonNull View page, float position) {
            // Pages more than one page away are made invisible.
            if (position < -1 || position > 1) {
                page.setAlpha(0);
                return;
            }
            page.setAlpha(1);
            // 抵消横向滑动，再按位置纵向移动
            page.setTranslationX(page.getWidth() * -position);
            // Example: at position 0.5 the page is shifted back by half its width to x 0 and moved
            // down by half its height.
            page.setTranslationY(page.getHeight() * position);
        }
    }

    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        // A view that has not been laid out yet has no size to scale by, so the event is left
        // unchanged rather than dividing by zero.
        if (width == 0 || height == 0) {
            return ev;
        }
        // Scales y into the width range and x into the height range. On a 1080×1920 view, a 192px
        // vertical drag becomes a 108px horizontal one.
        float newX = ev.getY() / height * width;
        float newY = ev.getX() / width * height;
        ev.setLocation(newX, newY);
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        // Swapping a second time restores the original coordinates, because an event that is not
        // intercepted is still dispatched to the children.
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(swapXY(ev));
    }
}
