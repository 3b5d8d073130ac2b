/*
 * Read-only activity record: id, title, image, a claim_price kept as text, and tasklist, the
 * CustomerOrderBean entries under the activity. Only getters are defined.
 */
package vip.decorate.guest.module.home.orderHall.bean;

import java.util.List;

public final class ActivityOrderBean {

    private int id;
    private String title;
    private String image;
    private String claim_price;
    private List<CustomerOrderBean> tasklist;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getClaim_price() {
        return claim_price;
    }

    public List<CustomerOrderBean> getTasklist() {
        return tasklist;
    }
}
