/*
 * Describes the request for a case's bullet-chat list, carrying only the case id under the key
 * case_id; setCaseId returns the same object so calls can be chained.
 */
package vip.decorate.guest.module.home.detail.api;

import com.hjq.http.annotation.HttpRename;

import vip.decorate.guest.http.api.IEncryptApi;

/**
 * desc   : 获取弹幕列表
 */
public final class GetDanMuListApi extends IEncryptApi {
    /** 案例id */
    @HttpRename("case_id")
    private int caseId;

    @Override
    public String getApi() {
        return "api/cases/getCaseBulletChat";
    }

    public GetDanMuListApi setCaseId(int caseId) {
        this.caseId = caseId;
        return this;
    }
}
