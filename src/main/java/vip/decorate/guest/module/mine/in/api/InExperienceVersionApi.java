/*
 * Calls api/user/enterTYFacilitator with two values: type, sent under its own name, and comboId,
 * sent as cost_id. Both stay 0 until their chained setters are called.
 */
package vip.decorate.guest.module.mine.in.api;

import com.hjq.http.annotation.HttpRename;

import vip.decorate.guest.http.api.IEncryptApi;

public final class InExperienceVersionApi extends IEncryptApi {

    private int type;
    @HttpRename("cost_id")
    private int comboId;

    public InExperienceVersionApi setComboId(int comboId) {
        this.comboId = comboId;
        return this;
    }

    public InExperienceVersionApi setType(int type) {
        this.type = type;
        return this;
    }

    @Override
    public String getApi() {
        return "api/user/enterTYFacilitator";
    }
}
