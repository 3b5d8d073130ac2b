/*
 * Read-only detail record for one activity: text, image, participant count, a price string, and
 * start and end times as longs. The location is kept as three id and name pairs, and there is an
 * audit code with its reason. It also embeds a ProviderInfoBean and a list of CustomerOrderBean
 * entries. There are no setters, so values come only from outside the class.
 */
package vip.decorate.guest.module.mine.works.bean;

import vip.decorate.guest.module.home.orderHall.bean.CustomerOrderBean;
import vip.decorate.guest.module.mine.main.bean.ProviderInfoBean;

import java.util.List;

public final class ActivityDetailBean {

    private String title;
    private String content;
    private String image;
    private int join_num;
    private String claim_price;
    private long start_time;
    private long end_time;
    /**
     * Each region level is stored twice, as an int id and a name string, and nothing here keeps
     * the two in agreement.
     */
    private int province_id;
    private int city_id;
    private int area_id;
    private String province_name;
    private String city_name;
    private String area_name;
    private int audit;
    private String audit_reason;
    private ProviderInfoBean facinfo;
    /**
     * Left null unless filled from outside, so check it before iterating.
     */
    private List<CustomerOrderBean> tasklist;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImage() {
        return image;
    }

    public int getJoin_num() {
        return join_num;
    }

    public String getClaim_price() {
        return claim_price;
    }

    public long getStart_time() {
        return start_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public int getProvince_id() {
        return province_id;
    }

    public int getCity_id() {
        return city_id;
    }

    public int getArea_id() {
        return area_id;
    }

    public String getProvince_name() {
        return province_name;
    }

    public String getCity_name() {
        return city_name;
    }

    public String getArea_name() {
        return area_name;
    }

    public int getAudit() {
        return audit;
    }

    public String getAudit_reason() {
        return audit_reason;
    }

    public ProviderInfoBean getFacinfo() {
        return facinfo;
    }

    public List<CustomerOrderBean> getTasklist() {
        return tasklist;
    }
}
