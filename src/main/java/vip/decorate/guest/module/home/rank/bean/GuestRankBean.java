/*
 * Holds one entry of the guest task ranking. It carries the entry's id, owner user id, title and
 * logo, the entry, level and authentication codes, per-category task counters and three totals. It
 * only stores values: each getter returns the field as it was set, and nothing here computes or
 * checks the totals against the category counts. The snake_case field names carry no rename
 * annotation, so a reflective JSON mapper would have to match them by exact name, and renaming a
 * field would leave it at its default.
 */
package vip.decorate.guest.module.home.rank.bean;

public final class GuestRankBean {
    /**
     * Identity fields are ints, so a missing value reads as 0 and cannot be told apart from a real
     * 0.
     */
    private int id;
    private int user_id;
    /**
     * Title and logo are the only reference fields, so they alone can be null when absent.
     */
    private String title;
    private String logo;
    /**
     * The enter_type, level, is_auth and auth_type codes are kept as raw ints with no range check,
     * and the caller interprets them.
     */
    private int enter_type;
    private int level;
    private int is_auth;
    private int auth_type;

    /**
     * The counters are long, so counts above 2,147,483,647 still fit; each defaults to 0.
     */
    private long offer_task_num;
    private long design_task_num;
    private long case_task_num;
    private long video_task_num;
    private long threed_task_num;
    private long activity_task_num;
    private long tuan_task_num;
    private long article_task_num;
    private long coupon_task_num;
    /**
     * The three totals are stored apart from the category counters above and are never recomputed
     * here, so nothing guarantees they equal the sum of those fields.
     */
    private long task_sum_num;
    private long share_sum_num;
    private long works_sum_num;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public int getEnter_type() {
        return enter_type;
    }

    public void setEnter_type(int enter_type) {
        this.enter_type = enter_type;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getIs_auth() {
        return is_auth;
    }

    public void setIs_auth(int is_auth) {
        this.is_auth = is_auth;
    }

    public int getAuth_type() {
        return auth_type;
    }

    public void setAuth_type(int auth_type) {
        this.auth_type = auth_type;
    }

    public long getOffer_task_num() {
        return offer_task_num;
    }

    public void setOffer_task_num(long offer_task_num) {
        this.offer_task_num = offer_task_num;
    }

    public long getDesign_task_num() {
        return design_task_num;
    }

    public void setDesign_task_num(long design_task_num) {
        this.design_task_num = design_task_num;
    }

    public long getCase_task_num() {
        return case_task_num;
    }

    public void setCase_task_num(long case_task_num) {
        this.case_task_num = case_task_num;
    }

    public long getVideo_task_num() {
        return video_task_num;
    }

    public void setVideo_task_num(long video_task_num) {
        this.video_task_num = video_task_num;
    }

    public long getThreed_task_num() {
        return threed_task_num;
    }

    public void setThreed_task_num(long threed_task_num) {
        this.threed_task_num = threed_task_num;
    }

    public long getActivity_task_num() {
        return activity_task_num;
    }

    public void setActivity_task_num(long activity_task_num) {
        this.activity_task_num = activity_task_num;
    }

    public long getTuan_task_num() {
        return tuan_task_num;
    }

    public void setTuan_task_num(long tuan_task_num) {
        this.tuan_task_num = tuan_task_num;
    }

    public long getArticle_task_num() {
        return article_task_num;
    }

    public void setArticle_task_num(long article_task_num) {
        this.article_task_num = article_task_num;
    }

    public long getCoupon_task_num() {
        return coupon_task_num;
    }

    public void setCoupon_task_num(long coupon_task_num) {
        this.coupon_task_num = coupon_task_num;
    }

    public long getTask_sum_num() {
        return task_sum_num;
    }

    public void setTask_sum_num(long task_sum_num) {
        this.task_sum_num = task_sum_num;
    }

    public long getShare_sum_num() {
        return share_sum_num;
    }

    public void setShare_sum_num(long share_sum_num) {
        this.share_sum_num = share_sum_num;
    }

    public long getWorks_sum_num() {
        return works_sum_num;
    }

    public void setWorks_sum_num(long works_sum_num) {
        this.works_sum_num = works_sum_num;
    }
}
