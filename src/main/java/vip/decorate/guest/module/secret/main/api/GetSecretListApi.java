/*
 * Paged article list request that EasyHttp may answer from its cache when the network call fails.
 */
package vip.decorate.guest.module.secret.main.api;

import androidx.annotation.NonNull;

import com.hjq.http.annotation.HttpRename;
import com.hjq.http.config.IRequestCache;
import com.hjq.http.model.CacheMode;

import vip.decorate.guest.http.api.IEncryptApi;

public final class GetSecretListApi extends IEncryptApi implements IRequestCache {

    /**
     * Sent as cate_id and order. Both stay 0 unless they are set, and SecretFragment sets only
     * page and limit.
     */
    @HttpRename("cate_id")
    private int moduleId;
    /**
     * 排序标签
     */
    @HttpRename("order")
    private int sort;
    private int page;
    private int limit;

    @NonNull
    @Override
    public CacheMode getCacheMode() {
        // A cached copy is used only after the live request fails.
        return CacheMode.USE_CACHE_AFTER_FAILURE;
    }

    @Override
    public long getCacheTime() {
        // Long.MAX_VALUE keeps cached entries from ever expiring.
        return Long.MAX_VALUE;
    }

    public GetSecretListApi setCategoryId(int id) {
        moduleId = id;
        return this;
    }

    public GetSecretListApi setSort(int sort) {
        this.sort = sort;
        return this;
    }

    public GetSecretListApi setPage(int page) {
        this.page = page;
        return this;
    }

    public GetSecretListApi setLimit(int limit) {
        this.limit = limit;
        return this;
    }

    @NonNull
    @Override
    public String getApi() {
        return "api/article/getActicleList";
    }
}
