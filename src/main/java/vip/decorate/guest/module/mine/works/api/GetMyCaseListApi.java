package vip.decorate.guest.module.mine.works.api;

import com.hjq.http.annotation.HttpRename;

import vip.decorate.guest.http.api.IEncryptApi;

/**
 * Same four chainable parameters as the activity list request, but aimed at the Cases path.
 */
public final class GetMyCaseListApi extends IEncryptApi {

    /** 类型 */
    private int type;
    /** 用户id */
    @HttpRename("author_id")
    private int userId;
    /** 页码 */
    private int page;
    /** 每页数量 */
    private int limit;

    public GetMyCaseListApi setType(int type) {
        this.type = type;
        return this;
    }

    /**
     * Stored as userId but sent under the key author_id.
     */
    public GetMyCaseListApi setUserId(int userId) {
        this.userId = userId;
        return this;
    }

    public GetMyCaseListApi setPage(int page) {
        this.page = page;
        return this;
    }

    public GetMyCaseListApi setLimit(int limit) {
        this.limit = limit;
        return this;
    }

    @Override
    public String getApi() {
        return "api/Cases/getMyCaseList";
    }
}
