/*
 * Holds a service provider's profile: ids, display fields, contact details, location ids and
 * names, audit state, content counts, flags coded as 0 or 1 ints, and a list of GuestChannelBean
 * entries. It has no logic; every field has a plain getter and setter. Fields keep snake_case
 * names with no renaming annotations, unlike GuestChannelBean. Numeric fields start at 0 and
 * reference fields at null until set.
 */
package vip.decorate.guest.module.mine.main.bean;

import java.util.List;

/**
 * @ClassName : vip.decorate.guest.module.mine.main.bean.ProviderInfoBean.java
 * @Description : 服务商信息实体类
 */
public final class ProviderInfoBean {

    /**
     * id and fac_id are separate ints. GetProviderInfoApi sends its provider id under the same
     * name fac_id.
     */
    private int id;

    private int fac_id;

    private int user_id;

    private int enter_type;

    private String logo;

    private String title;

    private String mobile;

    private int experience;

    /**
     * price is a String, not a number, so any sum or comparison needs the caller to parse it
     * first.
     */
    private String price;

    /**
     * images, tag_name, service_name and range_name are lists and stay null until set, since none
     * has an initializer.
     */
    private List<String> images;

    private int level;

    private int user_level;

    /**
     * score is a float and the only fractional number here.
     */
    private float score;

    /**
     * tag_ids is one String while tag_name is a list. Ids and names arrive as separate fields, and
     * nothing here converts between them.
     */
    private String tag_ids;

    private int works_num;

    /** 微信号 */
    private String wechat;

    /** 微信二维码图片 */
    private String wechat_url;

    /** 服务电话，手机号码 */
    private String telephone;

    /**
     * service_ids and range_ids are single Strings, paired with the service_name and range_name
     * lists.
     */
    private String service_ids;

    private String range_ids;

    private String service_area;

    private String remark;

    private int province_id;

    private int city_id;

    private int area_id;

    /**
     * audit is an int code with its text reason in audit_reason.
     */
    private int audit;

    private String audit_reason;

    private String address;

    private String province_name;

    private String city_name;

    private String area_name;

    /**
     * status is a String, while the other state fields are ints.
     */
    private String status;

    private List<String> tag_name;

    private List<String> service_name;

    private List<String> range_name;

    /**
     * case_num and casenum are two separate fields. Neither is derived from the other, and each
     * per-type count after them is set on its own too.
     */
    private int case_num;

    private int casenum;

    private int threednum;

    private int videonum;

    private int activitynum;

    private int teamnum;

    private int couponnum;

    private int articlenum;

    /**
     * powerList holds GuestChannelBean entries, the same type GuestChannelAdapter binds to rows.
     */
    private List<GuestChannelBean> powerList;

    /**
     * due_time is a long, so it can hold values beyond int range.
     */
    private long due_time;

    /** 是否认证：0-否，1-是 */
    private int is_auth;

    /** 认证类型：0无、1已签约、2企业、3个人 */
    private int auth_type;

    /** 是否完善了权益：0-否，1-是 **/
    private int is_complete_info;

    /** 是否为虚拟：0-否，1-是 **/
    private int is_virtual;

    /** 是否已申请待写权益：0-否，1-是 **/
    private int is_write;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getFac_id() {
        return fac_id;
    }

