/*
 * Requests api/data/myData with a single parameter, the date type, sent under the key type and
 * left at 0 if setDateType is never called.
 */
package vip.decorate.guest.module.home.rank.api;

import com.hjq.http.annotation.HttpRename;

import vip.decorate.guest.http.api.IEncryptApi;

public final class MyDataStatisticApi extends IEncryptApi {
    @HttpRename("type")
    private int dateType;

    public MyDataStatisticApi setDateType(int dateType) {
        this.dateType = dateType;
        return this;
    }

    @Override
    public String getApi() {
        return "api/data/myData";
    }
}
