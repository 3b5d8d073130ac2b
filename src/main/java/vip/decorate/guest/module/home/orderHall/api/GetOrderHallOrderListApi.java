/*
 * Holds the paged list request for the order hall. Each setter stores one query field and returns
 * this, so callers chain province, city, area, page, limit and type before handing the object to
 * EasyHttp. Any field left unset keeps Java's default of 0.
 */
package vip.decorate.guest.module.home.orderHall.api;

import com.hjq.http.annotation.HttpRename;

import vip.decorate.guest.http.api.IEncryptApi;

/**
 *    desc   : 获取抢单大厅订单
 */
public final class GetOrderHallOrderListApi extends IEncryptApi {

    /**
     * Sent as is_home; the fragment in this document never sets it, so there it stays 0.
     */
    @HttpRename("is_home")
    private int isHome;

    /** 省份 */
    @HttpRename("province_id")
    private long provinceCode;

    /** 城市 */
    @HttpRename("city_id")
    private long cityCode;

    /** 地区 */
    @HttpRename("area_id")
    private long areaCode;

    /** 页码 */
    private int page;

    /** 类型 */
    @HttpRename("type")
    private int type;

    /** 一页几条 */
    private int limit;

    /**
     * The fragment sets 6 or 7 here from its activity type argument; any other type leaves 0.
     */
    public GetOrderHallOrderListApi setType(int type) {
        this.type = type;
        return this;
    }

    public GetOrderHallOrderListApi setIsHome(int isHome) {
        this.isHome = isHome;
        return this;
    }

    public GetOrderHallOrderListApi setProvinceCode(long provinceCode) {
        this.provinceCode = provinceCode;
        return this;
    }

    public GetOrderHallOrderListApi setCityCode(long cityCode) {
        this.cityCode = cityCode;
        return this;
    }

    public GetOrderHallOrderListApi setAreaCode(long areaCode) {
        this.areaCode = areaCode;
        return this;
    }

    public GetOrderHallOrderListApi setPage(int page) {
        this.page = page;
        return this;
    }

    /**
     * The fragment passes 10 and treats a shorter reply as the last page.
     */
    public GetOrderHallOrderListApi setLimit(int limit) {
        this.limit = limit;
        return this;
    }

    @Override
    public String getApi() {
        return "api/receipt/getReceiptTaskList";
    }
}
