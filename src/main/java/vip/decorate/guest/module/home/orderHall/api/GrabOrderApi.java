/*
 * Holds the grab request for a customer order in the hall, sending the invite order id as task_id
 * and the owner id as receipt_id. These are the same keys CustomerOrderDetailApi uses, aimed at a
 * different endpoint.
 */
package vip.decorate.guest.module.home.orderHall.api;

import com.hjq.http.annotation.HttpRename;

import vip.decorate.guest.http.api.IEncryptApi;

/**
 *    desc   : 业主（订单大厅）的客户订单抢单
 */
public final class GrabOrderApi extends IEncryptApi {

    /** 邀约单id */
    @HttpRename("task_id")
    private int infoId;
    /** 业主id */
    @HttpRename("receipt_id")
    private int idByOrderHall;

    public GrabOrderApi setInfoId(int infoId) {
        this.infoId = infoId;
        return this;
    }

    public GrabOrderApi setIdByOrderHall(int idByOrderHall) {
        this.idByOrderHall = idByOrderHall;
        return this;
    }

    @Override
    public String getApi() {
        return "api/Receipt/grabsingle";
    }
}
