/*
 * Request for api/article/praise carrying a type and the ID of the item being liked.
 */
package vip.decorate.guest.module.common.api;

import com.hjq.http.annotation.HttpRename;

import vip.decorate.guest.http.api.IEncryptApi;

public final class GiveLikeApi extends IEncryptApi {

  /**
   * Sent as from_id, not under the field's name.
   */
  @HttpRename("from_id")
  private int infoId;

  private int type;

  public GiveLikeApi setType(int type) {
    this.type = type;
    return this;
  }

  public GiveLikeApi setInfoId(int infoId) {
    this.infoId = infoId;
    return this;
  }

  @Override
  public String getApi() {
    return "api/article/praise";
  }
}
