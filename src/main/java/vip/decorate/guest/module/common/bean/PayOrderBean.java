/*
 * Read-only payment order data: an order number, a form string, app and partner ids, a prepay id,
 * a nonce, a long timestamp, a package value and a sign. Only getters exist, so every value comes
 * from outside the class.
 */
package vip.decorate.guest.module.common.bean;

import com.google.gson.annotations.SerializedName;

public final class PayOrderBean {

    private String orderno;
    private String form;
    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private long timestamp;
    /**
     * Gson maps the JSON key package to this field, because package is a Java keyword and cannot
     * be used as a field name.
     */
    @SerializedName("package")
    private String packageX;
    private String sign;

    public String getOrderno() {
        return orderno;
    }

    public String getForm() {
        return form;
    }

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getPackageX() {
        return packageX;
    }

    public String getSign() {
        return sign;
    }
}
