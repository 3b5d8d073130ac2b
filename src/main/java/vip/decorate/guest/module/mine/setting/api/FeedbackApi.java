/*
 * Request for submitting feedback. Its fluent setters fill five fields and each returns this, so
 * calls can be chained, and getApi gives the feedback endpoint path. Fields that are never set
 * keep Java defaults: 0 for the ints and null for the strings.
 */
package vip.decorate.guest.module.mine.setting.api;

import com.hjq.http.annotation.HttpRename;

import vip.decorate.guest.http.api.IEncryptApi;

public final class FeedbackApi extends IEncryptApi {

    private int type;

    /**
     * Sent under the key from_id rather than the field name, through the HTTP library's rename
     * annotation.
     */
    @HttpRename("from_id")
    private int fromId;

    private String tags;

    private String content;

    private String images;

    public FeedbackApi setType(int type) {
        this.type = type;
        return this;
    }

    public FeedbackApi setFromId(int fromId) {
        this.fromId = fromId;
        return this;
    }

    public FeedbackApi setTags(String tags) {
        this.tags = tags;
        return this;
    }

    public FeedbackApi setContent(String content) {
        this.content = content;
        return this;
    }

    public FeedbackApi setImages(String images) {
        this.images = images;
        return this;
    }

    @Override
    public String getApi() {
        return "api/Feedback/feedback";
    }
}
