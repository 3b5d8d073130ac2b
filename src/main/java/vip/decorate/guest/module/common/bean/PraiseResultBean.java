/*
 * Wraps one boolean result. The accessor is named isIs_praise because the field name already
 * starts with is_. An unset value reads as false.
 */
package vip.decorate.guest.module.common.bean;

/**
 * 点赞/取消点赞接口
 * */
public final class PraiseResultBean {
    //true 点赞 false 取消点赞
    private boolean is_praise;

    public boolean isIs_praise() {
        return is_praise;
    }

    public void setIs_praise(boolean is_praise) {
        this.is_praise = is_praise;
    }
}
