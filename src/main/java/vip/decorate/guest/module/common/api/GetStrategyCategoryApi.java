/*
 * Request for api/article/getArticleStatus that reads its cached response first and keeps it for
 * the longest possible cache time.
 */
package vip.decorate.guest.module.common.api;

import com.hjq.http.annotation.HttpRename;
import com.hjq.http.config.IRequestCache;
import com.hjq.http.model.CacheMode;

import vip.decorate.guest.http.api.IEncryptApi;

public final class GetStrategyCategoryApi extends IEncryptApi implements IRequestCache {


  @Override
  public CacheMode getCacheMode() {
    return CacheMode.USE_CACHE_FIRST;
  }

  /**
   * Sent as parent_id; 0 unless set.
   */
  @HttpRename("parent_id")
  private int parentId;

  public GetStrategyCategoryApi setParentId(int parentId) {
    this.parentId = parentId;
    return this;
  }

  @Override
  public long getCacheTime() {
    return Long.MAX_VALUE;
  }


  @Override
  public String getApi() {
    return "api/article/getArticleStatus";
  }
}
