/*
 * Names the provider homepage endpoint and carries one parameter, the provider id, sent under the
 * name fac_id.
 */
package vip.decorate.guest.module.mine.main.api;

import com.hjq.http.annotation.HttpRename;

import vip.decorate.guest.http.api.IEncryptApi;

/**
 * @ClassName : vip.decorate.guest.module.mine.main.api.GetProviderInfoApi.java
 * @Description : 获取服务商信息
 */
public final class GetProviderInfoApi extends IEncryptApi {

    /** 服务商id */
    @HttpRename("fac_id")
    private int providerId;

    /**
     * Returns this so it can be chained, and providerId stays 0 if this is never called.
     */
    public GetProviderInfoApi setProviderId(int providerId) {
        this.providerId = providerId;
        return this;
    }

    @Override
    public String getApi() {
        return "api/facilitator/homepage";
    }
}
