/*
 * Request description that fetches a coupon's editable data from getModifyCoupon, sending the id
 * under the key coupon_id.
 */
package vip.decorate.guest.module.publish.api;

import com.hjq.http.annotation.HttpRename;

import vip.decorate.guest.http.api.IEncryptApi;

public final class GetCouponDetailByEditApi extends IEncryptApi {

    @HttpRename("coupon_id")
    private int couponId;

    public GetCouponDetailByEditApi setCouponId(int couponId) {
        this.couponId = couponId;
        return this;
    }

    @Override
    public String getApi() {
        return "api/Coupon/getModifyCoupon";
    }
}
