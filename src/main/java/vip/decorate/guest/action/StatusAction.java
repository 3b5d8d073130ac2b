/*
 * Default methods that drive the StatusLayout supplied by the implementer. Each show variant makes
 * the layout visible and sets the icon or loading state, hint, custom button and retry listener
 * together, so nothing from a previous state carries into the next one. showComplete hides the
 * layout and accepts a null one; every other method requires getStatusLayout to return a layout.
 */
package vip.decorate.guest.action;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.annotation.DrawableRes;

import vip.decorate.guest.R;
import vip.decorate.guest.widget.StatusLayout;

/**
 * 状态布局意图：加载中、完成、空数据、出错重试
 */
public interface StatusAction {

    /**
     * 获取状态布局
     */
    StatusLayout getStatusLayout();

    /**
     * 显示加载中
     */
    default void showLoading() {
        StatusLayout layout = getStatusLayout();
        layout.show();
        layout.setLoading(true);
        layout.setHint(layout.getContext().getString(R.string.status_layout_loading));
        // Clearing the custom button and retry listener keeps a button or retry tap left over from
        // an earlier empty or error state from staying active while loading.
        layout.setCustom(null, null);
        layout.setOnRetryListener(null);
    }

    /**
     * 显示加载完成（隐藏状态层）
     */
    default void showComplete() {
        StatusLayout layout = getStatusLayout();
        if (layout != null) {
            layout.hide();
        }
    }

    /**
     * 显示空数据
     */
    default void showEmpty() {
        showEmpty(getStatusLayout().getContext().getString(R.string.status_layout_no_data));
    }

    default void showEmpty(String hint) {
        showLayout(R.drawable.status_empty_ic, hint, null);
    }

    /**
     * 显示空数据并带一个自定义按钮（例如“去发布”）
     */
    default void showEmpty(String custom, String hint, StatusLayout.OnCustomListener listener) {
        // showLayout clears the custom button first, so setCustom must come after it or the button
        // would be wiped.
        showLayout(R.drawable.status_empty_ic, hint, null);
        getStatusLayout().setCustom(custom, listener);
    }

    /**
     * 显示错误，点击状态层重试
     */
    default void showError(StatusLayout.OnRetryListener listener) {
        Context context = getStatusLayout().getContext();
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no manager, or no connected active network, the network icon and hint are shown;
        // otherwise the failure is shown as a request error. Both cases keep the retry listener.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            showLayout(R.drawable.status_network_ic, context.getString(R.string.status_layout_error_network), listener);
        } else {
            showLayout(R.drawable.status_error_ic, context.getString(R.string.status_layout_error_request), listener);
        }
    }

    /**
     * 显示自定义图标与提示
     */
    default void showLayout(@DrawableRes int drawableId, CharSequence hint, StatusLayout.OnRetryListener listener) {
        StatusLayout layout = getStatusLayout();
        layout.show();
        layout.setIcon(drawableId);
        layout.setHint(hint);
        layout.setCustom(null, null);
        layout.setOnRetryListener(listener);
    }
}
