/*
 * Base for fragments hosted in an AppActivity. onCreateView inflates getLayoutId and calls
 * initView. The first onResume after each view creation calls initData and then
 * onFragmentResume(true). Later resumes call onActivityResume or onFragmentResume(false),
 * depending on the host's lifecycle state. HTTP start and end callbacks drive the host's
 * reference-counted wait dialog, and BindEventBus-marked subclasses are registered in onCreate and
 * unregistered in onDestroy.
 */
package vip.decorate.guest.app;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import com.bless.base.action.ClickAction;
import com.bless.base.action.HandlerAction;
import com.bless.base.action.ResourcesAction;
import com.hjq.http.listener.OnHttpListener;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.Serializable;

import okhttp3.Call;

import vip.decorate.guest.action.ToastAction;
import vip.decorate.guest.aop.BindEventBus;
import vip.decorate.guest.http.model.HttpData;
import vip.decorate.guest.module.common.bean.MsgEvent;
import vip.decorate.guest.utils.EventBusUtils;

/**
 * 业务 Fragment 基类：布局、首次可见时加载数据、参数读取、加载对话框与请求回调（交给所在 Activity）
 */
public abstract class AppFragment<A extends AppActivity> extends Fragment
        implements ToastAction, ClickAction, HandlerAction, ResourcesAction, OnHttpListener<Object> {

    /** 所在的 Activity */
    private A mActivity;
    /** 根布局 */
    private View mView;
    /** 是否已经加载过数据 */
    private boolean mLoading;

    @SuppressWarnings("unchecked")
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The unchecked cast is checked only against AppActivity, the bound of A.
        mActivity = (A) requireActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getClass().isAnnotationPresent(BindEventBus.class)) {
            EventBusUtils.register(this);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach, so the HTTP callbacks below skip the dialog instead of reaching a
        // detached host.
        mActivity = null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reset with each new view, so data loads again the first time a recreated view resumes;
        // onDestroyView resets it as well.
        mLoading = false;
        // With a non-positive layout id nothing is inflated, and mView keeps its earlier value,
        // which is null on first creation.
        if (getLayoutId() > 0) {
            mView = inflater.inflate(getLayoutId(), container, false);
        }
        initView();
        return mView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mLoading = false;
        removeCallbacks();
    }

    @Override
    public void onDestroy() {
        if (getClass().isAnnotationPresent(BindEventBus.class)) {
            EventBusUtils.unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!mLoading) {
            mLoading = true;
            initData();
            onFragmentResume(true);
            return;
        }
        // If the host is still only STARTED when this fragment resumes, the resume is reported
        // through onActivityResume; in any other state it goes to onFragmentResume(false).
        if (mActivity != null && mActivity.getLifecycle().getCurrentState() == Lifecycle.State.STARTED) {
            onActivityResume();
        } else {
            onFragmentResume(false);
        }
    }

    /**
     * Fragment 可见回调
     *
     * @param first 是否首次调用
     */
    protected void onFragmentResume(boolean first) {}

    /**
     * Activity 可见回调（Fragment 一直可见，所在的 Activity 从后台回来）
     */
    protected void onActivityResume() {}

    /**
     * 数据是否已经加载过（首次可见之后为 true）
     */
    public boolean isLoading() {
        return mLoading;
    }

    @LayoutRes
    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    /**
     * 获取绑定的 Activity，防止出现 getActivity 为空
     */
    public A getAttachActivity() {
        return mActivity;
    }

    @Override
    public <V extends View> V findViewById(@IdRes int id) {
        // Searches only this fragment's root view, so it needs onCreateView to have inflated one
        // first.
        return mView.findViewById(id);
    }

    @Nullable
    public Bundle getBundle() {
        return getArguments();
    }

    public int getInt(String name) {
        Bundle bundle = getBundle();
        // A missing arguments bundle reads as 0, the same as a missing key.
        return bundle == null ? 0 : bundle.getInt(name);
    }

    @Nullable
    public String getString(String name) {
        Bundle bundle = getBundle();
        return bundle == null ? null : bundle.getString(name);
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public <S extends Serializable> S getSerializable(String name) {
        Bundle bundle = getBundle();
        // Unchecked cast: a stored value of another type fails where the caller assigns it, not
        // here.
        return bundle == null ? null : (S) bundle.getSerializable(name);
    }

    /**
     * EventBus 消息，由标记了 {@link BindEventBus} 的页面重写
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEventBus(MsgEvent<Object> event) {}

    /**
     * {@link OnHttpListener}：加载对话框与提示交给所在的 Activity
     */
    @Override
    public void onStart(Call call) {
        // Start and end both go to the host's counter, so overlapping fragment and host requests
        // share one dialog.
        if (mActivity != null) {
            mActivity.showDialog();
        }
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
        if (mActivity != null) {
            mActivity.hideDialog();
        }
    }
}
