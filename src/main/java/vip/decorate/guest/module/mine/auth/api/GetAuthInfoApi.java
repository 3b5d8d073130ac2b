/*
 * Defines the request for the user's authentication status; it sends no parameters, only the
 * endpoint path.
 */
package vip.decorate.guest.module.mine.auth.api;

import vip.decorate.guest.http.api.IEncryptApi;

/**
 * description: 获取认证信息
 */
public final class GetAuthInfoApi extends IEncryptApi {

    @Override
    public String getApi() {
        return "api/user/getUserAuthStatus";
    }
}
