/*
 * Request for api/common/shareWorksRecord carrying a source ID, source type, share identifier and
 * task-hall ID.
 */
package vip.decorate.guest.module.common.api;

import com.hjq.http.annotation.HttpRename;

import vip.decorate.guest.http.api.IEncryptApi;

public final class RecordShareInfoApi extends IEncryptApi {

  @HttpRename("from_id")
  private int fromId;

  /**
   * Sent as from_type, while GetShareInfoApi sends its source type as task_type.
   */
  @HttpRename("from_type")
  private int fromType;

  /**
   * Sent as uniquid.
   */
  @HttpRename("uniquid")
  private String shareUUid;

  @HttpRename("task_hall_id")
  private int fromIdByTaskHall;

  public RecordShareInfoApi setFromId(int fromId) {
    this.fromId = fromId;
    return this;
  }

  public RecordShareInfoApi setFromIdByTaskHall(int fromIdByTaskHall) {
    this.fromIdByTaskHall = fromIdByTaskHall;
    return this;
  }

  public RecordShareInfoApi setFromType(int fromType) {
    this.fromType = fromType;
    return this;
  }

  public RecordShareInfoApi setShareUUid(String shareUUid) {
    this.shareUUid = shareUUid;
    return this;
  }

  @Override
  public String getApi() {
    return "api/common/shareWorksRecord";
  }

}
