/*
 * Describes the request that fetches a provider's editable profile. The only parameter is the
 * provider id, and getApi gives the endpoint path.
 */
package vip.decorate.guest.module.mine.home.api;

import com.hjq.http.annotation.HttpRename;

import vip.decorate.guest.http.api.IEncryptApi;

/**
 * @Description 获取修改 服务商 个人信息
 */
public final class GetModifyProviderInfoApi extends IEncryptApi {
    /**
     * The id is sent under the name fac_id, not the field name.
     */
    @HttpRename("fac_id")
    private int providerId;

    public GetModifyProviderInfoApi setProviderId(int providerId) {
        this.providerId = providerId;
        return this;
    }

    @Override
    public String getApi() {
        return "api/facilitator/getModifyFacInfo";
    }
}