    public void setFac_id(int fac_id) {
        this.fac_id = fac_id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getEnter_type() {
        return enter_type;
    }

    public void setEnter_type(int enter_type) {
        this.enter_type = enter_type;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getExperience() {
        return experience;
    }

    public void setExperience(int experience) {
        this.experience = experience;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getUser_level() {
        return user_level;
    }

    public void setUser_level(int user_level) {
        this.user_level = user_level;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public String getTag_ids() {
        return tag_ids;
    }

    public void setTag_ids(String tag_ids) {
        this.tag_ids = tag_ids;
    }

    public int getWorks_num() {
        return works_num;
    }

    public void setWorks_num(int works_num) {
        this.works_num = works_num;
    }

    public String getWechat() {
        return wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public String getWechat_url() {
        return wechat_url;
    }

    public void setWechat_url(String wechat_url) {
        this.wechat_url = wechat_url;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getService_ids() {
        return service_ids;
    }

    public void setService_ids(String service_ids) {
        this.service_ids = service_ids;
    }

    public String getRange_ids() {
        return range_ids;
    }

    public void setRange_ids(String range_ids) {
        this.range_ids = range_ids;
    }

    public String getService_area() {
        return service_area;
    }

    public void setService_area(String service_area) {
        this.service_area = service_area;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getProvince_id() {
        return province_id;
    }

    public void setProvince_id(int province_id) {
        this.province_id = province_id;
    }

    public int getCity_id() {
        return city_id;
    }

    public void setCity_id(int city_id) {
        this.city_id = city_id;
    }

    public int getArea_id() {
        return area_id;
    }

    public void setArea_id(int area_id) {
        this.area_id = area_id;
    }

    public int getAudit() {
        return audit;
    }

    public void setAudit(int audit) {
        this.audit = audit;
    }

    public String getAudit_reason() {
        return audit_reason;
    }

    public void setAudit_reason(String audit_reason) {
        this.audit_reason = audit_reason;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getProvince_name() {
        return province_name;
    }

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getArea_name() {
        return area_name;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<String> getTag_name() {
        return tag_name;
    }

    public void setTag_name(List<String> tag_name) {
        this.tag_name = tag_name;
    }

    public List<String> getService_name() {
        return service_name;
    }

    public void setService_name(List<String> service_name) {
        this.service_name = service_name;
    }

    public List<String> getRange_name() {
        return range_name;
    }

    public void setRange_name(List<String> range_name) {
        this.range_name = range_name;
    }

    public int getCase_num() {
        return case_num;
    }

    public void setCase_num(int case_num) {
        this.case_num = case_num;
    }

    public int getCasenum() {
        return casenum;
    }

    public void setCasenum(int casenum) {
        this.casenum = casenum;
    }

    public int getThreednum() {
        return threednum;
    }

    public void setThreednum(int threednum) {
        this.threednum = threednum;
    }

    public int getVideonum() {
        return videonum;
    }

    public void setVideonum(int videonum) {
        this.videonum = videonum;
    }

    public int getActivitynum() {
        return activitynum;
    }

    public void setActivitynum(int activitynum) {
        this.activitynum = activitynum;
    }

    public int getTeamnum() {
        return teamnum;
    }

    public void setTeamnum(int teamnum) {
        this.teamnum = teamnum;
    }

    public int getCouponnum() {
        return couponnum;
    }

    public void setCouponnum(int couponnum) {
        this.couponnum = couponnum;
    }

    public int getArticlenum() {
        return articlenum;
    }

    public void setArticlenum(int articlenum) {
        this.articlenum = articlenum;
    }

    public long getDue_time() {
        return due_time;
    }

    public void setDue_time(long due_time) {
        this.due_time = due_time;
    }

    /**
     * Returns the raw int, 0 or 1 per the field's comment; other values pass through unchecked.
     */
    public int getIs_auth() {
        return is_auth;
    }

    public void setIs_auth(int is_auth) {
        this.is_auth = is_auth;
    }

    /**
     * Codes 0 to 3 per the field's comment; no range check is made here.
     */
    public int getAuth_type() {
        return auth_type;
    }

    public void setAuth_type(int auth_type) {
        this.auth_type = auth_type;
    }

    /**
     * 1 means the profile details are complete and 0 means not; the value is returned as stored.
     */
    public int getIs_complete_info() {
        return is_complete_info;
    }

    public void setIs_complete_info(int is_complete_info) {
        this.is_complete_info = is_complete_info;
    }

    public int getIs_virtual() {
        return is_virtual;
    }

    public void setIs_virtual(int is_virtual) {
        this.is_virtual = is_virtual;
    }

    public int getIs_write() {
        return is_write;
    }

    public void setIs_write(int is_write) {
        this.is_write = is_write;
    }

    /**
     * Returns the field itself, so changes to the returned list show in this bean.
     */
    public List<GuestChannelBean> getPowerList() {
        return powerList;
    }

    /**
     * Keeps the caller's list reference, so later changes by the caller show through.
     */
    public void setPowerList(List<GuestChannelBean> powerList) {
        this.powerList = powerList;
    }
}
