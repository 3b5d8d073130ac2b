/*
 * Request parameters for creating an Alipay order at api/Payment/createOrderByAlipay. Callers
 * chain the setters, each of which returns this, and EasyHttp sends the fields under the names
 * given by @HttpRename, such as cost_id for goodsId and from_id for infoId.
 */
package vip.decorate.guest.module.mine.in.api;

import com.hjq.http.annotation.HttpRename;

import vip.decorate.guest.http.api.IEncryptApi;

public final class CreateAliPayOrderApi extends IEncryptApi {

    @HttpRename("cost_id")
    private int goodsId;
    private String price;
    @HttpRename("order_type")
    private int orderType;
    @HttpRename("from_id")
    private int infoId;
    @HttpRename("payment_id")
    private int payConfigId = 1;


    public CreateAliPayOrderApi setPayConfigId(int payConfigId) {
        this.payConfigId = payConfigId;
        return this;
    }

    public CreateAliPayOrderApi setGoodsId(int goodsId) {
        this.goodsId = goodsId;
        return this;
    }

    public CreateAliPayOrderApi setPrice(String price) {
        this.price = price;
        return this;
    }

    public CreateAliPayOrderApi setOrderType(int orderType) {
        this.orderType = orderType;
        return this;
    }

    public CreateAliPayOrderApi setInfoId(int infoId) {
        this.infoId = infoId;
        return this;
    }

    @Override
    public String getApi() {
        return "api/Payment/createOrderByAlipay";
    }
}
