/*
 * Describes the paged request for the user's money data. The chained setters fill the fields that
 * are sent to the path from getApi.
 */
package vip.decorate.guest.module.mine.statistics.api;

import com.hjq.http.annotation.HttpRename;

import vip.decorate.guest.http.api.IEncryptApi;

public final class MyCashStatisticsApi extends IEncryptApi {

    /**
     * Sent as task_type; page and limit keep their own field names.
     */
    @HttpRename("task_type")
    private int dataType;

    private int page;

    private int limit;

    /**
     * Setters return this so a request can be built in one chained expression.
     */
    public MyCashStatisticsApi setDataType(int dataType) {
        this.dataType = dataType;
        return this;
    }

    public MyCashStatisticsApi setPage(int page) {
        this.page = page;
        return this;
    }

    public MyCashStatisticsApi setLimit(int limit) {
        this.limit = limit;
        return this;
    }

    @Override
    public String getApi() {
        return "api/Data/getUserMoneyData";
    }
}
