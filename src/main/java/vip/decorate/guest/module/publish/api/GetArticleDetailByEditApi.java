/*
 * Request description that fetches an article's editable data from getModifyArticle, sending the
 * id under the key article_id.
 */
package vip.decorate.guest.module.publish.api;

import com.hjq.http.annotation.HttpRename;

import vip.decorate.guest.http.api.IEncryptApi;

public final class GetArticleDetailByEditApi extends IEncryptApi {

    @HttpRename("article_id")
    private int articleId;

    public GetArticleDetailByEditApi setArticleId(int articleId) {
        this.articleId = articleId;
        return this;
    }

    @Override
    public String getApi() {
        return "api/article/getModifyArticle";
    }
}
