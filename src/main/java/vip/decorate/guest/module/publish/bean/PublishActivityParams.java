/*
 * Mutable form state for publishing an activity, with a plain getter and setter per field and no
 * validation. Numeric inputs such as joinNumber and price, and both dates, are kept as strings, so
 * parsing and range checks are left to callers. The location is held as three separate AddressBean
 * levels.
 */
package vip.decorate.guest.module.publish.bean;

import vip.decorate.guest.module.common.bean.AddressBean;

public final class PublishActivityParams {

    /**
     * Stays 0 until setActivityId is called.
     */
    private int activityId;
    private String title;
    private String content;
    private String coverPath;
    private String joinNumber;
    private String price;
    private String startDate;
    private String endDate;
    /**
     * Province, city and area are set independently, and nothing here checks that the city belongs
     * to the province or the area to the city.
     */
    private AddressBean province;
    private AddressBean city;
    private AddressBean area;

    public int getActivityId() {
        return activityId;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public String getJoinNumber() {
        return joinNumber;
    }

    public void setJoinNumber(String joinNumber) {
        this.joinNumber = joinNumber;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public AddressBean getProvince() {
        return province;
    }

    public void setProvince(AddressBean province) {
        this.province = province;
    }

    public AddressBean getCity() {
        return city;
    }

    public void setCity(AddressBean city) {
        this.city = city;
    }

    public AddressBean getArea() {
        return area;
    }

    public void setArea(AddressBean area) {
        this.area = area;
    }
}
