/*
 * Describes a paged request for a case's video list: chained setters fill the case id, source id,
 * page and limit before the request goes to the path from getApi.
 */
package vip.decorate.guest.module.home.detail.api;

import com.hjq.http.annotation.HttpRename;

import vip.decorate.guest.http.api.IEncryptApi;

/**
 * desc   : 获取案例详情-视频列表
 */
public class GetCaseVideoListApi extends IEncryptApi {

    /** 案例id */
    @HttpRename("case_id")
    private int caseId;

    /** 客户来源id */
    @HttpRename("receipt_id")
    private int sourceId;

    /**
     * Unlike the id fields, this has no HttpRename; it stays 0 if setPage is never called, and
     * limit likewise.
     */
    private int page;

    private int limit;

    @Override
    public String getApi() {
        return "api/cases/getCaseList";
    }

    public GetCaseVideoListApi setCaseId(int caseId) {
        this.caseId = caseId;
        return this;
    }

    public GetCaseVideoListApi setSourceId(int sourceId) {
        this.sourceId = sourceId;
        return this;
    }

    public GetCaseVideoListApi setPage(int page) {
        this.page = page;
        return this;
    }

    public GetCaseVideoListApi setLimit(int limit) {
        this.limit = limit;
        return this;
    }
}
