/*
 * Describes the request for a provider's homepage profile. It carries only the provider id, set
 * through a chained setter.
 */
package vip.decorate.guest.module.mine.home.api;

import com.hjq.http.annotation.HttpRename;

import vip.decorate.guest.http.api.IEncryptApi;

/**
 * @Description 获取服务商个人信息
 */
public final class GetProviderInfoApi extends IEncryptApi {

    /**
     * Sent under the name fac_id; if it is never set, it stays 0.
     */
    @HttpRename("fac_id")
    private int providerId;

    public GetProviderInfoApi setProviderId(int providerId) {
        this.providerId = providerId;
        return this;
    }

    @Override
    public String getApi() {
        return "api/facilitator/homepage";
    }
}
