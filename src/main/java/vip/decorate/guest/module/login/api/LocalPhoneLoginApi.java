/*
 * Describes the request to the endpoint api/Alilogin/AlibabaLogin, carrying an access token.
 */
package vip.decorate.guest.module.login.api;

import vip.decorate.guest.http.api.IEncryptApi;

public final class LocalPhoneLoginApi extends IEncryptApi {


    private String AccessToken;

    /**
     * Returns this so the setter can be chained while building the request.
     */
    public LocalPhoneLoginApi setAccessToken(String token) {
        AccessToken = token;
        return this;
    }

    @Override
    public String getApi() {
        return "api/Alilogin/AlibabaLogin";
    }
}
