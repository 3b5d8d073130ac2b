/*
 * Holds one case in its list form: title, cover image, category ids with their display names, view
 * and share counters, review state, three bonus amounts, the author's details and one attached
 * file. It is a plain mutable holder with one getter and one setter per field and no logic, so
 * each getter returns exactly what was last set. Unset int and long fields read as 0 and unset
 * references as null.
 */
package vip.decorate.guest.module.mine.works.bean;

import vip.decorate.guest.module.common.bean.FileBean;
import vip.decorate.guest.module.mine.main.bean.UserInfoBean;

/**
 * Compared with CaseDetailBean, this list form keeps type, style_id and service_type as Strings
 * and holds a single file rather than a list.
 */
public final class CaseBean {

    /** id */
    private int id;
    /** 标题 */
    private String title;
    /** 图片 */
    private String image;
    /** 简介 */
    private String remark;
    /** 所属类型 */
    private String type;
    /** 所属风格 */
    private String style_id;
    /** 所属户型 */
    private int apartment_id;
    /** 户型面积 */
    private int acreage;
    /** 预算id */
    private int budget_id;
    /** 接单类型 */
    private String service_type;
    /** 浏览人数 */
    private long browse_num;
    /**  分享人数 */
    private long share_num;
    /** 审核状态 */
    private int audit;
    /** 审核时间 */
    private int audit_time;
    /** 审核理由 */
    private String audit_reason;
    /** 所属机构ID */
    private int fac_id;
    /** 作者用户ID */
    private int author_id;
    /** 接单数 */
    private long task_num;
    /** 积分加码 */
    private int score_hall_num;
    /** 金额加码 */
    private int money_hall_num;
    /** 红包加码 */
    private int hongbao_hall_num;
    /** 文件对象 */
    private FileBean file;
    /** 是否属于自己 */
    private int is_own;
    /** 作者信息 */
    private UserInfoBean authorinfo;
    /** 风格名称 */
    private String style_name;
    /** 户型名称 */
    private String apartment_name;
    /** 预算名称 */
    private String budget_name;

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

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * type is a String here although CaseDetailBean stores it as an int, so code copying between
     * the two must convert.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Also a String, unlike the int style_id in CaseDetailBean; comparing it with an int id needs
     * parsing first, which throws on non-numeric text.
     */
    public String getStyle_id() {
        return style_id;
    }

    public void setStyle_id(String style_id) {
        this.style_id = style_id;
    }

    public int getApartment_id() {
        return apartment_id;
    }

    public void setApartment_id(int apartment_id) {
        this.apartment_id = apartment_id;
    }

    public int getAcreage() {
        return acreage;
    }

    public void setAcreage(int acreage) {
        this.acreage = acreage;
    }

    public int getBudget_id() {
        return budget_id;
    }

    public void setBudget_id(int budget_id) {
        this.budget_id = budget_id;
    }

    /**
     * service_type is a String here and an int in CaseDetailBean.
     */
    public String getService_type() {
        return service_type;
    }

    public void setService_type(String service_type) {
        this.service_type = service_type;
    }

    /**
     * browse_num, share_num and task_num are longs here, so counts above the int range fit;
     * CaseDetailBean keeps task_num as an int.
     */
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
     * audit_time is an int whose unit this class does not fix; it reads 0 when never set.
     */
    public int getAudit_time() {
        return audit_time;
    }

    public void setAudit_time(int audit_time) {
        this.audit_time = audit_time;
    }

    /**
     * Null when no reason was set.
     */
    public String getAudit_reason() {
        return audit_reason;
    }

    public void setAudit_reason(String audit_reason) {
        this.audit_reason = audit_reason;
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

    public long getTask_num() {
        return task_num;
    }

    public void setTask_num(long task_num) {
        this.task_num = task_num;
    }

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
     * The three bonus amounts are ints, narrower than the long counters above.
     */
    public int getHongbao_hall_num() {
        return hongbao_hall_num;
    }

    public void setHongbao_hall_num(int hongbao_hall_num) {
        this.hongbao_hall_num = hongbao_hall_num;
    }

    /**
     * Returns null when no file was set, so callers must check before reading from it.
     */
    public FileBean getFile() {
        return file;
    }

    public void setFile(FileBean file) {
        this.file = file;
    }

    /**
     * is_own is an int flag rather than a boolean, so callers compare it with a number.
     */
    public int getIs_own() {
        return is_own;
    }

    public void setIs_own(int is_own) {
        this.is_own = is_own;
    }

    /**
     * Nested author object, null until set.
     */
    public UserInfoBean getAuthorinfo() {
        return authorinfo;
    }

    public void setAuthorinfo(UserInfoBean authorinfo) {
        this.authorinfo = authorinfo;
    }

    /**
     * The *_name getters give display text for the matching id fields; nothing here keeps a name
     * in step with its id, so setting one leaves the other unchanged.
     */
    public String getStyle_name() {
        return style_name;
    }

    public void setStyle_name(String style_name) {
        this.style_name = style_name;
    }

    public String getApartment_name() {
        return apartment_name;
    }

    public void setApartment_name(String apartment_name) {
        this.apartment_name = apartment_name;
    }

    public String getBudget_name() {
        return budget_name;
    }

    public void setBudget_name(String budget_name) {
        this.budget_name = budget_name;
    }
}
