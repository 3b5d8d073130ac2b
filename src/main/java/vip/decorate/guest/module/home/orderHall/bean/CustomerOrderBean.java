/*
 * Serializable customer-order record holding ids, type and status codes, contact details, location
 * and house data, decoration preferences, task fields, a creation time and a nested WorksInfo. It
 * is recursive: recommendlist holds further CustomerOrderBean items, each of which may carry its
 * own list. Most fields are read-only; only user_mobile, is_receipt and sign have setters, so
 * these three are the only values that can change in place once an instance exists. Because
 * callers may share one instance, a change made through a setter is visible to every holder of
 * that reference.
 */
package vip.decorate.guest.module.home.orderHall.bean;

import java.io.Serializable;
import java.util.List;

public final class CustomerOrderBean implements Serializable {

    /**
     * Pinned version id; serialized data stays readable only while the fields remain compatible.
     */
    private static final long serialVersionUID = 1L;

    private int id;
    private int receipt_id;
    private int type;
    private int status;
    private String name;
    private String user_mobile;
    private String user_avator;
    /**
     * Boolean flags; following the is-prefix convention, their getters are named isIs_new and
     * isIs_receipt.
     */
    private boolean is_new;
    private boolean is_receipt;
    private int sign;
    private int decorate_type;
    private int from_type;
    private String come_type;
    private String province_name;
    private String city_name;
    private String area_info;
    private String house_info;
    private String village;
    private String decorate_style;
    private String budget;
    private String service_type;
    private String remark;
    private String source;
    private int score;
    private int task_order_id;
    private String task_view_instructions;
    private long createtime;
    private WorksInfo worksinfo;
    /**
     * Serialized together with this object, so every element, and the list implementation itself,
     * must also be serializable.
     */
    private List<CustomerOrderBean> recommendlist;

    public int getId() {
        return id;
    }

    public int getReceipt_id() {
        return receipt_id;
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public String getName() {
        return name;
    }

    public String getUser_mobile() {
        return user_mobile;
    }

    /**
     * Replaces the stored mobile in place; any other holder of this instance sees the new value.
     */
    public void setUser_mobile(String user_mobile) {
        this.user_mobile = user_mobile;
    }

    public String getUser_avator() {
        return user_avator;
    }

    public boolean isIs_new() {
        return is_new;
    }

    public boolean isIs_receipt() {
        return is_receipt;
    }

    /**
     * Lets the receipt state change on this instance without rebuilding the record.
     */
    public void setIs_receipt(boolean is_receipt) {
        this.is_receipt = is_receipt;
    }

    public int getSign() {
        return sign;
    }

    /**
     * Sign is an int code that can be updated in place, like is_receipt.
     */
    public void setSign(int sign) {
        this.sign = sign;
    }

    public int getDecorate_type() {
        return decorate_type;
    }

    public int getFrom_type() {
        return from_type;
    }

    public String getCome_type() {
        return come_type;
    }

    public String getProvince_name() {
        return province_name;
    }

    public String getCity_name() {
        return city_name;
    }

    public String getArea_info() {
        return area_info;
    }

    public String getHouse_info() {
        return house_info;
    }

    public String getVillage() {
        return village;
    }

    public String getDecorate_style() {
        return decorate_style;
    }

    public String getBudget() {
        return budget;
    }

    public String getService_type() {
        return service_type;
    }

    public String getRemark() {
        return remark;
    }

    public String getSource() {
        return source;
    }

    public int getScore() {
        return score;
    }

    public int getTask_order_id() {
        return task_order_id;
    }

    public String getTask_view_instructions() {
        return task_view_instructions;
    }

    public long getCreatetime() {
        return createtime;
    }

    public WorksInfo getWorksinfo() {
        return worksinfo;
    }

    public List<CustomerOrderBean> getRecommendlist() {
        return recommendlist;
    }

    /**
     * Must implement Serializable because the outer class holds it in a non-transient field;
     * otherwise writing the outer object would throw NotSerializableException.
     */
    public static final class WorksInfo implements Serializable {

        private static final long serialVersionUID = 1L;

        private int id;
        private int type;
        private String title;
        private String image;
        private String video;
        private String text;

        public int getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }

        public String getVideo() {
            return video;
        }

        public String getText() {
            return text;
        }
    }
}
