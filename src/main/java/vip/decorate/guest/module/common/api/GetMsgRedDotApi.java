/*
 * Request descriptor extending IEncryptApi whose only content is the endpoint path that getApi
 * returns.
 */
package vip.decorate.guest.module.common.api;

import vip.decorate.guest.http.api.IEncryptApi;

public final class GetMsgRedDotApi extends IEncryptApi {

    @Override
    public String getApi() {
        return "api/usermessage/getNoSignNumber";
    }
}
