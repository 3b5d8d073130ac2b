/*
 * Base for app screens on top of BaseActivity. During layout it finds the first TitleBar in the
 * content tree, hooks its clicks, and applies the lazily built immersive status bar config. A
 * reference-counted wait dialog is driven by the HTTP onStart and onEnd callbacks, so overlapping
 * requests share one dialog. Subclasses marked with BindEventBus are registered in onCreate and
 * unregistered in onDestroy, which also dismisses and drops the dialog.
 */
package vip.decorate.guest.app;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.bless.base.BaseActivity;
import com.bless.base.BaseDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.hjq.http.listener.OnHttpListener;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import okhttp3.Call;

import vip.decorate.guest.R;
import vip.decorate.guest.action.ToastAction;
import vip.decorate.guest.aop.BindEventBus;
import vip.decorate.guest.http.model.HttpData;
import vip.decorate.guest.module.common.bean.MsgEvent;
import vip.decorate.guest.utils.EventBusUtils;

/**
 * 业务 Activity 基类：标题栏、沉浸式状态栏、加载对话框、请求回调、EventBus 注册
 */
public abstract class AppActivity extends BaseActivity
        implements ToastAction, OnTitleBarListener, OnHttpListener<Object> {

    /** 标题栏对象 */
    private TitleBar mTitleBar;
    /** 状态栏沉浸 */
    private ImmersionBar mImmersionBar;

    /** 加载对话框 */
    private BaseDialog mDialog;
    /** 对话框数量 */
    private int mDialogCount;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Checking the runtime class means an annotated subclass is registered even though this
        // base class is not annotated; onDestroy repeats the check to unregister.
        if (getClass().isAnnotationPresent(BindEventBus.class)) {
            EventBusUtils.register(this);
        }
    }

    @Override
    protected void initLayout() {
        super.initLayout();
        TitleBar titleBar = getTitleBar();
        if (titleBar != null) {
            titleBar.setOnTitleBarListener(this);
        }
        // 初始化沉浸式状态栏
        if (isStatusBarEnabled()) {
            // The config is built on first use through the overridable createStatusBarConfig, and
            // the title bar is tied to the status bar only when immersion is enabled.
            getStatusBarConfig().init();
            // 设置标题栏沉浸
            if (titleBar != null) {
                ImmersionBar.setTitleBar(this, titleBar);
            }
        }
    }

    /**
     * 当前加载对话框是否在显示中
     */
    public boolean isShowDialog() {
        return mDialog != null && mDialog.isShowing();
    }

    /**
     * 显示加载对话框（与 hideDialog 成对调用）
     */
    public void showDialog() {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // The count rises at once, but the dialog appears only after 300 ms and only if the count
        // is still positive. A show followed by a hide within 100 ms brings the count back to 0,
        // so the posted action returns without showing anything.
        mDialogCount++;
        postDelayed(() -> {
            if (mDialogCount <= 0 || isFinishing() || isDestroyed()) {
                return;
            }
            // Built once and reused across shows until onDestroy clears it.
            if (mDialog == null) {
                mDialog = new BaseDialog.Builder<>(this)
                        .setContentView(R.layout.base_wait_dialog)
                        .setBackgroundDimEnabled(false)
                        .setCancelable(false)
                        .create();
            }
            if (!mDialog.isShowing()) {
                mDialog.show();
            }
        }, 300);
    }

    /**
     * 隐藏加载对话框
     */
    public void hideDialog() {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // The count never goes below zero, so a surplus hide cannot cancel a later show. Dismissal
        // happens only when every show is matched, e.g. two shows and one hide keep the dialog up.
        if (mDialogCount > 0) {
            mDialogCount--;
        }
        if (mDialogCount != 0 || mDialog == null || !mDialog.isShowing()) {
            return;
        }
        mDialog.dismiss();
    }

    /**
     * 是否使用沉浸式状态栏
     */
    protected boolean isStatusBarEnabled() {
        return true;
    }

    /**
     * 状态栏字体深色模式
     */
    protected boolean isStatusBarDarkFont() {
        return true;
    }

    /**
     * 获取状态栏沉浸的配置对象
     */
    public ImmersionBar getStatusBarConfig() {
        if (mImmersionBar == null) {
            mImmersionBar = createStatusBarConfig();
        }
        return mImmersionBar;
    }

    /**
     * 初始化沉浸式状态栏
     */
    protected ImmersionBar createStatusBarConfig() {
        return ImmersionBar.with(this)
                // 默认状态栏字体颜色为黑色
                .statusBarDarkFont(isStatusBarDarkFont())
                // 状态栏字体和导航栏内容自动变色，必须指定状态栏颜色和导航栏颜色才可以自动变色
                .autoDarkModeEnable(true, 0.2f);
    }

    /**
     * 获取标题栏（布局中的第一个 TitleBar）
     */
    @Nullable
    public TitleBar getTitleBar() {
        // The result is cached only once a bar is found; a null result is searched again on every
        // call.
        if (mTitleBar == null) {
            mTitleBar = obtainTitleBar(getContentView());
        }
        return mTitleBar;
    }

    /**
     * Depth-first in child order, so a TitleBar nested in an earlier child wins over a later
     * sibling; a null group gives null.
     */
    static TitleBar obtainTitleBar(ViewGroup group) {
        if (group == null) {
            return null;
        }
        for (int i = 0; i < group.getChildCount(); i++) {
            View view = group.getChildAt(i);
            if (view instanceof TitleBar) {
                return (TitleBar) view;
            }
            if (view instanceof ViewGroup) {
                TitleBar titleBar = obtainTitleBar((ViewGroup) view);
                if (titleBar != null) {
                    return titleBar;
                }
            }
        }
        return null;
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // Keeps the TitleBar text in step with the window title when a bar exists.
        if (getTitleBar() != null) {
            getTitleBar().setTitle(title);
        }
    }

    /**
     * 标题栏左边的点击：返回
     */
    @Override
    public void onLeftClick(View view) {
        onBackPressed();
    }

    /**
     * EventBus 消息，由标记了 {@link BindEventBus} 的页面重写
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEventBus(MsgEvent<Object> event) {}

    /**
     * {@link OnHttpListener}
     */
    @Override
    public void onStart(Call call) {
        showDialog();
    }

    @Override
    public void onSucceed(Object result) {
        if (result instanceof HttpData) {
            toast(((HttpData<?>) result).getMessage());
        }
    }

    @Override
    public void onFail(Exception e) {
        toast(e.getMessage());
    }

    @Override
    public void onEnd(Call call) {
        hideDialog();
    }

    @Override
    protected void onDestroy() {
        if (isShowDialog()) {
            mDialog.dismiss();
        }
        mDialog = null;
        if (getClass().isAnnotationPresent(BindEventBus.class)) {
            EventBusUtils.unregister(this);
        }
        super.onDestroy();
    }
}
