/*
 * Request for one month of the money earning list; it mirrors the points list request but targets
 * the money endpoint.
 */
package vip.decorate.guest.module.mine.wallet.api;

import vip.decorate.guest.http.api.IEncryptApi;

public final class GetMoneyEarningListApi extends IEncryptApi {
    private String month;

    public GetMoneyEarningListApi setMonth(String month) {
        this.month = month;
        return this;
    }

    @Override
    public String getApi() {
        return "api/money/getUserMoneyList";
    }
}
