/*
 * Immutable title and code pair; the constructor sets both, and there are no setters.
 */
package vip.decorate.guest.module.common.bean;

public final class AddressBean {

    private String title;
    private String code;

    public AddressBean(String title, String code) {
        this.title = title;
        this.code = code;
    }

    public String getTitle() {
        return title;
    }

    public String getCode() {
        return code;
    }
}
