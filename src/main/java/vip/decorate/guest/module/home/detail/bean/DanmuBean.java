/*
 * One danmu entry with its remark text and a self flag read through isSelf.
 */
package vip.decorate.guest.module.home.detail.bean;

public final class DanmuBean {

    private String remark;
    private boolean self;

    public String getRemark() {
        return remark;
    }

    public boolean isSelf() {
        return self;
    }
}
