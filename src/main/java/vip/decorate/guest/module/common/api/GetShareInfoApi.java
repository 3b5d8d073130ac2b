/*
 * Request for api/share/getShareUrl carrying a source ID, a source type and a task-hall ID, each 0
 * unless set.
 */
package vip.decorate.guest.module.common.api;

import com.hjq.http.annotation.HttpRename;

import vip.decorate.guest.http.api.IEncryptApi;

public final class GetShareInfoApi extends IEncryptApi {

  @HttpRename("from_id")
  private int fromId;

  /**
   * Sent as task_type, a name unlike both the field and its setter.
   */
  @HttpRename("task_type")
  private int fromType;

  @HttpRename("task_hall_id")
  private int fromIdByTaskHall;

  public GetShareInfoApi setFromId(int fromId) {
    this.fromId = fromId;
    return this;
  }

  public GetShareInfoApi setFromIdByTaskHall(int fromIdByTaskHall) {
    this.fromIdByTaskHall = fromIdByTaskHall;
    return this;
  }

  public GetShareInfoApi setFromType(int fromType) {
    this.fromType = fromType;
    return this;
  }

  @Override
  public String getApi() {
    return "api/share/getShareUrl";
  }
}
