/*
 * Names the endpoint for the join-us configuration; it sends no parameters of its own and builds
 * on IEncryptApi.
 */
package vip.decorate.guest.module.mine.main.api;

import vip.decorate.guest.http.api.IEncryptApi;

/**
 * @ClassName : vip.decorate.guest.module.mine.main.api.GetJoinUsInfoApi.java
 * @Description : 加入我们配置Api
 */
public final class GetJoinUsInfoApi extends IEncryptApi {

    @Override
    public String getApi() {
        return "api/common/getJoinInInfo";
    }
}
