/*
 * Calls api/user/enterFacilitator with one parameter: providerType, sent as enter_type. It is 0
 * unless setProviderType is called.
 */
package vip.decorate.guest.module.mine.in.api;

import com.hjq.http.annotation.HttpRename;

import vip.decorate.guest.http.api.IEncryptApi;

public final class SubmitInInfoApi extends IEncryptApi {

    @HttpRename("enter_type")
    private int providerType;

    public SubmitInInfoApi setProviderType(int providerType) {
        this.providerType = providerType;
        return this;
    }

    @Override
    public String getApi() {
        return "api/user/enterFacilitator";
    }
}
