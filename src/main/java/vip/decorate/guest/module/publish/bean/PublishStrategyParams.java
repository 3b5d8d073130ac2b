/*
 * Mutable form state for publishing a strategy: id, title, content, a cover path and a two-level
 * tag choice, each with a pass-through getter and setter.
 */
package vip.decorate.guest.module.publish.bean;

import vip.decorate.guest.module.common.bean.TagsBean;

public final class PublishStrategyParams {

    private int strategyId;
    private String title;
    private String content;
    private String coverPath;
    /**
     * Parent and child tags are set independently. Nothing here ensures the child belongs to the
     * parent, or clears the child when the parent changes.
     */
    private TagsBean parentTag;
    private TagsBean childTag;

    public int getStrategyId() {
        return strategyId;
    }

    public void setStrategyId(int strategyId) {
        this.strategyId = strategyId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public TagsBean getParentTag() {
        return parentTag;
    }

    public void setParentTag(TagsBean parentTag) {
        this.parentTag = parentTag;
    }

    public TagsBean getChildTag() {
        return childTag;
    }

    public void setChildTag(TagsBean childTag) {
        this.childTag = childTag;
    }
}
