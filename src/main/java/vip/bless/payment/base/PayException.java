/*
 * Checked exception that carries a numeric code next to the message; setCode can still change the
 * code after construction.
 */
package vip.bless.payment.base;

public class PayException extends Exception {

    private int mCode;

    public PayException(String msg, int code) {
        super(msg);
        mCode = code;
    }

    public int getCode() {
        return mCode;
    }

    public void setCode(int code) {
        mCode = code;
    }
}
