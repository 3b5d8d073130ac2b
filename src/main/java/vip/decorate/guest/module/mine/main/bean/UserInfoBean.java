/*
 * Read-only user profile: id, nickname, avatar, mobile, department, level, auth state as the
 * is_auth and auth_type ints, fac_id with a nested ProviderInfoBean facInfo, and four counts for
 * tasks, browses, shares and works. Only getters are defined, so every value is set from outside
 * the class.
 */
package vip.decorate.guest.module.mine.main.bean;

public final class UserInfoBean {

    private int id;
    private String nickname;
    private String avatar;
    private String mobile;
    private String department;
    private int level;
    private int is_auth;
    private int auth_type;
    private int fac_id;
    private ProviderInfoBean facInfo;
    private int task_num;
    private int browse_num;
    private int share_num;
    private int works_num;

    public int getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getMobile() {
        return mobile;
    }

    public String getDepartment() {
        return department;
    }

    public int getLevel() {
        return level;
    }

    public int getIs_auth() {
        return is_auth;
    }

    public int getAuth_type() {
        return auth_type;
    }

    public int getFac_id() {
        return fac_id;
    }

    public ProviderInfoBean getFacInfo() {
        return facInfo;
    }

    public int getTask_num() {
        return task_num;
    }

    public int getBrowse_num() {
        return browse_num;
    }

    public int getShare_num() {
        return share_num;
    }

    public int getWorks_num() {
        return works_num;
    }
}
