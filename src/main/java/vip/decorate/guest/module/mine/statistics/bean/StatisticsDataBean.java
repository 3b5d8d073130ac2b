/*
 * Gson target for the statistics summary: sum holds the total, and each other float holds the
 * figure for one content kind. ChildStatisticsFragment picks a field per product id to size each
 * pie slice and legend line, and prints sum in the chart center.
 */
package vip.decorate.guest.module.mine.statistics.bean;

import com.google.gson.annotations.SerializedName;

public final class StatisticsDataBean {

    /**
     * A key missing from the JSON leaves its field at the primitive default 0.
     */
    private float sum;

    /**
     * The JSON key case is a Java keyword, so SerializedName maps it to caseX; the other fields
     * map under their own names.
     */
    @SerializedName("case")
    private float caseX;

    private float video;
    private float activity;
    private float team;
    private float article;
    private float coupon;

    public float getSum() {
        return sum;
    }

    public void setSum(float sum) {
        this.sum = sum;
    }

    public float getCaseX() {
        return caseX;
    }

    public void setCaseX(float caseX) {
        this.caseX = caseX;
    }

    public float getVideo() {
        return video;
    }

    public void setVideo(float video) {
        this.video = video;
    }

    public float getActivity() {
        return activity;
    }

    public void setActivity(float activity) {
        this.activity = activity;
    }

    public float getTeam() {
        return team;
    }

    public void setTeam(float team) {
        this.team = team;
    }

    public float getArticle() {
        return article;
    }

    public void setArticle(float article) {
        this.article = article;
    }

    public float getCoupon() {
        return coupon;
    }

    public void setCoupon(float coupon) {
        this.coupon = coupon;
    }
}
