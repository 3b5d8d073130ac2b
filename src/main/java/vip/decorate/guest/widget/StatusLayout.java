/*
 * Overlays a status panel on top of the other children of this FrameLayout, with a progress
 * indicator, an icon, a hint and an optional custom button. The panel is inflated lazily on the
 * first show(). Until then setLoading, setIcon, setHint and setCustom return without effect, so
 * callers must call show() before configuring the panel. Taps on the panel go to the retry
 * listener and taps on the custom button go to the custom listener. Both listeners are read at tap
 * time, so they can be swapped while the panel is shown.
 */
package vip.decorate.guest.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import vip.decorate.guest.R;

/**
 * 状态布局：在内容之上显示加载中、空数据、出错（点击重试）等状态
 */
public final class StatusLayout extends FrameLayout {

    private ViewGroup mMainLayout;
    private View mProgressView;
    private ImageView mIconView;
    private TextView mHintView;
    private TextView mCustomView;

    private OnRetryListener mRetryListener;
    private OnCustomListener mCustomListener;

    public StatusLayout(Context context) {
        this(context, null);
    }

    public StatusLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 显示状态层（盖住内容）
     */
    public void show() {
        if (mMainLayout == null) {
            initLayout();
        }
        // If the panel is already visible, return here so repeated calls do not reorder the
        // children again.
        if (isShow()) {
            return;
        }
        mMainLayout.setVisibility(VISIBLE);
        // Raises the panel above content children added after it, such as those inflated from XML.
        mMainLayout.bringToFront();
    }

    /**
     * 隐藏状态层
     */
    public void hide() {
        // A panel that was never shown has nothing to hide.
        if (mMainLayout == null || !isShow()) {
            return;
        }
        mMainLayout.setVisibility(GONE);
    }

    public boolean isShow() {
        // Returns false before the first show(), since the panel does not exist yet.
        return mMainLayout != null && mMainLayout.getVisibility() == VISIBLE;
    }

    /**
     * 是否显示加载进度（显示时隐藏图标）
     */
    public void setLoading(boolean loading) {
        if (mMainLayout == null) {
            return;
        }
        mProgressView.setVisibility(loading ? VISIBLE : GONE);
        if (loading) {
            // Turning loading off does not bring the icon back; call setIcon for that.
            mIconView.setVisibility(GONE);
        }
    }

    public void setIcon(@DrawableRes int id) {
        if (mMainLayout == null) {
            return;
        }
        mIconView.setImageResource(id);
        mIconView.setVisibility(VISIBLE);
        // The icon and the progress indicator are kept mutually exclusive.
        mProgressView.setVisibility(GONE);
    }

    public void setHint(CharSequence text) {
        if (mMainLayout == null) {
            return;
        }
        mHintView.setText(text);
        // Null or empty text hides the hint line.
        mHintView.setVisibility(text == null || text.length() == 0 ? GONE : VISIBLE);
    }

    /**
     * 点击状态层时重试，null 时不响应点击
     */
    public void setOnRetryListener(OnRetryListener listener) {
        mRetryListener = listener;
    }

    /**
     * 状态层上的自定义按钮，text 为空时隐藏
     */
    public void setCustom(CharSequence text, OnCustomListener listener) {
        if (mMainLayout == null) {
            return;
        }
        // The listener is stored only once the panel exists; before show() it is dropped along
        // with the text.
        mCustomListener = listener;
        mCustomView.setText(text);
        mCustomView.setVisibility(text == null || text.length() == 0 ? GONE : VISIBLE);
    }

    private void initLayout() {
        // Inflated without attaching, so addView below adds it exactly once while this FrameLayout
        // still supplies its layout params.
        mMainLayout = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.widget_status_layout, this, false);
        mProgressView = mMainLayout.findViewById(R.id.status_layout_progress);
        mIconView = mMainLayout.findViewById(R.id.status_layout_icon);
        mHintView = mMainLayout.findViewById(R.id.status_layout_hint);
        mCustomView = mMainLayout.findViewById(R.id.status_layout_custom);
        // The panel starts hidden, so show() makes the visibility change and isShow() stays false
        // until then.
        mMainLayout.setVisibility(GONE);
        // Setting a click listener makes the panel clickable, so it consumes taps and they never
        // reach the content beneath, even when no retry listener is set.
        mMainLayout.setOnClickListener(v -> {
            if (mRetryListener != null) {
                mRetryListener.onRetry(this);
            }
        });
        mCustomView.setOnClickListener(v -> {
            if (mCustomListener != null) {
                mCustomListener.onCustom(this);
            }
        });
        addView(mMainLayout);
    }

    /**
     * 重试监听
     */
    public interface OnRetryListener {

        void onRetry(StatusLayout layout);
    }

    /**
     * 自定义按钮监听
     */
    public interface OnCustomListener {

        void onCustom(StatusLayout layout);
    }
}
