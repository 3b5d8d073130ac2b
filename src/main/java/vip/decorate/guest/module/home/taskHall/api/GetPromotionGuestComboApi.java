/*
 * Request for promotion packages from api/user/getTgPackage, sending the type field set through
 * its chainable setter.
 */
package vip.decorate.guest.module.home.taskHall.api;

import vip.decorate.guest.http.api.IEncryptApi;

/**
 * @describe :获取推广客套餐
 */
public final class GetPromotionGuestComboApi extends IEncryptApi {
    private int type;

    public GetPromotionGuestComboApi setType(int type) {
        this.type = type;
        return this;
    }

    @Override
    public String getApi() {
        return "api/user/getTgPackage";
    }
}
