/*
 * Parameterless request for api/common/getTXYUploadSign.
 */
package vip.decorate.guest.module.common.api;

import vip.decorate.guest.http.api.IEncryptApi;

public final class GetTXUGCSignatureApi extends IEncryptApi {


  @Override
  public String getApi() {
    return "api/common/getTXYUploadSign";
  }
}
