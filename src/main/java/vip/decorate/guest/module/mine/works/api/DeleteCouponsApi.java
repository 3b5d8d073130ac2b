/*
 * Describes a request to delete one coupon, whose id is sent under the key coupon_id.
 */
package vip.decorate.guest.module.mine.works.api;

import com.hjq.http.annotation.HttpRename;

import vip.decorate.guest.http.api.IEncryptApi;

public final class DeleteCouponsApi extends IEncryptApi {

    @HttpRename("coupon_id")
    private int couponId;

    /**
     * Without this call the id stays at Java's default 0; returns this for chaining.
     */
    public DeleteCouponsApi setCouponId(int couponId) {
        this.couponId = couponId;
        return this;
    }

    @Override
    public String getApi() {
        return "api/Coupon/deleteCoupon";
    }
}
