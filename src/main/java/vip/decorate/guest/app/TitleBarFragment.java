/*
 * Connects the fragment's title bar to this fragment's click callbacks and, when a subclass opts
 * in, sets up the status bar for the fragment with ImmersionBar. onViewCreated looks up the title
 * bar, registers this fragment as its listener and initialises the status bar config, and onResume
 * initialises it again. The config is built once by createStatusBarConfig and then reused, while
 * the title bar is cached for each view.
 */
package vip.decorate.guest.app;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;

/**
 * 带标题栏的 Fragment：标题栏点击与沉浸式状态栏
 */
public abstract class TitleBarFragment<A extends AppActivity> extends AppFragment<A> implements OnTitleBarListener {

    /** 标题栏对象 */
    private TitleBar mTitleBar;
    /** 状态栏沉浸 */
    private ImmersionBar mImmersionBar;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Drops a title bar cached from an earlier view, because getTitleBar only looks it up
        // again while the cache is empty.
        mTitleBar = null;
        TitleBar titleBar = getTitleBar();
        if (titleBar != null) {
            titleBar.setOnTitleBarListener(this);
        }
        if (isStatusBarEnabled()) {
            getStatusBarConfig().init();
            if (titleBar != null) {
                // Hands the title bar to ImmersionBar so it can be placed relative to the status
                // bar; skipped when the layout has no title bar.
                ImmersionBar.setTitleBar(this, titleBar);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isStatusBarEnabled()) {
            // Applies the cached config again each time the fragment comes back to the foreground.
            getStatusBarConfig().init();
        }
    }

    /**
     * 是否在 Fragment 使用沉浸式
     */
    public boolean isStatusBarEnabled() {
        return false;
    }

    /**
     * 状态栏字体深色模式（默认跟随 Activity）
     */
    protected boolean isStatusBarDarkFont() {
        return getAttachActivity().isStatusBarDarkFont();
    }

    /**
     * 获取状态栏沉浸的配置对象
     */
    @NonNull
    protected ImmersionBar getStatusBarConfig() {
        // The config is built on first use and reused after that, so a dark-font choice that
        // changes later is not picked up.
        if (mImmersionBar == null) {
            mImmersionBar = createStatusBarConfig();
        }
        return mImmersionBar;
    }

    /**
     * 初始化沉浸式
     */
    @NonNull
    protected ImmersionBar createStatusBarConfig() {
        return ImmersionBar.with(this)
                .statusBarDarkFont(isStatusBarDarkFont())
                .autoDarkModeEnable(true, 0.2f);
    }

    /**
     * 获取标题栏（布局中的第一个 TitleBar）
     */
    @Nullable
    public TitleBar getTitleBar() {
        if (mTitleBar == null && getView() instanceof ViewGroup) {
            mTitleBar = AppActivity.obtainTitleBar((ViewGroup) getView());
        }
        return mTitleBar;
    }
}
