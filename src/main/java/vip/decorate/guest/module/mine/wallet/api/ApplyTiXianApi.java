/*
 * Request for a withdrawal that carries the amount, the payment method id, and the WeChat openid
 * and nickname to the withdrawal-apply endpoint; its setters chain to fill it.
 */
package vip.decorate.guest.module.mine.wallet.api;

import com.hjq.http.annotation.HttpRename;

import vip.decorate.guest.http.api.IEncryptApi;

public final class ApplyTiXianApi extends IEncryptApi {
    /**
     * HttpRename sends wxName under the key wechat_nickname and planId under payment_id; openid
     * and money go out under their field names.
     */
    @HttpRename("wechat_nickname")
    private String  wxName;//微信昵称
    @HttpRename("payment_id")
    private int     planId;//提现方式
    private String  openid;//微信openid
    private String  money;//提现金额

    public ApplyTiXianApi setPlanId(int planId) {
        this.planId = planId;
        return this;
    }

    public ApplyTiXianApi setOpenid(String openid) {
        this.openid = openid;
        return this;
    }

    public ApplyTiXianApi setWxName(String wxName) {
        this.wxName = wxName;
        return this;
    }

    public ApplyTiXianApi setMoney(String money) {
        this.money = money;
        return this;
    }

    @Override
    public String getApi() {
        return "api/money/withdrawalapply";
    }
}
