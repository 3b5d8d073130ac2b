/*
 * Names the endpoint for the user's data counts; it carries no parameters of its own.
 */
package vip.decorate.guest.module.mine.main.api;

import vip.decorate.guest.http.api.IEncryptApi;

/**
 * @ClassName : vip.decorate.guest.module.mine.main.api.GetUserInfoStatisticalApi.java
 * @Description : 获取用户信息统计
 */
public final class GetUserInfoStatisticalApi extends IEncryptApi {

    @Override
    public String getApi() {
        return "api/user/getUserDataCount";
    }
}
