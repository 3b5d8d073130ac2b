/*
 * Read-only coupon label with display text and two int amounts, price and max_price; no
 * constructor or setter assigns them.
 */
package vip.decorate.guest.module.common.bean;

public final class CouponTagBean {

    private String text;
    private int price;
    private int max_price;

    public String getText() {
        return text;
    }

    public int getPrice() {
        return price;
    }

    public int getMax_price() {
        return max_price;
    }
}
