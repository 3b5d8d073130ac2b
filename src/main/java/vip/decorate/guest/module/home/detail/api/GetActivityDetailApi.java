/*
 * Describes the request for one activity's details: the chained setters fill two int fields, which
 * are sent under the keys named by their HttpRename annotations, and getApi gives the endpoint
 * path.
 */
package vip.decorate.guest.module.home.detail.api;

import com.hjq.http.annotation.HttpRename;

import vip.decorate.guest.http.api.IEncryptApi;

/**
 * desc   : 获取活动详情
 */
public final class GetActivityDetailApi extends IEncryptApi {

    /** 活动id */
    @HttpRename("activity_id")
    private int activityId;

    /** 客户来源id */
    @HttpRename("receipt_id")
    private int sourceId;

    @Override
    public String getApi() {
        return "api/activity/getActivityDetail";
    }

    public GetActivityDetailApi setActivityId(int activityId) {
        this.activityId = activityId;
        return this;
    }

    public GetActivityDetailApi setSourceId(int sourceId) {
        this.sourceId = sourceId;
        return this;
    }
}
