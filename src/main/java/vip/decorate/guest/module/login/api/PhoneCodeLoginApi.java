/*
 * Describes the request to the endpoint api/user/mobilelogin, holding a mobile number and a code
 * that are set through setters returning this so both can be chained.
 */
package vip.decorate.guest.module.login.api;

import vip.decorate.guest.http.api.IEncryptApi;

public final class PhoneCodeLoginApi extends IEncryptApi {

    private String mobile;
    private String code;

    public PhoneCodeLoginApi setMobile(String mobile) {
        this.mobile = mobile;
        return this;
    }

    public PhoneCodeLoginApi setCode(String code) {
        this.code = code;
        return this;
    }

    @Override
    public String getApi() {
        return "api/user/mobilelogin";
    }
}
