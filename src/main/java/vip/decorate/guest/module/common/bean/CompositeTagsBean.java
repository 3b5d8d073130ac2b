/*
 * Wraps a list of TagsBean; the field has no initializer or setter, so it is null unless filled
 * reflectively.
 */
package vip.decorate.guest.module.common.bean;

import java.util.List;

public final class CompositeTagsBean {

    private List<TagsBean> list;

    public List<TagsBean> getList() {
        return list;
    }
}
