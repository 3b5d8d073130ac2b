/*
 * Holds one entry of the works ranking. It carries the work's id, title, image and type codes, the
 * company or author behind it with name, logo and authentication codes, three activity counters,
 * and text fields for a percentage and coupon details. Values are stored exactly as given, with no
 * checks or derived fields. The counters are boxed Long, unlike the primitives in the other beans,
 * so a missing value (null) stays distinct from zero.
 */
package vip.decorate.guest.module.home.rank.bean;

public final class WorksRankBean {
    private int id;
    private String title,image;
    /**
     * The two type codes, works_type and type, are kept apart and each has its own getter; neither
     * is translated into a name here.
     */
    private int works_type,type;
    private int is_auth,auth_type,fac_id,author_id,article_type;
    private String fac_name,logo;
    private int enter_type;
    /**
     * Because these are Long objects, their getters return null when no value was set. Unboxing
     * one into a long, for example in arithmetic or in a comparison with a primitive, would then
     * throw NullPointerException.
     */
    private Long browse_num,share_num,task_num;
    /**
     * The percentage and the coupon price are held as strings, so any numeric use, such as sorting
     * by percentage, needs the caller to parse them first.
     */
    private String percentage,coupon_price,coupon_text;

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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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

    public int getWorks_type() {
        return works_type;
    }

    public void setWorks_type(int works_type) {
        this.works_type = works_type;
    }

    public int getFac_id() {
        return fac_id;
    }

    public void setFac_id(int fac_id) {
        this.fac_id = fac_id;
    }

    public int getAuthor_id() {
        return author_id;
    }

    public void setAuthor_id(int author_id) {
        this.author_id = author_id;
    }

    public String getFac_name() {
        return fac_name;
    }

    public void setFac_name(String fac_name) {
        this.fac_name = fac_name;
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

    public int getArticle_type() {
        return article_type;
    }

    public void setArticle_type(int article_type) {
        this.article_type = article_type;
    }

    public Long getBrowse_num() {
        return browse_num;
    }

    public void setBrowse_num(Long browse_num) {
        this.browse_num = browse_num;
    }

    public Long getShare_num() {
        return share_num;
    }

    public void setShare_num(Long share_num) {
        this.share_num = share_num;
    }

    public Long getTask_num() {
        return task_num;
    }

    public void setTask_num(Long task_num) {
        this.task_num = task_num;
    }

    public String getPercentage() {
        return percentage;
    }

    public void setPercentage(String percentage) {
        this.percentage = percentage;
    }

    public String getCoupon_price() {
        return coupon_price;
    }

    public void setCoupon_price(String coupon_price) {
        this.coupon_price = coupon_price;
    }

    public String getCoupon_text() {
        return coupon_text;
    }

    public void setCoupon_text(String coupon_text) {
        this.coupon_text = coupon_text;
    }
}
