/*
 * Requests api/user/getCostList with a single type parameter, which stays 0 unless setType is
 * called.
 */
package vip.decorate.guest.module.mine.in.api;

import vip.decorate.guest.http.api.IEncryptApi;

public final class GetInComboApi extends IEncryptApi {

    private int type;

    public GetInComboApi setType(int type) {
        this.type = type;
        return this;
    }

    @Override
    public String getApi() {
        return "api/user/getCostList";
    }
}
