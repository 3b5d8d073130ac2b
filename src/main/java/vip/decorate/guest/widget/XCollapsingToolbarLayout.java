/*
 * Reports when the scrim of CollapsingToolbarLayout is shown or hidden. The override of
 * setScrimsShown lets the scrim update as usual, then calls the listener only when the shown state
 * actually changes.
 */
package vip.decorate.guest.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.appbar.CollapsingToolbarLayout;

/**
 *    desc   : 可监听内容遮罩（折叠到一定程度时显示的背景）显示与隐藏的 CollapsingToolbarLayout
 */
public class XCollapsingToolbarLayout extends CollapsingToolbarLayout {

    /** 遮罩是否显示 */
    private boolean mScrimsShown;

    @Nullable
    private OnScrimsListener mListener;

    public XCollapsingToolbarLayout(@NonNull Context context) {
        this(context, null);
    }

    public XCollapsingToolbarLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XCollapsingToolbarLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setScrimsShown(boolean shown, boolean animate) {
        // The parent call comes first, so the scrim changes even when no notification follows.
        super.setScrimsShown(shown, animate);
        // Repeated calls with the same state do not notify. Because the flag starts false, an
        // initial hide is never reported.
        if (mScrimsShown == shown) {
            return;
        }
        mScrimsShown = shown;
        if (mListener != null) {
            mListener.onScrimsStateChange(this, shown);
        }
    }

    public boolean isScrimsShown() {
        // The last state passed to setScrimsShown, or false until the first call.
        return mScrimsShown;
    }

    public void setOnScrimsListener(@Nullable OnScrimsListener listener) {
        mListener = listener;
    }

    /**
     * 遮罩状态监听
     */
    public interface OnScrimsListener {

        /**
         * 遮罩显示或隐藏
         */
        void onScrimsStateChange(XCollapsingToolbarLayout layout, boolean shown);
    }
}
