/* Stand-in for the maker's library com.bless.base (BasePopupWindow), written from its callers. */
package com.bless.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.StyleRes;

import com.bless.base.action.ResourcesAction;

import vip.decorate.guest.R;

/**
 *    desc   : PopupWindow 技术基类
 */
public class BasePopupWindow extends PopupWindow {

    /** 窗口动画：缩放 */
    public static final int ANIM_SCALE = R.style.BlessScaleAnimStyle;

    public BasePopupWindow(Context context) {
        super(context);
    }

    /**
     * 弹窗构建器：B 为子类自身的类型，设置方法都返回 B
     */
    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder<?>> implements ResourcesAction {

        private final Context mContext;
        private BasePopupWindow mPopupWindow;
        private View mContentView;
        @StyleRes
        private int mAnimStyle = 0;

        public Builder(Context context) {
            mContext = context;
        }

        /**
         * 设置布局：以一个容器为父布局来解析，保留根布局的宽高参数
         */
        public B setContentView(@LayoutRes int id) {
            mContentView = LayoutInflater.from(mContext).inflate(id, new FrameLayout(mContext), false);
            return (B) this;
        }

        public View getContentView() {
            return mContentView;
        }

        public B setAnimStyle(@StyleRes int id) {
            mAnimStyle = id;
            return (B) this;
        }

        public <V extends View> V findViewById(@IdRes int id) {
            return mContentView.findViewById(id);
        }

        @Override
        public Context getContext() {
            return mContext;
        }

        /**
         * 创建弹窗（只会创建一次）：点击外部或返回键关闭
         */
        public BasePopupWindow create() {
            if (mContentView == null) {
                throw new IllegalStateException("setContentView must be called before create");
            }
            if (mPopupWindow != null) {
                return mPopupWindow;
            }
            mPopupWindow = new BasePopupWindow(mContext);
            mPopupWindow.setContentView(mContentView);
            ViewGroup.LayoutParams params = mContentView.getLayoutParams();
            mPopupWindow.setWidth(params != null ? params.width : ViewGroup.LayoutParams.WRAP_CONTENT);
            mPopupWindow.setHeight(params != null ? params.height : ViewGroup.LayoutParams.WRAP_CONTENT);
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mPopupWindow.setFocusable(true);
            mPopupWindow.setOutsideTouchable(true);
            if (mAnimStyle != 0) {
                mPopupWindow.setAnimationStyle(mAnimStyle);
            }
            return mPopupWindow;
        }

        public BasePopupWindow showAsDropDown(View anchor) {
            create().showAsDropDown(anchor);
            return mPopupWindow;
        }

        public void dismiss() {
            if (mPopupWindow != null) {
                mPopupWindow.dismiss();
            }
        }

        public BasePopupWindow getPopupWindow() {
            return mPopupWindow;
        }
    }
}
