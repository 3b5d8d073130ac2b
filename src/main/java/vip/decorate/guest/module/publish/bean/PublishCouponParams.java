/*
 * Mutable form state for publishing a coupon, with one getter and setter per field and no checks.
 * The condition, discount and maximum amounts and both dates are strings, so comparing the
 * discount with the condition, or the end date with the start, requires parsing by the caller.
 */
package vip.decorate.guest.module.publish.bean;

public final class PublishCouponParams {

    /**
     * Stays 0 until setCouponId is called.
     */
    private int couponId;
    private String name;
    private String condition;
    private String discountPrice;
    private String maxPrice;
    private String startDate;
    private String endDate;

    public int getCouponId() {
        return couponId;
    }

    public void setCouponId(int couponId) {
        this.couponId = couponId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public String getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(String discountPrice) {
        this.discountPrice = discountPrice;
    }

    public String getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(String maxPrice) {
        this.maxPrice = maxPrice;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }
}
