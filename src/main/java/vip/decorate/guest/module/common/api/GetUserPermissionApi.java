/*
 * Request for api/user/getUserPowerStatus; UserPermissionManager sends one permission key through
 * it, under the name type.
 */
package vip.decorate.guest.module.common.api;

import com.hjq.http.annotation.HttpRename;

import vip.decorate.guest.http.api.IEncryptApi;

public final class GetUserPermissionApi extends IEncryptApi {


  @HttpRename("type")
  private String perName;

  public GetUserPermissionApi setPerName(String perName) {
    this.perName = perName;
    return this;
  }

  @Override
  public String getApi() {
    return "api/user/getUserPowerStatus";
  }
}
