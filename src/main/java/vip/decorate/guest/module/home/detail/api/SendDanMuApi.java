/*
 * Describes the request that sends one bullet-chat message for a case: chained setters fill the
 * case id and the text, and the text goes out under the key remark.
 */
package vip.decorate.guest.module.home.detail.api;

import com.hjq.http.annotation.HttpRename;

import vip.decorate.guest.http.api.IEncryptApi;

/**
 * desc   : 发送弹幕
 */
public final class SendDanMuApi extends IEncryptApi {
    /** 案例id */
    @HttpRename("case_id")
    private int caseId;

    /** 发送的内容 */
    @HttpRename("remark")
    private String text;

    @Override
    public String getApi() {
        return "api/cases/sendBulletChat";
    }

    public SendDanMuApi setCaseId(int caseId) {
        this.caseId = caseId;
        return this;
    }

    public SendDanMuApi setText(String text) {
        this.text = text;
        return this;
    }

}
