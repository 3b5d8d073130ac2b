/*
 * Request for one month of the points earning list, with the month given as the string set through
 * the chained setter.
 */
package vip.decorate.guest.module.mine.wallet.api;

import vip.decorate.guest.http.api.IEncryptApi;

public final class GetIntegralEarningListApi extends IEncryptApi {
    private String month;

    public GetIntegralEarningListApi setMonth(String month) {
        this.month = month;
        return this;
    }

    @Override
    public String getApi() {
        return "api/score/getUserScoreList";
    }
}
