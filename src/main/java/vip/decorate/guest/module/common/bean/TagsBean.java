/*
 * Tag node with an id, a title and a list of child TagsBean, so tags can nest to any depth. The
 * constructor sets only id and title, and children stays null unless it is filled elsewhere.
 */
package vip.decorate.guest.module.common.bean;

import java.util.List;

public final class TagsBean {

    private int id;
    private String title;
    private List<TagsBean> children;

    public TagsBean(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public List<TagsBean> getChildren() {
        return children;
    }
}
