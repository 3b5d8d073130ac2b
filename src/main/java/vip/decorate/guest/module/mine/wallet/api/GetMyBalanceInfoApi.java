/*
 * Parameterless request that differs from the other wallet requests only in its path.
 */
package vip.decorate.guest.module.mine.wallet.api;

import vip.decorate.guest.http.api.IEncryptApi;

public final class GetMyBalanceInfoApi extends IEncryptApi {

    @Override
    public String getApi() {
        return "api/money/getUserMoney";
    }
}
