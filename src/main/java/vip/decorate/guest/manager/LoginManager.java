/*
 * A singleton that runs one-tap phone-number login. The auth helper returns a token, which is
 * posted to the login API. On success the returned token is saved, added as the "token" header for
 * later requests, and the user info is then fetched and saved. A flag blocks a second start until
 * the token step fails or the login request ends either way. The user-info request does not hold
 * the flag.
 */
package vip.decorate.guest.manager;

import com.hjq.http.EasyHttp;
import com.hjq.http.EasyConfig;
import com.hjq.http.lifecycle.ApplicationLifecycle;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.toast.ToastUtils;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;

import timber.log.Timber;

import vip.decorate.guest.http.model.HttpData;
import vip.decorate.guest.module.login.api.LocalPhoneLoginApi;
import vip.decorate.guest.module.mine.main.api.GetUserInfoApi;
import vip.decorate.guest.module.mine.main.bean.UserInfoBean;

/**
 * 登录：本机号码一键登录，取得 token 后保存、设置请求头 "token"，再取用户信息
 */
public final class LoginManager {

    private static volatile LoginManager sInstance;

    /**
     * Set in startQuickLogin and cleared on the token failure path or on either outcome of the
     * login request.
     */
    private boolean mLogging;

    private LoginManager() {}

    public static LoginManager getInstance() {
        if (sInstance == null) {
            synchronized (LoginManager.class) {
                if (sInstance == null) {
                    sInstance = new LoginManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 一键登录（同一时间只进行一次）
     */
    public void startQuickLogin() {
        // Further starts while a login is running are ignored, with no message.
        if (mLogging) {
            return;
        }
        mLogging = true;
        PhoneNumberAuthHelper.getInstance().getLoginToken(new PhoneNumberAuthHelper.TokenResultListener() {
            @Override
            public void onTokenSuccess(String token) {
                loginByAccessToken(token);
            }

            @Override
            public void onTokenFailed(String message) {
                // The flag is cleared so the user can try again, and the helper's message is shown
                // as a toast.
                mLogging = false;
                ToastUtils.show(message);
            }
        });
    }

    private void loginByAccessToken(String accessToken) {
        // Bound to the application's lifecycle rather than a screen's.
        EasyHttp.post(ApplicationLifecycle.getInstance())
                .api(new LocalPhoneLoginApi().setAccessToken(accessToken))
                .request(new OnHttpListener<HttpData<LoginToken>>() {
                    @Override
                    public void onSucceed(HttpData<LoginToken> result) {
                        mLogging = false;
                        LoginToken data = result.getData();
                        StorageManager.getInstance().saveToken(data.token);
                        // The header is added before getUserInfo runs, so that request already
                        // carries the new token.
                        EasyConfig.getInstance().addHeader("token", data.token);
                        ToastUtils.show("登录成功");
                        getUserInfo();
                    }

                    @Override
                    public void onFail(Exception e) {
                        mLogging = false;
                        // This also receives server replies with code 0, which RequestHandler
                        // turns into an exception holding the server's message.
                        ToastUtils.show(e.getMessage());
                    }
                });
    }

    private void getUserInfo() {
        EasyHttp.get(ApplicationLifecycle.getInstance())
                .api(new GetUserInfoApi())
                .request(new OnHttpListener<HttpData<UserInfoBean>>() {
                    @Override
                    public void onSucceed(HttpData<UserInfoBean> result) {
                        StorageManager.getInstance().saveUserInfo(result.getData());
                    }

                    @Override
                    public void onFail(Exception e) {
                        // A user-info failure is only logged. The login has already been saved and
                        // announced.
                        Timber.e(e);
                    }
                });
    }

    /**
     * 登录接口的 data
     */
    static final class LoginToken {
        /**
         * The login response's data object is read into this field.
         */
        String token;
    }
}
