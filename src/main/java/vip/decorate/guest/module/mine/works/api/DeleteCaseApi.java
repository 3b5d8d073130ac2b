/*
 * Describes a request to delete one case by id, sent under the key case_id to the Cases path.
 */
package vip.decorate.guest.module.mine.works.api;

import com.hjq.http.annotation.HttpRename;

import vip.decorate.guest.http.api.IEncryptApi;

public final class DeleteCaseApi extends IEncryptApi {

    @HttpRename("case_id")
    private int caseId;

    /**
     * Chainable: stores the id and returns this.
     */
    public DeleteCaseApi setCaseId(int caseId) {
        this.caseId = caseId;
        return this;
    }

    @Override
    public String getApi() {
        return "api/Cases/deleteCase";
    }
}
