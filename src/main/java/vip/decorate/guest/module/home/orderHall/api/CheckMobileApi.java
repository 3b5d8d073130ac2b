/*
 * Holds the request for the callphone endpoint, sending the invite order id as task_order_id;
 * setInfoId returns this so it chains into the HTTP call.
 */
package vip.decorate.guest.module.home.orderHall.api;

import com.hjq.http.annotation.HttpRename;

import vip.decorate.guest.http.api.IEncryptApi;

/**
 *    desc   : 检查手机号
 */
public final class CheckMobileApi extends IEncryptApi {

    /** 邀约单id */
    @HttpRename("task_order_id")
    private int infoId;

    public CheckMobileApi setInfoId(int infoId) {
        this.infoId = infoId;
        return this;
    }

    @Override
    public String getApi() {
        return "api/Taskdispatch/callphone";
    }
}
