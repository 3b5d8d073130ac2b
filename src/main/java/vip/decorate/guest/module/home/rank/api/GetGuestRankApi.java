/*
 * Builds the paged guest task ranking request for api/data/getTaskRanking. Callers chain
 * setDateType, setPage and setLimit on one instance before sending it.
 */
package vip.decorate.guest.module.home.rank.api;

import com.hjq.http.annotation.HttpRename;

import vip.decorate.guest.http.api.IEncryptApi;

public final class GetGuestRankApi extends IEncryptApi {

    //日期类型
    @HttpRename("type")
    private int dateType;
    /**
     * Page and limit carry no rename, so they go out under their own field names; each stays 0
     * unless its setter is called.
     */
    private int page;
    private int limit;

    public GetGuestRankApi setDateType(int dateType) {
        this.dateType = dateType;
        return this;
    }

    public GetGuestRankApi setPage(int page) {
        this.page = page;
        return this;
    }

    public GetGuestRankApi setLimit(int limit) {
        this.limit = limit;
        return this;
    }

    @Override
    public String getApi() {
        return "api/data/getTaskRanking";
    }
}
