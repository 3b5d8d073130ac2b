/**
 * Stand-in for XToast (com.hjq.xtoast): a floating view in the activity's window (a sub-window
 * over its content), placed by gravity and offset, optionally draggable, removed when the
 * activity is destroyed.
 */
package com.hjq.xtoast;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.hjq.xtoast.draggable.MovingDraggable;

@SuppressWarnings("unchecked")
public class XToast<X extends XToast<?>> {

    private final Activity mActivity;
    private final FrameLayout mDecorView;
    private final WindowManager.LayoutParams mWindowParams = new WindowManager.LayoutParams();
    private MovingDraggable mDraggable;
    private boolean mShowing;

    public XToast(Activity activity) {
        mActivity = activity;
        mDecorView = new FrameLayout(activity);
        mWindowParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        mWindowParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mWindowParams.format = PixelFormat.TRANSLUCENT;
        mWindowParams.gravity = Gravity.CENTER;
        mWindowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        // For an activity that is not a LifecycleOwner, this stub never calls cancel() on destroy.
        // XToast watches any activity through the application's activity lifecycle callbacks.
        if (activity instanceof LifecycleOwner) {
            ((LifecycleOwner) activity).getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    cancel();
                }
            });
        }
    }

    public X setContentView(int layoutId) {
        mDecorView.removeAllViews();
        LayoutInflater.from(mActivity).inflate(layoutId, mDecorView, true);
        return (X) this;
    }

    public X setGravity(int gravity) {
        mWindowParams.gravity = gravity;
        return (X) this;
    }

    public X setYOffset(int y) {
        mWindowParams.y = y;
        return (X) this;
    }

    public X setAnimStyle(int styleId) {
        mWindowParams.windowAnimations = styleId;
        return (X) this;
    }

    /** The view can be moved with a finger */
    public X setDraggable() {
        return setDraggable(new MovingDraggable());
    }

    public X setDraggable(MovingDraggable draggable) {
        mDraggable = draggable;
        return (X) this;
    }

    public X setOnClickListener(OnClickListener<? extends View> listener) {
        getContentView().setOnClickListener(view -> ((OnClickListener<View>) listener).onClick(this, view));
        return (X) this;
    }

    public X show() {
        if (mActivity.isFinishing() || mActivity.isDestroyed()) {
            return (X) this;
        }
        if (mDraggable != null) {
            mDraggable.start(this);
        }
        if (mShowing) {
            update();
        } else {
            mActivity.getWindowManager().addView(mDecorView, mWindowParams);
            mShowing = true;
        }
        return (X) this;
    }

    public void cancel() {
        if (mShowing) {
            mActivity.getWindowManager().removeViewImmediate(mDecorView);
            mShowing = false;
        }
    }

    public boolean isShowing() {
        return mShowing;
    }

    /** Applies changed window parameters to the shown view */
    public void update() {
        if (mShowing) {
            mActivity.getWindowManager().updateViewLayout(mDecorView, mWindowParams);
        }
    }

    public View getContentView() {
        return mDecorView.getChildAt(0);
    }

    public WindowManager.LayoutParams getWindowParams() {
        return mWindowParams;
    }

    public interface OnClickListener<V extends View> {

        void onClick(XToast<?> toast, V view);
    }
}
