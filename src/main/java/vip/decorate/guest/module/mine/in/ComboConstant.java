/*
 * Integer codes for two combo kinds, settle-in and upgrade, plus a default renewal page value.
 */
package vip.decorate.guest.module.mine.in;

public final class ComboConstant {

    /**
     *落户套餐
     */
    public final static int COMBO_TYPE_IN = 1;

    /**
     *升级套餐
     */
    public final static int COMBO_TYPE_UPGRADE = 2;

    /**
     *默认续租
     */
    public final static int DEFAULT_PAGE_RENEWAL = 3;
}
