/*
 * Request for api/Common/getLocationByIp carrying an area code, sent as area_code and 0 unless
 * set.
 */
package vip.decorate.guest.module.common.api;

import com.hjq.http.annotation.HttpRename;

import vip.decorate.guest.http.api.IEncryptApi;

public final class GetAddressByIpApi extends IEncryptApi {

  @HttpRename("area_code")
  private long areaCode;

  public GetAddressByIpApi setAreaCode(long areaCode) {
    this.areaCode = areaCode;
    return this;
  }


  @Override
  public String getApi() {
    return "api/Common/getLocationByIp";
  }
}
