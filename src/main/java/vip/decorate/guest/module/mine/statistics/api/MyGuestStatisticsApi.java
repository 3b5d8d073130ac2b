/*
 * Describes the paged request for the user's task list. The chained setters fill the fields that
 * are sent to the path from getApi.
 */
package vip.decorate.guest.module.mine.statistics.api;

import com.hjq.http.annotation.HttpRename;

import vip.decorate.guest.http.api.IEncryptApi;

public final class MyGuestStatisticsApi extends IEncryptApi {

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
    public MyGuestStatisticsApi setDataType(int dataType) {
        this.dataType = dataType;
        return this;
    }

    public MyGuestStatisticsApi setPage(int page) {
        this.page = page;
        return this;
    }

    public MyGuestStatisticsApi setLimit(int limit) {
        this.limit = limit;
        return this;
    }

    @Override
    public String getApi() {
        return "api/Data/getMygetTaskList";
    }
}
