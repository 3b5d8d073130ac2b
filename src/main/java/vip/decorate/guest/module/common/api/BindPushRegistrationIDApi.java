/*
 * Request for api/user/getUserRegistration that sends the push registration ID set through the
 * chained setter.
 */
package vip.decorate.guest.module.common.api;

import com.hjq.http.annotation.HttpRename;

import vip.decorate.guest.http.api.IEncryptApi;

public final class BindPushRegistrationIDApi extends IEncryptApi {

  /**
   * Sent under the name registration_id.
   */
  @HttpRename("registration_id")
  private String regId;

  public BindPushRegistrationIDApi setRegId(String regId) {
    this.regId = regId;
    return this;
  }

  @Override
  public String getApi() {
    return "api/user/getUserRegistration";
  }
}
