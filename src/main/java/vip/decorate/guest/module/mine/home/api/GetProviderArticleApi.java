/*
 * Describes a paged request for one provider's articles. The chained setters fill the id, page and
 * limit, and getApi names the list endpoint.
 */
package vip.decorate.guest.module.mine.home.api;

import com.hjq.http.annotation.HttpRename;

import vip.decorate.guest.http.api.IEncryptApi;

/**
 * @Description 获取某个服务商资讯数据
 */
public final class GetProviderArticleApi extends IEncryptApi {
    /**
     * Sent as fac_id. The page and limit fields default to 0 when they are not set.
     */
    @HttpRename("fac_id")
    private int providerId;
    private int page;
    private int limit;

    public GetProviderArticleApi setProviderId(int providerId) {
        this.providerId = providerId;
        return this;
    }

    public GetProviderArticleApi setPage(int page) {
        this.page = page;
        return this;
    }

    public GetProviderArticleApi setLimit(int limit) {
        this.limit = limit;
        return this;
    }

    @Override
    public String getApi() {
        return "api/article/getFacArticleList";
    }
}
