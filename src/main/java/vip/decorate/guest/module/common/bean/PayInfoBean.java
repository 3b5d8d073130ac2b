/*
 * Mutable, serializable holder of payment inputs: combo id, info id, price, pay type and remark.
 * It is created empty and filled through setters, and each value is read back through its matching
 * getter.
 */
package vip.decorate.guest.module.common.bean;

import java.io.Serializable;

public final class PayInfoBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private int comboId;
    private int infoId;
    /**
     * The price is kept as a String, so it holds whatever text the caller sets; nothing here
     * parses or checks it.
     */
    private String payPrice;
    private int payType;
    private String remark;

    /**
     * Leaves the int fields at 0 and the string fields null until the setters run.
     */
    public PayInfoBean() {
    }

    public int getComboId() {
        return comboId;
    }

    public void setComboId(int comboId) {
        this.comboId = comboId;
    }

    public int getInfoId() {
        return infoId;
    }

    public void setInfoId(int infoId) {
        this.infoId = infoId;
    }

    public String getPayPrice() {
        return payPrice;
    }

    public void setPayPrice(String payPrice) {
        this.payPrice = payPrice;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
