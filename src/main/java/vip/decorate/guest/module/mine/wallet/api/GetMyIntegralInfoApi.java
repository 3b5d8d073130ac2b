/*
 * Parameterless request to the user score endpoint; unlike the other requests, this class is not
 * final.
 */
package vip.decorate.guest.module.mine.wallet.api;

import vip.decorate.guest.http.api.IEncryptApi;

public class GetMyIntegralInfoApi extends IEncryptApi {

    @Override
    public String getApi() {
        return "api/score/getUserScore";
    }
}
