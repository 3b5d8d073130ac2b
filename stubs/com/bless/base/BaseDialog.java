/* Stand-in for the maker's library com.bless.base (BaseDialog), written from its callers. */
package com.bless.base;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.appcompat.app.AppCompatDialog;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.bless.base.action.ActivityAction;
import com.bless.base.action.ClickAction;
import com.bless.base.action.HandlerAction;
import com.bless.base.action.KeyboardAction;
import com.bless.base.action.ResourcesAction;

import java.util.ArrayList;
import java.util.List;

import vip.decorate.guest.R;

/**
 *    desc   : Dialog 技术基类：有生命周期（显示时 RESUMED，隐藏后 CREATED，宿主销毁时 DESTROYED，
 *             这时未执行的 post 任务一并移除）
 */
public class BaseDialog extends AppCompatDialog implements LifecycleOwner, HandlerAction,
        DialogInterface.OnShowListener, DialogInterface.OnDismissListener {

    /** 窗口动画：缩放（iOS 风格） */
    public static final int ANIM_IOS = R.style.BlessIOSAnimStyle;
    /** 窗口动画：底部弹出 */
    public static final int ANIM_BOTTOM = R.style.BlessBottomAnimStyle;
    /** 窗口动画：缩放 */
    public static final int ANIM_SCALE = R.style.BlessScaleAnimStyle;

    private final LifecycleRegistry mLifecycle = new LifecycleRegistry(this);
    private final List<OnShowListener> mShowListeners = new ArrayList<>();
    private final List<OnDismissListener> mDismissListeners = new ArrayList<>();

    public BaseDialog(Context context) {
        this(context, R.style.BlessDialogTheme);
    }

    public BaseDialog(Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        super.setOnShowListener(this);
        super.setOnDismissListener(this);
        mLifecycle.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return mLifecycle;
    }

    public void addOnShowListener(@Nullable OnShowListener listener) {
        if (listener != null) {
            mShowListeners.add(listener);
        }
    }

    public void addOnDismissListener(@Nullable OnDismissListener listener) {
        if (listener != null) {
            mDismissListeners.add(listener);
        }
    }

    @Override
    public void onShow(DialogInterface dialog) {
        mLifecycle.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        for (OnShowListener listener : new ArrayList<>(mShowListeners)) {
            listener.onShow(this);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (mLifecycle.getCurrentState() != Lifecycle.State.DESTROYED) {
            mLifecycle.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        }
        for (OnDismissListener listener : new ArrayList<>(mDismissListeners)) {
            listener.onDismiss(this);
        }
    }

    /**
     * 宿主 Activity 销毁时，对话框随之关闭并进入销毁状态
     */
    void onHostDestroy() {
        if (isShowing()) {
            dismiss();
        }
        removeCallbacks();
        mLifecycle.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
    }

    /** 显示监听器 */
    public interface OnShowListener {
        void onShow(BaseDialog dialog);
    }

    /** 销毁监听器 */
    public interface OnDismissListener {
        void onDismiss(BaseDialog dialog);
    }

    /**
     * 对话框构建器：B 为子类自身的类型，设置方法都返回 B
     */
    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder<?>> implements ActivityAction, ResourcesAction,
            ClickAction, HandlerAction, KeyboardAction {

        private final Context mContext;
        private BaseDialog mDialog;
        private View mContentView;

        @StyleRes
        private int mThemeId = R.style.BlessDialogTheme;
        @StyleRes
        private int mAnimStyle = 0;
        private int mGravity = Gravity.CENTER;
        private int mWidth = 0;
        private int mHeight = 0;
        private boolean mBackgroundDimEnabled = true;
        private float mBackgroundDimAmount = 0.5f;
        private boolean mCancelable = true;
        private boolean mCanceledOnTouchOutside = true;

        private final List<OnShowListener> mShowListeners = new ArrayList<>();
        private final List<OnDismissListener> mDismissListeners = new ArrayList<>();

        public Builder(Activity activity) {
            this((Context) activity);
        }

        public Builder(Context context) {
            mContext = context;
        }

        /**
         * 设置布局：以一个容器为父布局来解析，保留根布局的宽高参数
         */
        public B setContentView(@LayoutRes int id) {
            return setContentView(LayoutInflater.from(mContext).inflate(id, new FrameLayout(mContext), false));
        }

        public B setContentView(View view) {
            mContentView = view;
            if (mDialog != null) {
                mDialog.setContentView(view);
            }
            return (B) this;
        }

        public View getContentView() {
            return mContentView;
        }

        /**
         * 设置窗口动画样式（{@link #ANIM_IOS} 等样式 id），-1 表示不要动画
         */
        public B setAnimStyle(@StyleRes int id) {
            mAnimStyle = id;
            if (mDialog != null) {
                applyAnimStyle(mDialog.getWindow());
            }
            return (B) this;
        }

        public B setGravity(int gravity) {
            mGravity = gravity;
            return (B) this;
        }

        public B setWidth(int width) {
            mWidth = width;
            return (B) this;
        }

        public B setHeight(int height) {
            mHeight = height;
            return (B) this;
        }

        public B setBackgroundDimEnabled(boolean enabled) {
            mBackgroundDimEnabled = enabled;
            return (B) this;
        }

        public B setBackgroundDimAmount(float amount) {
            mBackgroundDimAmount = amount;
            return (B) this;
        }

        public B setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            if (mDialog != null) {
                mDialog.setCancelable(cancelable);
            }
            return (B) this;
        }

        public B setCanceledOnTouchOutside(boolean cancel) {
            mCanceledOnTouchOutside = cancel;
            if (mDialog != null) {
                mDialog.setCanceledOnTouchOutside(cancel);
            }
            return (B) this;
        }

        public B addOnShowListener(@NonNull OnShowListener listener) {
            mShowListeners.add(listener);
            if (mDialog != null) {
                mDialog.addOnShowListener(listener);
            }
            return (B) this;
        }

        public B addOnDismissListener(@NonNull OnDismissListener listener) {
            mDismissListeners.add(listener);
            if (mDialog != null) {
                mDialog.addOnDismissListener(listener);
            }
            return (B) this;
        }

        public B setVisibility(@IdRes int id, int visibility) {
            findViewById(id).setVisibility(visibility);
            return (B) this;
        }

        /**
         * 创建对话框（只会创建一次）
         */
        public BaseDialog create() {
            if (mContentView == null) {
                throw new IllegalStateException("setContentView must be called before create");
            }
            if (mDialog != null) {
                return mDialog;
            }
            mDialog = new BaseDialog(mContext, mThemeId);
            mDialog.setContentView(mContentView);
            mDialog.setCancelable(mCancelable);
            mDialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside);
            for (OnShowListener listener : mShowListeners) {
                mDialog.addOnShowListener(listener);
            }
            for (OnDismissListener listener : mDismissListeners) {
                mDialog.addOnDismissListener(listener);
            }

            Window window = mDialog.getWindow();
            if (window != null) {
                ViewGroup.LayoutParams params = mContentView.getLayoutParams();
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.width = mWidth != 0 ? mWidth : params != null ? params.width : ViewGroup.LayoutParams.WRAP_CONTENT;
                attributes.height = mHeight != 0 ? mHeight : params != null ? params.height : ViewGroup.LayoutParams.WRAP_CONTENT;
                attributes.gravity = mGravity;
                window.setAttributes(attributes);
                if (mBackgroundDimEnabled) {
                    window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                    window.setDimAmount(mBackgroundDimAmount);
                } else {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                }
                applyAnimStyle(window);
            }

            Activity activity = getActivity();
            if (activity instanceof LifecycleOwner) {
                BaseDialog dialog = mDialog;
                ((LifecycleOwner) activity).getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        dialog.onHostDestroy();
                    }
                });
            }
            return mDialog;
        }

        private void applyAnimStyle(Window window) {
            if (window == null || mAnimStyle == 0) {
                return;
            }
            window.setWindowAnimations(mAnimStyle == -1 ? 0 : mAnimStyle);
        }

        public BaseDialog show() {
            Activity activity = getActivity();
            if (activity != null && (activity.isFinishing() || activity.isDestroyed())) {
                return mDialog;
            }
            create();
            mDialog.show();
            return mDialog;
        }

        public void dismiss() {
            if (mDialog != null) {
                mDialog.dismiss();
            }
        }

        public boolean isShowing() {
            return mDialog != null && mDialog.isShowing();
        }

        /**
         * 获取对话框（创建之前为 null）
         */
        public BaseDialog getDialog() {
            return mDialog;
        }

        @Override
        public Context getContext() {
            return mContext;
        }

        @Override
        public <V extends View> V findViewById(@IdRes int id) {
            if (mContentView == null) {
                throw new IllegalStateException("setContentView must be called before findViewById");
            }
            return mContentView.findViewById(id);
        }

        /**
         * 任务以对话框为标记，对话框关闭时一并移除；创建之前以构建器为标记
         */
        @Override
        public boolean postDelayed(Runnable runnable, long delayMillis) {
            return mDialog != null ? mDialog.postDelayed(runnable, delayMillis)
                    : HandlerAction.super.postDelayed(runnable, delayMillis);
        }
    }
}
