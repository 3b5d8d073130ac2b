/** Stand-in for XToast (com.hjq.xtoast): lets a finger move the floating view; a touch that does not move stays a click. */
package com.hjq.xtoast.draggable;

import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.hjq.xtoast.XToast;

public class MovingDraggable implements View.OnTouchListener {

    private XToast<?> mToast;
    private float mDownX;
    private float mDownY;
    private int mStartX;
    private int mStartY;
    private boolean mMoving;

    public void start(XToast<?> toast) {
        mToast = toast;
        toast.getContentView().setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        WindowManager.LayoutParams params = mToast.getWindowParams();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                int[] location = new int[2];
                view.getLocationOnScreen(location);
                mStartX = location[0];
                mStartY = location[1];
                mDownX = event.getRawX();
                mDownY = event.getRawY();
                mMoving = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - mDownX;
                float dy = event.getRawY() - mDownY;
                if (!mMoving && Math.hypot(dx, dy) < ViewConfiguration.get(view.getContext()).getScaledTouchSlop()) {
                    return false;
                }
                if (!mMoving) {
                    mMoving = true;
                    view.setPressed(false);
                    view.cancelLongPress();
                }
                params.gravity = Gravity.TOP | Gravity.LEFT;
                params.x = mStartX + (int) dx;
                params.y = mStartY + (int) dy;
                mToast.update();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mMoving) {
                    mMoving = false;
                    onRelease(mToast, view);
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    /** Called when the finger lets go of a moved view */
    protected void onRelease(XToast<?> toast, View view) {}
}
