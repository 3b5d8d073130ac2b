/*
 * Collects the fields of an activity and posts them to AddOrEditActivity as a form body. Each
 * setter stores one value and returns this, so a request is built in a single chain. Fields with
 * HttpRename go out under the annotated key, and the others go out under their own field names.
 */
package vip.decorate.guest.module.publish.api;

import com.hjq.http.annotation.HttpRename;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

import vip.decorate.guest.http.api.IEncryptApi;

public final class PublishActivityApi
        extends IEncryptApi
        implements IRequestType {

    /**
     * Sent under the key type. Any value not set stays at the int default of 0.
     */
    private int type;

    @HttpRename("activity_id")
    private int activityId;

    private String title;
    private String content;
    @HttpRename("image")
    private String cover;
    @HttpRename("join_num")
    private String joinNum;
    /**
     * The price and the join count are kept as the caller's text, and nothing here checks that
     * they are numeric.
     */
    @HttpRename("claim_price")
    private String price;
    @HttpRename("start_time")
    private String startDate;

    @HttpRename("end_time")
    private String endDate;

    @HttpRename("province_id")
    private String provinceId;

    @HttpRename("city_id")
    private String cityId;

    @HttpRename("area_id")
    private String areaId;


    public PublishActivityApi setType(int type) {
        this.type = type;
        return this;
    }

    public PublishActivityApi setActivityId(int activityId) {
        this.activityId = activityId;
        return this;
    }

    public PublishActivityApi setTitle(String title) {
        this.title = title;
        return this;
    }

    public PublishActivityApi setContent(String content) {
        this.content = content;
        return this;
    }

    public PublishActivityApi setCover(String cover) {
        this.cover = cover;
        return this;
    }

    public PublishActivityApi setJoinNum(String joinNum) {
        this.joinNum = joinNum;
        return this;
    }

    public PublishActivityApi setPrice(String price) {
        this.price = price;
        return this;
    }

    public PublishActivityApi setStartDate(String startDate) {
        this.startDate = startDate;
        return this;
    }

    public PublishActivityApi setEndDate(String endDate) {
        this.endDate = endDate;
        return this;
    }

    public PublishActivityApi setProvinceId(String provinceId) {
        this.provinceId = provinceId;
        return this;
    }

    public PublishActivityApi setCityId(String cityId) {
        this.cityId = cityId;
        return this;
    }

    public PublishActivityApi setAreaId(String areaId) {
        this.areaId = areaId;
        return this;
    }

    @Override
    public BodyType getBodyType() {
        return BodyType.FORM;
    }

    @Override
    public String getApi() {
        return "api/Activity/AddOrEditActivity";
    }
}
