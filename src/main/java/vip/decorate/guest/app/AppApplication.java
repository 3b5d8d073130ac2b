/*
 * Runs one-time app setup from onCreate through initSdk, which is public and static so any
 * Application can call it. Key-value storage is initialized first, then the activity stack,
 * toasts, logging, the refresh header and footer factories, and last the EasyHttp config. The
 * token header is read from storage only at this moment, so a token saved later is not added here.
 */
package vip.decorate.guest.app;

import android.app.Application;

import com.hjq.http.EasyConfig;
import com.hjq.toast.ToastUtils;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import timber.log.Timber;

import vip.decorate.guest.http.model.RequestHandler;
import vip.decorate.guest.manager.ActivityManager;
import vip.decorate.guest.manager.StorageManager;
import vip.decorate.guest.other.AppConfig;
import vip.decorate.guest.utils.KVUtils;
import vip.decorate.guest.utils.StringUtils;

/**
 * 应用入口：初始化本地存储、Activity 管理、吐司、网络请求、日志与刷新控件
 */
public final class AppApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        initSdk(this);
    }

    public static void initSdk(Application application) {
        // 本地存储
        KVUtils.init(application);
        // Activity 栈管理
        ActivityManager.getInstance().init(application);
        // 吐司
        ToastUtils.init(application);

        // 日志
        if (AppConfig.isLogEnable() && Timber.treeCount() == 0) {
            Timber.plant(new Timber.DebugTree());
        }

        // 下拉刷新与上拉加载的默认头部、底部
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new ClassicsHeader(context));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context));

        // 网络请求：后台地址、失败返回的处理，已登录时带上 token 请求头
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .build();
        EasyConfig config = EasyConfig.with(okHttpClient)
                .setServer(AppConfig.getHostUrl())
                .setLogEnabled(AppConfig.isLogEnable())
                .setHandler(new RequestHandler());
        // Reads from storage, so KVUtils.init must already have run above; a blank token leaves
        // the header out.
        String token = StorageManager.getInstance().getToken();
        if (!StringUtils.isTrimEmpty(token)) {
            config.addHeader("token", token);
        }
        // Applied last, after the optional token header has been added.
        config.into();
    }
}
