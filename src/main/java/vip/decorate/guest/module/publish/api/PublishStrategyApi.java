/*
 * Collects a strategy article's fields and sends them to AddOrEditArticle as a form body. The
 * setters return this for chaining, and the HttpRename keys replace field names where annotated.
 */
package vip.decorate.guest.module.publish.api;

import com.hjq.http.annotation.HttpRename;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

import vip.decorate.guest.http.api.IEncryptApi;

public final class PublishStrategyApi
        extends IEncryptApi
        implements IRequestType {

    /**
     * Has no HttpRename, so the field name itself, article_id, is the key sent. It stays 0 when
     * unset.
     */
    private int article_id;
    private String title;

    @HttpRename("cate_id")
    private int categoryId;

    private String content;
    @HttpRename("image")
    private String coverImage;
    /**
     * Sent under the key video. It is independent of the cover image, so either can be set without
     * the other.
     */
    private String video;


    public PublishStrategyApi setArticle_id(int article_id) {
        this.article_id = article_id;
        return this;
    }

    public PublishStrategyApi setCoverImage(String coverImage) {
        this.coverImage = coverImage;
        return this;
    }

    public PublishStrategyApi setTitle(String title) {
        this.title = title;
        return this;
    }

    public PublishStrategyApi setContent(String content) {
        this.content = content;
        return this;
    }

    public PublishStrategyApi setVideo(String video) {
        this.video = video;
        return this;
    }

    public PublishStrategyApi setCategoryId(int categoryId) {
        this.categoryId = categoryId;
        return this;
    }

    @Override
    public String getApi() {
        return "api/Article/AddOrEditArticle";
    }

    @Override
    public BodyType getBodyType() {
        return BodyType.FORM;
    }
}
