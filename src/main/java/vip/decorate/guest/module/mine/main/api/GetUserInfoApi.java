/*
 * Names the endpoint that returns the current user's profile, with no parameters of its own.
 */
package vip.decorate.guest.module.mine.main.api;

import vip.decorate.guest.http.api.IEncryptApi;

/**
 * @ClassName : vip.decorate.guest.module.mine.main.api.GetUserInfoApi.java
 * @Description : 获取用户信息接口
 */
public final class GetUserInfoApi extends IEncryptApi {

    @Override
    public String getApi() {
        return "api/user/getUserInfo";
    }
}
