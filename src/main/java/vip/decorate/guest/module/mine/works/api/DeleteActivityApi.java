/*
 * Describes a request to delete one activity, sending its id under the parameter key activity_id.
 */
package vip.decorate.guest.module.mine.works.api;

import com.hjq.http.annotation.HttpRename;

import vip.decorate.guest.http.api.IEncryptApi;

public final class DeleteActivityApi extends IEncryptApi {

    @HttpRename("activity_id")
    private int activityId;

    /**
     * Returns this, so the id can be set inline while the request is built; unset, the id stays at
     * Java's default 0.
     */
    public DeleteActivityApi setActivityId(int activityId) {
        this.activityId = activityId;
        return this;
    }

    @Override
    public String getApi() {
        return "api/Activity/deleteActivity";
    }
}
