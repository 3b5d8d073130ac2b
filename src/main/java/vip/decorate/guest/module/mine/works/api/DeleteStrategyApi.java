/*
 * Describes a request to delete one strategy entry, which the request path calls an article.
 */
package vip.decorate.guest.module.mine.works.api;

import com.hjq.http.annotation.HttpRename;

import vip.decorate.guest.http.api.IEncryptApi;

public final class DeleteStrategyApi extends IEncryptApi {

    /**
     * The field is named strategyId but goes out as article_id, matching the path's article
     * naming.
     */
    @HttpRename("article_id")
    private int strategyId;

    public DeleteStrategyApi setStrategyId(int strategyId) {
        this.strategyId = strategyId;
        return this;
    }

    @Override
    public String getApi() {
        return "api/Article/deleteArticle";
    }
}
