/** Stand-in for XToast (com.hjq.xtoast): a draggable view that springs back to the nearer side edge when let go. */
package com.hjq.xtoast.draggable;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.WindowManager;

import com.hjq.xtoast.XToast;

public class SpringDraggable extends MovingDraggable {

    @Override
    protected void onRelease(XToast<?> toast, View view) {
        WindowManager.LayoutParams params = toast.getWindowParams();
        int screenWidth = view.getResources().getDisplayMetrics().widthPixels;
        int target = params.x + view.getWidth() / 2 < screenWidth / 2 ? 0 : screenWidth - view.getWidth();
        ValueAnimator animator = ValueAnimator.ofInt(params.x, target);
        animator.setDuration(300);
        animator.addUpdateListener(animation -> {
            params.x = (int) animation.getAnimatedValue();
            toast.update();
        });
        animator.start();
    }
}
