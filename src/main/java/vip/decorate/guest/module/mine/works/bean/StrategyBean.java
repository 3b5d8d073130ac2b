/*
 * Read-only list item for one strategy work: id, a string type, title, image, an int audit code,
 * is_own, an embedded author UserInfoBean and three long counters. It repeats ActivityBean's
 * shared fields, except that type here is a String rather than an int.
 */
package vip.decorate.guest.module.mine.works.bean;

import vip.decorate.guest.module.mine.main.bean.UserInfoBean;

public final class StrategyBean {

    private int id;
    private String type;
    private String title;
    private String image;
    private int audit;
    private int is_own;
    private UserInfoBean authorinfo;
    private long task_num;
    private long share_num;
    private long browse_num;

    public int getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public int getAudit() {
        return audit;
    }

    public int getIs_own() {
        return is_own;
    }

    public UserInfoBean getAuthorinfo() {
        return authorinfo;
    }

    public long getTask_num() {
        return task_num;
    }

    public long getShare_num() {
        return share_num;
    }

    public long getBrowse_num() {
        return browse_num;
    }
}
