/*
 * Collects the fields of a personal or company authentication submission through chained setters,
 * each storing one value and returning this. HttpRename maps field names to parameter keys, so
 * realName is sent as name, idCardNumber as id_number and authType as type, while company keeps
 * its own name. Nothing here checks which fields a given authType needs, so the caller must fill
 * the ones that apply.
 */
package vip.decorate.guest.module.mine.auth.api;

import com.hjq.http.annotation.HttpRename;

import vip.decorate.guest.http.api.IEncryptApi;

/**
 * description: 认证
 */
public final class RealAuthApi extends IEncryptApi {

    //1：个人    2：企业
    @HttpRename("type")
    private int authType;
    //企业名称
    private String company;
    //营业执照
    @HttpRename("business_license")
    private String businessLicense;
    //用户姓名
    @HttpRename("name")
    private String realName;

    //信用代码
    @HttpRename("credit_code")
    private String creditCode;
    //经验范围
    @HttpRename("experience_range")
    private String experienceRange;

    //身份证正面
    @HttpRename("front_photo")
    private String frontPhoto;
    //身份证反面
    @HttpRename("back_photo")
    private String backPhoto;
    //省id
    @HttpRename("province_id")
    private String provinceId;
    //城市id
    @HttpRename("city_id")
    private String cityId;
    //区id
    @HttpRename("area_id")
    private String areaId;

    //身份证号码
    @HttpRename("id_number")
    private String idCardNumber;


    public RealAuthApi() {
    }

    /**
     * An unset authType stays 0, which is neither of the two values listed on the field.
     */
    public RealAuthApi setAuthType(int authType) {
        this.authType = authType;
        return this;
    }

    public RealAuthApi setCompany(String company) {
        this.company = company;
        return this;
    }

    public RealAuthApi setCreditCode(String creditCode) {
        this.creditCode = creditCode;
        return this;
    }

    public RealAuthApi setExperienceRange(String experienceRange) {
        this.experienceRange = experienceRange;
        return this;
    }


    /**
     * Stores whatever string the caller passes, sent under business_license; this class does not
     * read or upload the image itself.
     */
    public RealAuthApi setBusinessLicense(String businessLicense) {
        this.businessLicense = businessLicense;
        return this;
    }

    /**
     * Front and back photos are plain strings, sent as front_photo and back_photo.
     */
    public RealAuthApi setFrontPhoto(String frontPhoto) {
        this.frontPhoto = frontPhoto;
        return this;
    }

    public RealAuthApi setBackPhoto(String backPhoto) {
        this.backPhoto = backPhoto;
        return this;
    }

    public RealAuthApi setRealName(String realName) {
        this.realName = realName;
        return this;
    }

    /**
     * The ID number is kept as a String, so every character is passed on unchanged.
     */
    public RealAuthApi setIdCardNumber(String idCardNumber) {
        this.idCardNumber = idCardNumber;
        return this;
    }

    /**
     * Province, city and area ids are strings, sent as province_id, city_id and area_id.
     */
    public RealAuthApi setProvinceId(String provinceId) {
        this.provinceId = provinceId;
        return this;
    }

    public RealAuthApi setCityId(String cityId) {
        this.cityId = cityId;
        return this;
    }

    public RealAuthApi setAreaId(String areaId) {
        this.areaId = areaId;
        return this;
    }

    @Override
    public String getApi() {
        return "api/user/authentication";
    }
}
