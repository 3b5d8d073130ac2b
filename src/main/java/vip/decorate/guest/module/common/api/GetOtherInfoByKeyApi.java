/*
 * Request for api/common/getParams that sends the key set through setKey.
 */
package vip.decorate.guest.module.common.api;

import vip.decorate.guest.http.api.IEncryptApi;

public final class GetOtherInfoByKeyApi extends IEncryptApi {


  private String key;

  public GetOtherInfoByKeyApi setKey(String key) {
    this.key = key;
    return this;
  }


  @Override
  public String getApi() {
    return "api/common/getParams";
  }

}
