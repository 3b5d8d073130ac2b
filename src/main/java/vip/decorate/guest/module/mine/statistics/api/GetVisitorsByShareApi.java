/*
 * Describes the request for one shared work's paged visitor list. Chained setters fill the fields,
 * and EasyHttp sends them as request parameters to the path from getApi.
 */
package vip.decorate.guest.module.mine.statistics.api;

import com.hjq.http.annotation.HttpRename;

import vip.decorate.guest.http.api.IEncryptApi;

public final class GetVisitorsByShareApi extends IEncryptApi {

    /**
     * Sent under the parameter name task_type instead of the field name.
     */
    @HttpRename("task_type")
    private int worksType;

    /**
     * Sent as from_id and identifies the work whose visitors are listed.
     */
    @HttpRename("from_id")
    private int worksId;

    /**
     * Sent as type rather than statisticsType.
     */
    @HttpRename("type")
    private int statisticsType;


    /**
     * Without a rename, page and limit go out under their own field names.
     */
    private int page;

    private int limit;

    /**
     * Each setter returns this, so calls chain, e.g. new
     * GetVisitorsByShareApi().setWorksId(5).setPage(1).setLimit(20).
     */
    public GetVisitorsByShareApi setWorksType(int worksType) {
        this.worksType = worksType;
        return this;
    }

    public GetVisitorsByShareApi setWorksId(int worksId) {
        this.worksId = worksId;
        return this;
    }

    public GetVisitorsByShareApi setStatisticsType(int statisticsType) {
        this.statisticsType = statisticsType;
        return this;
    }

    public GetVisitorsByShareApi setPage(int page) {
        this.page = page;
        return this;
    }

    public GetVisitorsByShareApi setLimit(int limit) {
        this.limit = limit;
        return this;
    }

    @Override
    public String getApi() {
        return "api/Data/getSigeWorkVisitorList";
    }
}
