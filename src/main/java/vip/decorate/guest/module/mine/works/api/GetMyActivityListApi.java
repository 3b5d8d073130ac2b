/*
 * Describes a request for one page of an author's activity list, narrowed by a type value. Each
 * setter stores its value and returns this, so callers chain type, author, page and page size
 * before sending. Any value never set stays 0. The user id is sent under the key author_id.
 */
package vip.decorate.guest.module.mine.works.api;

import com.hjq.http.annotation.HttpRename;

import vip.decorate.guest.http.api.IEncryptApi;

public final class GetMyActivityListApi extends IEncryptApi {

    /** 类型 */
    private int type;
    /** 用户id */
    @HttpRename("author_id")
    private int userId;
    /** 页码 */
    private int page;
    /** 每页数量 */
    private int limit;

    public GetMyActivityListApi setType(int type) {
        this.type = type;
        return this;
    }

    public GetMyActivityListApi setUserId(int userId) {
        this.userId = userId;
        return this;
    }

    public GetMyActivityListApi setPage(int page) {
        this.page = page;
        return this;
    }

    public GetMyActivityListApi setLimit(int limit) {
        this.limit = limit;
        return this;
    }

    @Override
    public String getApi() {
        return "api/activity/getMyActivityList";
    }
}
