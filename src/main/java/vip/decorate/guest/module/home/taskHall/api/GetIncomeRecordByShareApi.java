/*
 * Request for the share income record of one task hall item, posted to
 * api/taskhall/getShareWinfowInfo with the item id sent under the key task_hall_id.
 */
package vip.decorate.guest.module.home.taskHall.api;

import com.hjq.http.annotation.HttpRename;

import vip.decorate.guest.http.api.IEncryptApi;

/**
 * @describe :获取任务的收益分享记录
 */
public final class GetIncomeRecordByShareApi extends IEncryptApi {
    @HttpRename("task_hall_id")
    private int infoId;

    /**
     * Returns the request itself so the setter can be chained.
     */
    public GetIncomeRecordByShareApi setInfoId(int infoId) {
        this.infoId = infoId;
        return this;
    }

    @Override
    public String getApi() {
        return "api/taskhall/getShareWinfowInfo";
    }
}
