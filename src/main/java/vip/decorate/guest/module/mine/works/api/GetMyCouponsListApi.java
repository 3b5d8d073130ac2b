/*
 * Describes a request for one page of coupons written by one author. Unlike the case and activity
 * list requests it has no type field, only author, page and page size.
 */
package vip.decorate.guest.module.mine.works.api;

import com.hjq.http.annotation.HttpRename;

import vip.decorate.guest.http.api.IEncryptApi;

public final class GetMyCouponsListApi extends IEncryptApi {

    /** 用户id */
    @HttpRename("author_id")
    private int userId;
    /** 页码 */
    private int page;
    /** 每页数量 */
    private int limit;

    public GetMyCouponsListApi setUserId(int userId) {
        this.userId = userId;
        return this;
    }

    /**
     * Page and limit are plain ints with no range check here; unset, they stay 0.
     */
    public GetMyCouponsListApi setPage(int page) {
        this.page = page;
        return this;
    }

    public GetMyCouponsListApi setLimit(int limit) {
        this.limit = limit;
        return this;
    }

    @Override
    public String getApi() {
        return "api/Coupon/getMyCouponList";
    }
}
