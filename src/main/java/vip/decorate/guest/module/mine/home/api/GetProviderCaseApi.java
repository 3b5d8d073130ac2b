/*
 * Describes a paged request for one provider's cases, filtered by a type. The four chained setters
 * each return this, and any field left unset is sent as 0.
 */
package vip.decorate.guest.module.mine.home.api;

import com.hjq.http.annotation.HttpRename;

import vip.decorate.guest.http.api.IEncryptApi;

/**
 * @Description «获取服务商案例数据»
 */
public final class GetProviderCaseApi extends IEncryptApi {
    /**
     * The provider id is renamed to fac_id on the request; type, page and limit go under their
     * field names.
     */
    @HttpRename("fac_id")
    private int providerId;
    private int page;
    private int limit;
    private int type;

    public GetProviderCaseApi setType(int type) {
        this.type = type;
        return this;
    }

    public GetProviderCaseApi setProviderId(int providerId) {
        this.providerId = providerId;
        return this;
    }

    public GetProviderCaseApi setPage(int page) {
        this.page = page;
        return this;
    }

    public GetProviderCaseApi setLimit(int limit) {
        this.limit = limit;
        return this;
    }

    @Override
    public String getApi() {
        return "api/cases/getFacCaseList";
    }
}
