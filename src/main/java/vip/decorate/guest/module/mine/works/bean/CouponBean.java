/*
 * Holds one coupon: title, validity window, price limits as text, status, view and share counters,
 * review state, author and provider ids, body text, bonus amounts and the number of people who
 * have received it. Each member is a plain getter or setter with no logic, so the bean applies no
 * checks, for example that start_time comes before end_time. Unset numeric fields read 0 and unset
 * references read null.
 */
package vip.decorate.guest.module.mine.works.bean;

import vip.decorate.guest.module.mine.main.bean.UserInfoBean;

public final class CouponBean {

    /** ID */
    private int id;
    /** 标题 */
    private String title;
    /** 起始时间 */
    private long start_time;
    /** 截止时间 */
    private long end_time;
    /** 金额 */
    private String price;
    /** 最大金额 */
    private String max_price;
    /** 优惠券状态 */
    private String status;
    /** 浏览人数 */
    private long browse_num;
    /** 分享人数 */
    private long share_num;
    /** 审核状态 */
    private int audit;
    /** 审核时间 */
    private int audit_time;
    /** 审核理由 */
    private String audit_reason;
    /** 作者用户ID */
    private int author_id;
    /** 所属机构ID */
    private int fac_id;
    /** 内容 */
    private String text;
    /** 任务数 */
    private long task_num;
    /** 是否属于自己 */
    private int is_own;
    /** 作者信息 */
    private UserInfoBean authorinfo;
    /** 积分加码 */
    private int score_hall_num;
    /** 金额加码 */
    private int money_hall_num;
    /** 已经领取的人数 */
    private int receive_num;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * start_time and end_time are longs whose unit this class does not fix; compare them only with
     * values in the same unit.
     */
    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    /**
     * price is kept as a String, so arithmetic needs parsing first, for example with BigDecimal,
     * which throws on non-numeric text.
     */
    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * max_price is also text, and nothing here checks that it is at least price.
     */
    public String getMax_price() {
        return max_price;
    }

    public void setMax_price(String max_price) {
        this.max_price = max_price;
    }

    /**
     * status is text, unlike the int audit field, so it is compared as a string.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public long getBrowse_num() {
        return browse_num;
    }

    public void setBrowse_num(long browse_num) {
        this.browse_num = browse_num;
    }

    public long getShare_num() {
        return share_num;
    }

    public void setShare_num(long share_num) {
        this.share_num = share_num;
    }

    public int getAudit() {
        return audit;
    }

    public void setAudit(int audit) {
        this.audit = audit;
    }

    /**
     * audit_time is an int while the validity times are longs, so mixing them needs widening.
     */
    public int getAudit_time() {
        return audit_time;
    }

    public void setAudit_time(int audit_time) {
        this.audit_time = audit_time;
    }

    public String getAudit_reason() {
        return audit_reason;
    }

    public void setAudit_reason(String audit_reason) {
        this.audit_reason = audit_reason;
    }

    public int getAuthor_id() {
        return author_id;
    }

    public void setAuthor_id(int author_id) {
        this.author_id = author_id;
    }

    public int getFac_id() {
        return fac_id;
    }

    public void setFac_id(int fac_id) {
        this.fac_id = fac_id;
    }

    /**
     * Returns null when no text was set.
     */
    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public long getTask_num() {
        return task_num;
    }

    public void setTask_num(long task_num) {
        this.task_num = task_num;
    }

    public int getIs_own() {
        return is_own;
    }

    public void setIs_own(int is_own) {
        this.is_own = is_own;
    }

    /**
     * Nested author details, null until set.
     */
    public UserInfoBean getAuthorinfo() {
        return authorinfo;
    }

    public void setAuthorinfo(UserInfoBean authorinfo) {
        this.authorinfo = authorinfo;
    }

    /**
     * Only score and money bonus amounts exist here; unlike CaseBean there is no third bonus
     * field.
     */
    public int getScore_hall_num() {
        return score_hall_num;
    }

    public void setScore_hall_num(int score_hall_num) {
        this.score_hall_num = score_hall_num;
    }

    public int getMoney_hall_num() {
        return money_hall_num;
    }

    public void setMoney_hall_num(int money_hall_num) {
        this.money_hall_num = money_hall_num;
    }

    /**
     * receive_num is an int while task_num is a long.
     */
    public int getReceive_num() {
        return receive_num;
    }

    public void setReceive_num(int receive_num) {
        this.receive_num = receive_num;
    }
}
