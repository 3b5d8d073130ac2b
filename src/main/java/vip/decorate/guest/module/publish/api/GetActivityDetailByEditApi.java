/*
 * Request description that asks the getModifyActivity endpoint for an activity's editable data,
 * sending the id under the key activity_id.
 */
package vip.decorate.guest.module.publish.api;

import com.hjq.http.annotation.HttpRename;

import vip.decorate.guest.http.api.IEncryptApi;

public final class GetActivityDetailByEditApi extends IEncryptApi {

    @HttpRename("activity_id")
    private int activityId;

    public GetActivityDetailByEditApi setActivityId(int activityId) {
        this.activityId = activityId;
        return this;
    }

    @Override
    public String getApi() {
        return "api/activity/getModifyActivity";
    }
}
