/*
 * Parameterless request to the score cost endpoint under the user path.
 */
package vip.decorate.guest.module.mine.wallet.api;

import vip.decorate.guest.http.api.IEncryptApi;

public final class GetIntegralPayListApi extends IEncryptApi {

    @Override
    public String getApi() {
        return "api/user/getScoreCost";
    }
}
