/*
 * Assembles a coupon's fields for AddOrEditCoupon through chained setters that each return this.
 * It has no body-type override, so the library default applies.
 */
package vip.decorate.guest.module.publish.api;

import com.hjq.http.annotation.HttpRename;

import vip.decorate.guest.http.api.IEncryptApi;

public final class PublishCouponsApi extends IEncryptApi {

    @HttpRename("coupon_id")
    private int couponId;

    @HttpRename("title")
    private String name;

    @HttpRename("start_time")
    private String startDate;

    @HttpRename("end_time")
    private String endDate;

    /**
     * Has no rename, so it is sent under the key price. It is kept as text, like max_price.
     */
    private String price;
    @HttpRename("max_price")
    private String maxPrice;

    public PublishCouponsApi setCouponId(int couponId){
        this.couponId = couponId;
        return this;
    }

    public PublishCouponsApi setName(String name){
        this.name = name;
        return this;
    }

    public PublishCouponsApi setStartDate(String startDate) {
        this.startDate = startDate;
        return this;
    }

    public PublishCouponsApi setEndDate(String endDate) {
        this.endDate = endDate;
        return this;
    }

    public PublishCouponsApi setPrice(String price) {
        this.price = price;
        return this;
    }

    public PublishCouponsApi setMaxPrice(String maxPrice) {
        this.maxPrice = maxPrice;
        return this;
    }

    @Override
    public String getApi() {
        return "api/Coupon/AddOrEditCoupon";
    }
}
