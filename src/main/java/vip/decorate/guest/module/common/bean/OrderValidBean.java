/*
 * Carries one int status flag through a getter and setter. If it is never set it stays 0, which
 * the field comment marks as invalid.
 */
package vip.decorate.guest.module.common.bean;

public final class OrderValidBean {
    //1有效 0无效 可在点评页面接单
    private int order_status;

    public int getOrder_status() {
        return order_status;
    }

    public void setOrder_status(int order_status) {
        this.order_status = order_status;
    }
}
