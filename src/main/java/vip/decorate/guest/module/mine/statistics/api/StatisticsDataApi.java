/*
 * Describes the summary request that ChildStatisticsFragment sends. Its one type field picks which
 * statistics the summary covers.
 */
package vip.decorate.guest.module.mine.statistics.api;

import vip.decorate.guest.http.api.IEncryptApi;

public final class StatisticsDataApi extends IEncryptApi {

    private int type;

    public StatisticsDataApi setType(int type) {
        this.type = type;
        return this;
    }

    @Override
    public String getApi() {
        return "api/data/getTopData";
    }
}
