/*
 * Request description that loads a case's editable data from getModifyCase, sending the id under
 * the key case_id.
 */
package vip.decorate.guest.module.publish.api;

import com.hjq.http.annotation.HttpRename;

import vip.decorate.guest.http.api.IEncryptApi;

public final class GetCaseDetailByEditApi extends IEncryptApi {

    @HttpRename("case_id")
    private int caseId;

    public GetCaseDetailByEditApi setCaseId(int caseId) {
        this.caseId = caseId;
        return this;
    }

    @Override
    public String getApi() {
        return "api/Cases/getModifyCase";
    }
}
