/*
 * Holds a single signature string, exposed through one getter and never assigned here.
 */
package vip.decorate.guest.module.common.bean;

public final class TXSignatureBean {

    private String signature;

    public String getSignature() {
        return signature;
    }
}
