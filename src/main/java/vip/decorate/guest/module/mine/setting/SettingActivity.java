/*
 * Settings screen that shows account details from local storage, the cache size and the app
 * version, and sends each row to its own screen or action. A version query runs once on load to
 * mark the row when the server has a newer build, and again on tap to offer the update dialog.
 * Both queries go through getVersionInfo, which cancels any earlier request tagged with this
 * activity, so only the latest check reports back. Cache clearing splits Glide work between the
 * main thread and a pool thread. Logout wipes stored data and the token header before returning
 * home.
 */
package vip.decorate.guest.module.mine.setting;

import android.content.Intent;
import android.view.View;

import com.bless.base.BaseActivity;
import com.bless.base.BaseDialog;
import com.bless.widget.layout.SettingBar;
import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.permissions.XXPermissions;

import vip.decorate.guest.R;
import vip.decorate.guest.aop.Log;
import vip.decorate.guest.app.AppActivity;
import vip.decorate.guest.dialog.common.MessageDialog;
import vip.decorate.guest.dialog.common.UpdateDialog;
import vip.decorate.guest.http.glide.GlideApp;
import vip.decorate.guest.http.model.HttpData;
import vip.decorate.guest.index.activity.HomeActivity;
import vip.decorate.guest.manager.CacheDataManager;
import vip.decorate.guest.manager.StorageManager;
import vip.decorate.guest.manager.ThreadPoolManager;
import vip.decorate.guest.module.common.activity.ProtocolActivity;
import vip.decorate.guest.module.home.main.fragment.HomeFragment;
import vip.decorate.guest.module.mine.main.bean.UserInfoBean;
import vip.decorate.guest.module.mine.setting.api.VersionUpdateApi;
import vip.decorate.guest.module.mine.setting.bean.VersionBean;
import vip.decorate.guest.other.AppConfig;

public class SettingActivity extends AppActivity {
    private SettingBar mBindView;
    private SettingBar mPhoneView;
    private SettingBar mCleanCacheView;
    private SettingBar mVersionUpdateView;

    @Log
    public static void start(BaseActivity activity) {
        Intent intent = new Intent(activity, SettingActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView() {
        mBindView = findViewById(R.id.sb_bind_account);
        mPhoneView = findViewById(R.id.sb_phone);
        mCleanCacheView = findViewById(R.id.sb_clear_cache);
        mVersionUpdateView = findViewById(R.id.sb_version_update);

        setOnClickListener(R.id.sb_bind_account, R.id.sb_user_protocol, R.id.sb_privacy_protocol, R.id.sb_permission, R.id.sb_feedback,
                R.id.sb_clear_cache, R.id.sb_version_update, R.id.sb_cancel_account, R.id.tv_exit);
    }

    @Override
    protected void initData() {
        UserInfoBean userInfo = StorageManager.getInstance().getUserInfo();
        // With no stored user, the phone text and the bind row keep whatever the layout defines.
        if (userInfo != null) {
            mPhoneView.setRightText(userInfo.getMobile());
            // A level of 2 hides the bind-company row; any other level shows it.
            if (userInfo.getLevel() == 2) {
                mBindView.setVisibility(View.GONE);
            } else {
                mBindView.setVisibility(View.VISIBLE);
            }
        }

        mCleanCacheView.setRightText(CacheDataManager.getTotalCacheSize(this));
        mVersionUpdateView.setRightText(AppConfig.getVersionName());

        // This load-time check uses a bare listener: a failure is ignored and the row keeps the
        // version name set just above.
        getVersionInfo(new OnHttpListener<HttpData<VersionBean>>() {
            @Override
            public void onSucceed(HttpData<VersionBean> result) {
                VersionBean versionBean = result.getData();
                // Only a strictly higher server code counts: server 12 against local 11 marks an
                // update, while 11 against 11 leaves the version name in place.
                if (versionBean.getCode() > AppConfig.getVersionCode()) {
                    mVersionUpdateView.setRightText("有新版本啦！");
                }
            }

            @Override
            public void onFail(Exception e) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.sb_bind_account) {
            BindCompanyActivity.start(this);
        } else if (i == R.id.sb_user_protocol) {
            ProtocolActivity.start(this, "member_agree");
        } else if (i == R.id.sb_privacy_protocol) {
            ProtocolActivity.start(this, "privacy_agree");
        } else if (i == R.id.sb_permission) {
            XXPermissions.startPermissionActivity(this);
        } else if (i == R.id.sb_feedback) {
            FeedbackActivity.start(this);
        } else if (i == R.id.sb_clear_cache) {
            // Glide requires its memory cache to be cleared on the main thread and its disk cache
            // off it, hence the split between this line and the pool task.
            GlideApp.get(this).clearMemory();
            ThreadPoolManager.getInstance().execute(() -> {
                CacheDataManager.clearAllCache(SettingActivity.this);
                GlideApp.get(getActivity()).clearDiskCache();
                // The size is recomputed after both clears and posted back to the main thread,
                // since views may only be updated there.
                post(() -> mCleanCacheView.setRightText(CacheDataManager.getTotalCacheSize(getActivity())));
            });
        } else if (i == R.id.sb_version_update) {
            getVersionInfo(new HttpCallback<HttpData<VersionBean>>(this) {

                @Override
                public void onSucceed(HttpData<VersionBean> result) {
                    super.onSucceed(result);
                    VersionBean versionBean = result.getData();
                    // Same comparison as on load; a newer build opens the update dialog, forced
                    // when the server marks it enforced, otherwise a toast reports no update.
                    if (versionBean.getCode() > AppConfig.getVersionCode()) {
                        new UpdateDialog.Builder(SettingActivity.this)
                                .setVersionName(versionBean.getVersion())
                                .setForceUpdate(versionBean.isEnforce())
                                .setUpdateLog(versionBean.getContent())
                                .setDownloadUrl(versionBean.getDownloadurl())
                                .show();
                    } else {
                        toast(R.string.update_no_update);
                    }
                }
            });
        } else if (i == R.id.sb_cancel_account) {
            CancelAccountActivity.start(this);
        } else if (i == R.id.tv_exit) {

            new MessageDialog.Builder(this)
                    .setMessage("退出登录?")
                    .setConfirm(getString(R.string.common_confirm))
                    .setCancel(getString(R.string.common_cancel))
                    .setListener(new MessageDialog.OnListener() {

                        @Override
                        public void onConfirm(BaseDialog dialog) {
                            // Stored data and the token header are both dropped before going home,
                            // so later requests go out without the old token.
                            StorageManager.getInstance().clear();
                            EasyConfig.getInstance().removeHeader("token");
                            HomeActivity.start(SettingActivity.this, HomeFragment.class);
                        }
                    })
                    .show();
        }
    }


    /**
     * 获取版本信息
     */
    private void getVersionInfo(OnHttpListener<?> listener) {
        // Cancelling by this activity's tag first means a tap on the version row drops a
        // still-running load-time check; the new request carries the same tag so the next call can
        // cancel it in turn.
        EasyHttp.cancel(this);
        EasyHttp.get(this)
                .tag(this)
                .api(new VersionUpdateApi())
                .request(listener);
    }
}
