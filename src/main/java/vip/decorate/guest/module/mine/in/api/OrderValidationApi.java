/*
 * Asks api/Payment/getOrderStatus for the status of one order. orderNumber is sent as orderno and
 * stays null until setOrderNumber is called.
 */
package vip.decorate.guest.module.mine.in.api;

import com.hjq.http.annotation.HttpRename;

import vip.decorate.guest.http.api.IEncryptApi;

public final class OrderValidationApi extends IEncryptApi {

    @HttpRename("orderno")
    private String orderNumber;

    public OrderValidationApi setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
        return this;
    }

    @Override
    public String getApi() {
        return "api/Payment/getOrderStatus";
    }
}
