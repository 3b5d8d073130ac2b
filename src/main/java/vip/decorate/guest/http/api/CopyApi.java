/*
 * Request definition with an empty API path and an empty response bean.
 */
package vip.decorate.guest.http.api;

import com.hjq.http.config.IRequestApi;

public final class CopyApi implements IRequestApi {


    @Override
    public String getApi() {
        return "";
    }


    public final static class Bean {
    }
}
