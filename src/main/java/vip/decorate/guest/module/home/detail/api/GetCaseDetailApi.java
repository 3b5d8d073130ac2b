/*
 * Describes the request for one case's details in the same way: chained setters fill the case id
 * and source id, and each is sent under its HttpRename key; an unset field stays 0.
 */
package vip.decorate.guest.module.home.detail.api;

import com.hjq.http.annotation.HttpRename;

import vip.decorate.guest.http.api.IEncryptApi;

/**
 * desc   : 获取案例详情
 */
public final class GetCaseDetailApi extends IEncryptApi {

    /** 案例id */
    @HttpRename("case_id")
    private int caseId;

    /** 客户来源id */
    @HttpRename("receipt_id")
    private int sourceId;

    @Override
    public String getApi() {
        return "api/cases/getCaseDetail";
    }

    public GetCaseDetailApi setCaseId(int caseId) {
        this.caseId = caseId;
        return this;
    }

    public GetCaseDetailApi setSourceId(int sourceId) {
        this.sourceId = sourceId;
        return this;
    }
}
