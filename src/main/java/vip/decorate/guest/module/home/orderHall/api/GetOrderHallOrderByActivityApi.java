/*
 * Holds the request for an order hall activity's detail, sending idByOrderHall as receipt_id and
 * infoId as from_id. Each setter returns this for chaining.
 */
package vip.decorate.guest.module.home.orderHall.api;

import com.hjq.http.annotation.HttpRename;

import vip.decorate.guest.http.api.IEncryptApi;

/**
 *    desc   : 获取大厅的活动单
 */
public final class GetOrderHallOrderByActivityApi extends IEncryptApi {

    /** 业主id */
    @HttpRename("receipt_id")
    private int idByOrderHall;
    /** 来源id */
    @HttpRename("from_id")
    private int infoId;

    public GetOrderHallOrderByActivityApi setIdByOrderHall(int idByOrderHall) {
        this.idByOrderHall = idByOrderHall;
        return this;
    }

    /**
     * Unlike the task requests in this package, infoId here goes out as from_id rather than
     * task_id.
     */
    public GetOrderHallOrderByActivityApi setInfoId(int infoId) {
        this.infoId = infoId;
        return this;
    }

    @Override
    public String getApi() {
        return "api/receipt/getReceiptActivityDetail";
    }
}
