/*
 * Parameterless request for api/Cases/getDudgetList that reads its cached response first and keeps
 * it for the longest possible cache time.
 */
package vip.decorate.guest.module.common.api;

import com.hjq.http.config.IRequestCache;
import com.hjq.http.model.CacheMode;

import vip.decorate.guest.http.api.IEncryptApi;

public final class GetBudgetTagApi extends IEncryptApi implements IRequestCache {

  @Override
  public CacheMode getCacheMode() {
    return CacheMode.USE_CACHE_FIRST;
  }

  @Override
  public long getCacheTime() {
    return Long.MAX_VALUE;
  }


  @Override
  public String getApi() {
    return "api/Cases/getDudgetList";
  }
}
