/*
 * Describes a paged request for one provider's coupons. The setters return this for chaining, and
 * getApi returns the coupon list path.
 */
package vip.decorate.guest.module.mine.home.api;

import com.hjq.http.annotation.HttpRename;

import vip.decorate.guest.http.api.IEncryptApi;

/**
 * @Description 服务商优惠券
 */
public final class GetProviderCouponsApi extends IEncryptApi {
    /**
     * Renamed to fac_id. With page and limit it forms the full parameter set; unset values stay 0.
     */
    @HttpRename("fac_id")
    private int providerId;
    private int page;
    private int limit;

    public GetProviderCouponsApi setProviderId(int providerId) {
        this.providerId = providerId;
        return this;
    }

    public GetProviderCouponsApi setPage(int page) {
        this.page = page;
        return this;
    }

    public GetProviderCouponsApi setLimit(int limit) {
        this.limit = limit;
        return this;
    }

    @Override
    public String getApi() {
        return "api/coupon/getFacCouponList";
    }
}
