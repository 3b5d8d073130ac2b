/*
 * Read-only holder for one tutorial's full detail: text and media fields, a nested provider
 * record, recommended entries that reuse the short tutorial bean, and audit and two-level status
 * fields. Only getters exist, so the fields are filled by writing them directly. Each getter
 * returns the stored value unchanged, so callers can see null or zero for anything that was never
 * filled.
 */
package vip.decorate.guest.module.secret.main.bean;

import vip.decorate.guest.module.mine.main.bean.ProviderInfoBean;

import java.util.List;

public final class TutorialDetailBean {

    private int id;
    private String title;
    private String image;
    private String content;
    private String remark;
    private String video;
    private ProviderInfoBean facinfo;
    /**
     * Returned as stored, so callers get this list object itself and get null when it was never
     * filled.
     */
    private List<GuestTutorialBean> recommendlist;
    private int audit;
    private String audit_reason;
    private int status_parent_id;
    private String status_parent_name;
    private int status_child_id;
    private String status_child_name;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getContent() {
        return content;
    }

    public String getRemark() {
        return remark;
    }

    public String getVideo() {
        return video;
    }

    public ProviderInfoBean getFacinfo() {
        return facinfo;
    }

    public List<GuestTutorialBean> getRecommendlist() {
        return recommendlist;
    }

    public int getAudit() {
        return audit;
    }

    public String getAudit_reason() {
        return audit_reason;
    }

    public int getStatus_parent_id() {
        return status_parent_id;
    }

    public String getStatus_parent_name() {
        return status_parent_name;
    }

    public int getStatus_child_id() {
        return status_child_id;
    }

    public String getStatus_child_name() {
        return status_child_name;
    }
}
