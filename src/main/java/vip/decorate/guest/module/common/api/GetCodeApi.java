/*
 * Request for api/sms/send carrying a mobile number and an event string. The CODE_EVENT constants
 * hold event values and are marked HttpIgnore, so they stay out of the request's own parameters.
 */
package vip.decorate.guest.module.common.api;

import com.hjq.http.annotation.HttpIgnore;

import vip.decorate.guest.http.api.IEncryptApi;

public final class GetCodeApi extends IEncryptApi {

  @HttpIgnore
  public static final String CODE_EVENT_REGISTER = "register";
  @HttpIgnore
  public static final String CODE_EVENT_CODE_LOGIN = "mobilelogin";

  @HttpIgnore
  public static final String CODE_EVENT_CHANGE_PHONE = "changemobile";

  @HttpIgnore
  public static final String CODE_EVENT_BIND_COMPANY = "bindcompany";


  @HttpIgnore
  public static final String CODE_EVENT_FORGOT_PASSWORD = "changepwd";

  private String mobile;

  /**
   * Sent under its own name; any string set here goes out unchecked.
   */
  private String event;

  public GetCodeApi setMobile(String mobile) {
    this.mobile = mobile;
    return this;
  }

  public GetCodeApi setEvent(String event) {
    this.event = event;
    return this;
  }

  @Override
  public String getApi() {
    return "api/sms/send";
  }

}
