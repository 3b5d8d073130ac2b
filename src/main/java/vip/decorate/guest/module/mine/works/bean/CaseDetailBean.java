/*
 * Holds the full detail of one case: the same category ids as the list form, but all as ints,
 * their display names, review state, every attached file, the provider record and the orders tied
 * to the case. Like the list form it is a getter-and-setter holder with no logic, so nothing
 * checks that fields agree with each other, such as a name matching its id. Unset ints read 0 and
 * unset references read null.
 */
package vip.decorate.guest.module.mine.works.bean;

import java.util.List;

import vip.decorate.guest.module.common.bean.FileBean;
import vip.decorate.guest.module.home.orderHall.bean.CustomerOrderBean;
import vip.decorate.guest.module.mine.main.bean.ProviderInfoBean;

public final class CaseDetailBean {

    /** id */
    private int id;
    /** 标题 */
    private String title;
    /** 简介 */
    private String remark;
    /** 所属类型 */
    private int type;
    /** 所属风格 */
    private int style_id;
    /** 所属户型 */
    private int apartment_id;
    /** 户型面积 */
    private int acreage;
    /** 预算id */
    private int budget_id;
    /** 接单类型 */
    private int service_type;
    /** 风格名称 */
    private String style_name;
    /** 户型名称 */
    private String apartment_name;
    /** 预算名称 */
    private String budget_name;
    /** 接单量 */
    private int task_num;
    /** 审核状态 */
    private int audit;
    /** 审核理由 */
    private String audit_reason;
    /** 文件 */
    private List<FileBean> files;
    /** 机构信息 */
    private ProviderInfoBean facinfo;
    /** 订单 */
    private List<CustomerOrderBean> tasklist;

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

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * type, style_id and service_type are ints here, while CaseBean holds the same fields as
     * Strings, so moving values between the two needs conversion.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStyle_id() {
        return style_id;
    }

    public void setStyle_id(int style_id) {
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

    public int getService_type() {
        return service_type;
    }

    public void setService_type(int service_type) {
        this.service_type = service_type;
    }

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

    /**
     * task_num is an int here, narrower than the long in CaseBean; casting a larger long value
     * down to int wraps around to a wrong number.
     */
    public int getTask_num() {
        return task_num;
    }

    public void setTask_num(int task_num) {
        this.task_num = task_num;
    }

    /**
     * audit is an int in both case beans, so review-state checks can be shared.
     */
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

    /**
     * Returns the stored list itself, not a copy, so changes made through it show in this bean; it
     * is null if never set and may also be empty.
     */
    public List<FileBean> getFiles() {
        return files;
    }

    public void setFiles(List<FileBean> files) {
        this.files = files;
    }

    /**
     * Returns null when no provider record was set.
     */
    public ProviderInfoBean getFacinfo() {
        return facinfo;
    }

    public void setFacinfo(ProviderInfoBean facinfo) {
        this.facinfo = facinfo;
    }

    /**
     * As with files, the stored list is returned directly, so edits made through it change this
     * bean, and it may be null.
     */
    public List<CustomerOrderBean> getTasklist() {
        return tasklist;
    }

    public void setTasklist(List<CustomerOrderBean> tasklist) {
        this.tasklist = tasklist;
    }
}
