/*
 * Request for api/common/getAdvert with a category ID, sent as cate_id and 0 unless set.
 */
package vip.decorate.guest.module.common.api;

import com.hjq.http.annotation.HttpRename;

import vip.decorate.guest.http.api.IEncryptApi;

public class GetAdvertApi extends IEncryptApi {

  @HttpRename("cate_id")
  private int cateId;


  public GetAdvertApi setCateId(int cateId) {
    this.cateId = cateId;
    return this;
  }



  @Override
  public String getApi() {
    return "api/common/getAdvert";
  }

}
