/*
 * Describes a request for one page of an author's strategy entries, which the path names articles.
 */
package vip.decorate.guest.module.mine.works.api;

import com.hjq.http.annotation.HttpRename;

import vip.decorate.guest.http.api.IEncryptApi;

public final class GetMyStrategyListApi extends IEncryptApi {

    /** 用户id */
    @HttpRename("author_id")
    private int userId;
    /** 页码 */
    private int page;
    /** 每页数量 */
    private int limit;

    /**
     * Sent under the key author_id; like every setter here, it returns this for chaining.
     */
    public GetMyStrategyListApi setUserId(int userId) {
        this.userId = userId;
        return this;
    }

    /**
     * No bounds check; a page never set is sent as 0.
     */
    public GetMyStrategyListApi setPage(int page) {
        this.page = page;
        return this;
    }

    public GetMyStrategyListApi setLimit(int limit) {
        this.limit = limit;
        return this;
    }

    @Override
    public String getApi() {
        return "api/article/getMyArticleList";
    }
}
