/*
 * Plain holder for the values of a shop profile form. It has a company group (logo, companyName,
 * companyIntro, companyBanner) and a personal group (personalLogo, personalName, experience,
 * personalIntro, personalBanner), plus weChatID, averagePrice and four tag lists. It implements
 * Serializable, so a filled instance can be written with Java serialization, for example as an
 * Intent extra. Each field stays null until its setter is called.
 */
package vip.decorate.guest.module.mine.in.bean;

import java.io.Serializable;
import java.util.List;

public final class StorePerfectParams implements Serializable {
    /**
     * Company logo. The personal profile's image is kept apart in personalLogo.
     */
    private String logo;
    private String companyName;
    private String weChatID;
    private String averagePrice;
    /**
     * Four tag lists declared together. Each is a List<String>, while PerfectStoreApi takes tag
     * values as single Strings.
     */
    private List<String> serviceTag, securityTag, rangeTag, goodFieldTag;
    private String companyIntro;
    /**
     * A single String, so the banner is one value here, not a list.
     */
    private String companyBanner;
    /**
     * The personal fields start here and mirror the company ones: logo, name, intro and banner.
     */
    private String personalLogo;
    private String personalName;
    private String experience;
    private String personalIntro;
    private String personalBanner;

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getWeChatID() {
        return weChatID;
    }

    public void setWeChatID(String weChatID) {
        this.weChatID = weChatID;
    }

    public String getAveragePrice() {
        return averagePrice;
    }

    public void setAveragePrice(String averagePrice) {
        this.averagePrice = averagePrice;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that adds to it changes this object.
     */
    public List<String> getServiceTag() {
        return serviceTag;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show up here.
     */
    public void setServiceTag(List<String> serviceTag) {
        this.serviceTag = serviceTag;
    }

    /**
     * Returns the live list, the same as getServiceTag.
     */
    public List<String> getSecurityTag() {
        return securityTag;
    }

    public void setSecurityTag(List<String> securityTag) {
        this.securityTag = securityTag;
    }

    /**
     * Returns the list itself, with no copy.
     */
    public List<String> getRangeTag() {
        return rangeTag;
    }

    public void setRangeTag(List<String> rangeTag) {
        this.rangeTag = rangeTag;
    }

    /**
     * goodFieldTag has no counterpart among PerfectStoreApi's fields.
     */
    public List<String> getGoodFieldTag() {
        return goodFieldTag;
    }

    public void setGoodFieldTag(List<String> goodFieldTag) {
        this.goodFieldTag = goodFieldTag;
    }

    public String getCompanyIntro() {
        return companyIntro;
    }

    public void setCompanyIntro(String companyIntro) {
        this.companyIntro = companyIntro;
    }

    public String getCompanyBanner() {
        return companyBanner;
    }

    public void setCompanyBanner(String companyBanner) {
        this.companyBanner = companyBanner;
    }

    public String getPersonalLogo() {
        return personalLogo;
    }

    public void setPersonalLogo(String personalLogo) {
        this.personalLogo = personalLogo;
    }

    public String getPersonalName() {
        return personalName;
    }

    public void setPersonalName(String personalName) {
        this.personalName = personalName;
    }

    public String getExperience() {
        return experience;
    }

    public void setExperience(String experience) {
        this.experience = experience;
    }

    public String getPersonalIntro() {
        return personalIntro;
    }

    public void setPersonalIntro(String personalIntro) {
        this.personalIntro = personalIntro;
    }

    public String getPersonalBanner() {
        return personalBanner;
    }

    public void setPersonalBanner(String personalBanner) {
        this.personalBanner = personalBanner;
    }
}
