/*
 * Read-only list item for one activity work, with getters only over externally filled fields. It
 * holds identity and display data and a tasklist of nested User entries. It also carries start and
 * end times as longs, an int audit code, an is_own int, an embedded author UserInfoBean, and long
 * and int counters. Every field without a value stays at its Java default: 0, or null for objects
 * and lists.
 */
package vip.decorate.guest.module.mine.works.bean;

import vip.decorate.guest.module.mine.main.bean.UserInfoBean;

import java.util.List;

public final class ActivityBean {

    private int id;
    private int receipt_id;
    private int type;
    private String title;
    private String image;
    private int join_num;
    private String claim_price;
    private int taskcount;
    private int status;
    /**
     * tasklist carries only avatars. taskcount is a separate int and is not derived from the list
     * size here.
     */
    private List<User> tasklist;
    private long start_time;
    private long end_time;
    private int audit;
    private int is_own;
    private UserInfoBean authorinfo;
    /**
     * task_num, share_num and browse_num are longs while the two hall counters are ints, so
     * arithmetic mixing them widens to long.
     */
    private long task_num;
    private long share_num;
    private long browse_num;
    private int score_hall_num;
    private int money_hall_num;

    public int getId() {
        return id;
    }

    public int getReceipt_id() {
        return receipt_id;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public int getJoin_num() {
        return join_num;
    }

    public String getClaim_price() {
        return claim_price;
    }

    public int getTaskcount() {
        return taskcount;
    }

    public int getStatus() {
        return status;
    }

    public List<User> getTasklist() {
        return tasklist;
    }

    public long getStart_time() {
        return start_time;
    }

    public long getEnd_time() {
        return end_time;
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

    public int getScore_hall_num() {
        return score_hall_num;
    }

    public int getMoney_hall_num() {
        return money_hall_num;
    }

    /**
     * Minimal nested entry exposing only an avatar string.
     */
    public static final class User {

        private String avatar;

        public String getAvatar() {
            return avatar;
        }
    }
}
