/*
 * Read-only coupon record with an id, title and text, price and max_price as strings, and start
 * and end times as longs; with no setters, values come from outside.
 */
package vip.decorate.guest.module.mine.works.bean;

public final class CouponDetailBean {

    private int id;
    private String title;
    private String text;
    private String price;
    private String max_price;
    private long start_time;
    private long end_time;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getPrice() {
        return price;
    }

    public String getMax_price() {
        return max_price;
    }

    public long getStart_time() {
        return start_time;
    }

    public long getEnd_time() {
        return end_time;
    }
}
