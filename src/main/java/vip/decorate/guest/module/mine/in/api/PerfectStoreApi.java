/*
 * Sends shop profile fields to api/Facilitator/setShop. Callers chain the setters, which return
 * this, and EasyHttp maps each field to the wire name in its @HttpRename. Every field is a String,
 * so any list, such as the tag lists in StorePerfectParams, has to be turned into one text value
 * before it is set here. A field that is never set stays null.
 */
package vip.decorate.guest.module.mine.in.api;

import com.hjq.http.annotation.HttpRename;

import vip.decorate.guest.http.api.IEncryptApi;

public final class PerfectStoreApi extends IEncryptApi {
    /**
     * The wire name is the same as the field name, logo.
     */
    @HttpRename("logo")
    private String logo;
    @HttpRename("title")
    private String name;
    @HttpRename("works_num")
    private String companyStaffNumber;
    @HttpRename("wechat")
    private String weChat;
    private String experience;
    @HttpRename("price")
    private String averagePrice;
    @HttpRename("service_area")
    private String serviceArea;
    @HttpRename("tag_ids")
    private String serviceTags;
    @HttpRename("service_ids")
    private String securityTags;
    @HttpRename("range_ids")
    private String rangeTags;
    /**
     * Sent under its own name, remark.
     */
    private String remark;
    @HttpRename("images")
    private String banner;

    public PerfectStoreApi setLogo(String logo) {
        this.logo = logo;
        return this;
    }

    public PerfectStoreApi setName(String name) {
        this.name = name;
        return this;
    }

    public PerfectStoreApi setCompanyStaffNumber(String companyStaffNumber) {
        this.companyStaffNumber = companyStaffNumber;
        return this;
    }

    public PerfectStoreApi setWeChat(String weChat) {
        this.weChat = weChat;
        return this;
    }

    public PerfectStoreApi setExperience(String experience) {
        this.experience = experience;
        return this;
    }

    public PerfectStoreApi setAveragePrice(String averagePrice) {
        this.averagePrice = averagePrice;
        return this;
    }

    public PerfectStoreApi setServiceArea(String serviceArea) {
        this.serviceArea = serviceArea;
        return this;
    }

    public PerfectStoreApi setServiceTags(String serviceTags) {
        this.serviceTags = serviceTags;
        return this;
    }

    public PerfectStoreApi setSecurityTags(String securityTags) {
        this.securityTags = securityTags;
        return this;
    }

    public PerfectStoreApi setRangeTags(String rangeTags) {
        this.rangeTags = rangeTags;
        return this;
    }

    public PerfectStoreApi setRemark(String remark) {
        this.remark = remark;
        return this;
    }

    public PerfectStoreApi setBanner(String banner) {
        this.banner = banner;
        return this;
    }

    @Override
    public String getApi() {
        return "api/Facilitator/setShop";
    }
}
