/*
 * Parameterless request to the withdrawal info endpoint of the money API.
 */
package vip.decorate.guest.module.mine.wallet.api;

import vip.decorate.guest.http.api.IEncryptApi;

public final class GetTiXianResultApi extends IEncryptApi {

    @Override
    public String getApi() {
        return "api/money/getWithdrawalInfo";
    }
}
