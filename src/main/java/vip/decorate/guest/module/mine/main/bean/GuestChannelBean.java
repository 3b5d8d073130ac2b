/*
 * Holds one owner-side channel entry. JSON names en_name, name, remark and flag map to key, title,
 * detailTitle and enable, while image keeps its own name. The string constants give the key values
 * the code names, each matching one listed in the key comment. All fields are mutable through
 * plain setters.
 */
package vip.decorate.guest.module.mine.main.bean;

import com.google.gson.annotations.SerializedName;

/**
 * @ClassName : vip.decorate.guest.module.mine.main.bean.GuestChannelBean.java
 * @Description : 业主端信道实体类
 */
public final class GuestChannelBean {

    /**
     * Each constant equals one of the key values listed in the comment on key, so comparing
     * getKey() with these tells which channel an entry is.
     */
    public static final String GUEST_CHANNEL_ACTIVITY_NORMAL = "DiscountActivity";

    public static final String GUEST_CHANNEL_ACTIVITY_TUAN = "TeamActivity";

    public static final String GUEST_CHANNEL_CASE_PIC = "ImageCase";

    public static final String GUEST_CHANNEL_CASE_VIDEO = "VideoCase";

    public static final String GUEST_CHANNEL_STRATEGY = "Article";

    public static final String GUEST_CHANNEL_COUPONS = "Coupon";

    /**
     * DiscountActivity，TeamActivity，ImageCase，VideoCase，Article，Coupon
     * 活动(普通)-折扣活动-直降活动，活动(团购)，案例(图文)，案例(视频)，攻略，优惠券
     **/
    @SerializedName("en_name")
    private String key;

    /**
     * 图标Url
     **/
    private String image;

    /**
     * 标题
     **/
    @SerializedName("name")
    private String title;

    /**
     * 副标题
     **/
    @SerializedName("remark")
    private String detailTitle;

    /**
     * 是否被启用权限
     **/
    @SerializedName("flag")
    private boolean enable;

    /**
     * Takes every field in one call; the argument order is key, image, title, detailTitle, enable.
     */
    public GuestChannelBean(String key, String image, String title, String detailTitle, boolean enable) {
        this.key = key;
        this.image = image;
        this.title = title;
        this.detailTitle = detailTitle;
        this.enable = enable;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDetailTitle() {
        return detailTitle;
    }

    public void setDetailTitle(String detailTitle) {
        this.detailTitle = detailTitle;
    }

    /**
     * When this is false, GuestChannelAdapter shows both mask images over the row.
     */
    public boolean isEnable() {
        return enable;
    }

    /**
     * Changing this on an item already shown in an adapter does not rebind the row by itself.
     */
    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
