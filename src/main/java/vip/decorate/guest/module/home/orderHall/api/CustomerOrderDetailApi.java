/*
 * Holds the request for the task detail endpoint, sending the invite order id as task_id and the
 * owner id as receipt_id. Both setters return this for chaining, and an id whose setter is never
 * called stays 0.
 */
package vip.decorate.guest.module.home.orderHall.api;

import com.hjq.http.annotation.HttpRename;

import vip.decorate.guest.http.api.IEncryptApi;

/**
 *    desc   : 获取客户的订单详情
 */
public final class CustomerOrderDetailApi extends IEncryptApi {

    /** 邀约单id */
    @HttpRename("task_id")
    private int infoId;
    /** 业主id */
    @HttpRename("receipt_id")
    private int sourceId;

    public CustomerOrderDetailApi setInfoId(int infoId) {
        this.infoId = infoId;
        return this;
    }

    public CustomerOrderDetailApi setSourceId(int sourceId) {
        this.sourceId = sourceId;
        return this;
    }

    @Override
    public String getApi() {
        return "api/task/getTaskDetail";
    }
}
