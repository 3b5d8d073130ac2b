/*
 * Holds the join-us page settings: a banner image, phone numbers, a website and account link,
 * WeChat ids and a QR code image address. All eight fields are Strings with snake_case names and
 * no renaming annotations. Each field has a plain getter and setter and starts as null.
 */
package vip.decorate.guest.module.mine.main.bean;

/**
 * @ClassName : vip.decorate.guest.module.mine.main.bean.JoinUsBean.java
 * @Description : 加入我们实体类
 */
public final class JoinUsBean {

    /** 页面背景图 */
    private String join_top_banner;

    /** 客服电话 */
    private String service_telephone;

    /** 官网地址 */
    private String official_website;

    /** 微信公众号跳转地址 */
    private String official_account_link;

    /** 平台联系电话 */
    private String official_contact;

    /** 平台微信 */
    private String official_wechat;

    /** 客服微信 */
    private String wechat_service_id;

    /** 客服微信二维码 */
    private String wechat_service_url;

    /**
     * Returns the banner image address as stored, or null if it was never set.
     */
    public String getJoin_top_banner() {
        return join_top_banner;
    }

    public void setJoin_top_banner(String join_top_banner) {
        this.join_top_banner = join_top_banner;
    }

    /**
     * Phone numbers stay as text, so leading zeros and separators are kept as received.
     */
    public String getService_telephone() {
        return service_telephone;
    }

    public void setService_telephone(String service_telephone) {
        this.service_telephone = service_telephone;
    }

    public String getOfficial_website() {
        return official_website;
    }

    public void setOfficial_website(String official_website) {
        this.official_website = official_website;
    }

    /**
     * Holds the link used to open the official account, as plain text with no check on its form.
     */
    public String getOfficial_account_link() {
        return official_account_link;
    }

    public void setOfficial_account_link(String official_account_link) {
        this.official_account_link = official_account_link;
    }

    public String getOfficial_contact() {
        return official_contact;
    }

    public void setOfficial_contact(String official_contact) {
        this.official_contact = official_contact;
    }

    public String getOfficial_wechat() {
        return official_wechat;
    }

    public void setOfficial_wechat(String official_wechat) {
        this.official_wechat = official_wechat;
    }

    public String getWechat_service_id() {
        return wechat_service_id;
    }

    public void setWechat_service_id(String wechat_service_id) {
        this.wechat_service_id = wechat_service_id;
    }

    /**
     * Returns the customer-service QR code image address, which is kept apart from the WeChat id
     * returned by getWechat_service_id.
     */
    public String getWechat_service_url() {
        return wechat_service_url;
    }

    /**
     * Stores the reference given; null clears it.
     */
    public void setWechat_service_url(String wechat_service_url) {
        this.wechat_service_url = wechat_service_url;
    }
}
