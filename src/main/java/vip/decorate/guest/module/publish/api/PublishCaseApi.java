/*
 * Builds the add-or-edit case request posted to addOrEditCase. The chained setters fill fields
 * that go out under their names or their HttpRename keys. No getBodyType override exists, so the
 * library's configured default body type is used.
 */
package vip.decorate.guest.module.publish.api;

import com.hjq.http.annotation.HttpRename;

import vip.decorate.guest.http.api.IEncryptApi;

public final class PublishCaseApi extends IEncryptApi {

    /**
     * An int sent under the key type that defaults to 0 when unset.
     */
    private int type;

    @HttpRename("case_id")
    private int caseId;

    @HttpRename("style_id")
    private int styleId;

    @HttpRename("apartment_id")
    private int doorModelId;

    private String acreage;
    /**
     * An int that is sent as 0 when unset, unlike acreage, which is free text.
     */
    private int budget;
    private String remark;
    private String title;
    /**
     * One string, so however several files are joined into it is left to the caller.
     */
    private String files;

    public PublishCaseApi setType(int type) {
        this.type = type;
        return this;
    }

    public PublishCaseApi setCaseId(int caseId) {
        this.caseId = caseId;
        return this;
    }

    public PublishCaseApi setStyleId(int styleId) {
        this.styleId = styleId;
        return this;
    }

    public PublishCaseApi setDoorModelId(int doorModelId) {
        this.doorModelId = doorModelId;
        return this;
    }

    public PublishCaseApi setAcreage(String acreage) {
        this.acreage = acreage;
        return this;
    }

    public PublishCaseApi setBudget(int budget) {
        this.budget = budget;
        return this;
    }

    public PublishCaseApi setRemark(String remark) {
        this.remark = remark;
        return this;
    }

    public PublishCaseApi setTitle(String title) {
        this.title = title;
        return this;
    }

    public PublishCaseApi setFiles(String files) {
        this.files = files;
        return this;
    }

    @Override
    public String getApi() {
        return "api/Cases/addOrEditCase";
    }
}
