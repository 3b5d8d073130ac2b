/*
 * Startup screen that, in initData, shows a build-type badge only in debug builds, sets a global
 * review flag by matching today's date against a fixed list of days, refreshes cached user info
 * for logged-in users, and then either asks first-time users to accept a privacy dialog or opens
 * the home screen after 1.5 seconds. Accepting the dialog clears the first-install flag, so later
 * launches take the timed path; refusing moves the task to the back and closes every activity.
 * initActivity can finish a duplicate launcher instance before normal setup runs, and the back key
 * is ignored so the user leaves only through the timer or the dialog.
 */
package vip.decorate.guest.index.activity;

import android.content.Intent;
import android.view.View;

import com.bless.base.BaseDialog;
import com.bless.widget.view.SlantedTextView;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.request.GetRequest;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import vip.decorate.guest.R;
import vip.decorate.guest.app.AppActivity;
import vip.decorate.guest.dialog.app.PrivacyDialog;
import vip.decorate.guest.http.model.HttpData;
import vip.decorate.guest.manager.ActivityManager;
import vip.decorate.guest.manager.GlobalDataManager;
import vip.decorate.guest.manager.StorageManager;
import vip.decorate.guest.module.common.api.GetAppStoreStateApi;
import vip.decorate.guest.module.mine.main.api.GetUserInfoApi;
import vip.decorate.guest.module.mine.main.bean.UserInfoBean;
import vip.decorate.guest.other.AppConfig;
import vip.decorate.guest.utils.TimeUtils;

/**
 * 启动页
 */
public final class SplashActivity extends AppActivity {

    /**
     * Badge view looked up in initView and filled in initData, so initView must have run before
     * initData uses it.
     */
    private SlantedTextView mDebugView;

    @Override
    protected int getLayoutId() {
        return R.layout.splash_activity;
    }

    @Override
    protected void initView() {
        mDebugView = findViewById(R.id.iv_splash_debug);
    }

    @Override
    protected void initData() {
        // The text is always set; only visibility depends on the debug check below.
        mDebugView.setText(AppConfig.getBuildType().toUpperCase());
        if (AppConfig.isDebug()) {
            mDebugView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the badge's layout space, so the splash layout does
            // not shift between build types.
            mDebugView.setVisibility(View.INVISIBLE);
        }

        // Formatted as yyyy-MM-dd so it can be compared as an exact string with the list entries;
        // a date in any other format would never match.
        String today = TimeUtils.date2String(new Date(), "yyyy-MM-dd");
        List<String> list = new ArrayList<>();
        list.add("2022-07-07");
        list.add("2022-07-08");
        list.add("2022-07-09");
        list.add("2022-07-10");
        list.add("2022-07-11");
        // Both branches write the flag, so a value left in the shared manager from earlier in the
        // process is always overwritten.
        if (list.contains(today)) {
            GlobalDataManager.getInstance().setAppStoreReview(true);
        } else {
            GlobalDataManager.getInstance().setAppStoreReview(false);
        }

        if (StorageManager.getInstance().isLogin()) {
            // Fire-and-forget request; navigation below does not wait for it to finish.
            getUserInfo();
        }

        // Stays true until the user accepts the privacy dialog, so the dialog is shown on every
        // launch until then.
        if (StorageManager.getInstance().getFirstInstall()) {
            PrivacyDialog.Builder privacyDialogBuilder = new PrivacyDialog.Builder(this);
            // Outside touches and the back key cannot dismiss the dialog, so the user must pick
            // one of the two buttons.
            privacyDialogBuilder
                    .setTitle("个人信息保护指引")
                    .setMessage()
                    .setCancel("拒绝")
                    .setConfirm("同意")
                    .setCanceledOnTouchOutside(false)
                    .setCancelable(false)
                    .setListener(new PrivacyDialog.OnListener() {
                        @Override
                        public void onConfirm(BaseDialog dialog) {
                            // Cleared before navigating so the next launch skips the dialog.
                            StorageManager.getInstance().saveFirstInstall(false);
                            HomeActivity.start(getContext());
                            finish();
                        }

                        @Override
                        public void onCancel(BaseDialog dialog) {
                            moveTaskToBack(false);
                            // All activities are closed 300 ms later, after the task has been sent
                            // to the back.
                            postDelayed(() -> ActivityManager.getInstance().finishAllActivities(), 300);
                        }
                    }).show();
        } else {
            // Home opens after 1500 ms, and finish removes the splash from the back stack so back
            // from home does not return here.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 跳转到主页
                    HomeActivity.start(getContext());
                    finish();
                }
            }, 1500);
        }
    }

    private void getAppStoreState() {
        GetRequest request = EasyHttp.get(this)
                .api(new GetAppStoreStateApi());
        request.request(new OnHttpListener<HttpData<Integer>>() {
            @Override
            public void onSucceed(HttpData<Integer> data) {
                // A result of 1 sets the review flag; any other value clears it, replacing
                // whatever the date check set.
                if (data.getData() == 1) {
                    GlobalDataManager.getInstance().setAppStoreReview(true);
                } else {
                    GlobalDataManager.getInstance().setAppStoreReview(false);
                }
            }

            @Override
            public void onFail(Exception e) {
            }
        });
    }

    private void getUserInfo() {
        GetRequest request = EasyHttp.get(this)
                .api(new GetUserInfoApi());
        request.request(new OnHttpListener<HttpData<UserInfoBean>>() {
            @Override
            public void onSucceed(HttpData<UserInfoBean> data) {
                // The returned payload is stored as is, replacing the cached user info.
                StorageManager.getInstance().saveUserInfo(data.getData());
            }

            @Override
            public void onFail(Exception e) {
            }
        });
    }

    @Override
    protected ImmersionBar createStatusBarConfig() {
        // 隐藏状态栏和导航栏
        return super.createStatusBarConfig()
                .hideBar(BarHide.FLAG_HIDE_BAR);
    }

    @Override
    protected void initActivity() {
        // 不是任务栈根部且由桌面图标启动时，直接关闭当前页面
        if (!isTaskRoot()) {
            {
                Intent intent = getIntent();
                if (intent != null) {
                    if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(intent.getAction())) {
                        finish();
                        return;
                    }
                }
            }
        }
        super.initActivity();
    }

    @Override
    public void onBackPressed() {
        // 禁用返回键
    }

    @Override
    @Deprecated
    protected void onDestroy() {
        super.onDestroy();
    }
}
