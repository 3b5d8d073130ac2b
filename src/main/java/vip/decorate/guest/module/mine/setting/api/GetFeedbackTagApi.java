/*
 * Request with no parameters whose getApi returns the endpoint path for fetching feedback labels.
 */
package vip.decorate.guest.module.mine.setting.api;

import vip.decorate.guest.http.api.IEncryptApi;

public final class GetFeedbackTagApi extends IEncryptApi {

    @Override
    public String getApi() {
        return "api/Feedback/getFeedbackLabel";
    }
}
