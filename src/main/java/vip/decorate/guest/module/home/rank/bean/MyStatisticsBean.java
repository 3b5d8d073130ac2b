/*
 * Models the personal statistics reply as three nested parts: overall totals, per-category
 * percentages for works and per-category task counts. The outer bean only holds references to the
 * three parts, so any getter can return null when that part was never set, and callers must check
 * before reading a value. The nested classes are static, so each can be created on its own without
 * an outer instance, which lets a mapper build them directly. Nothing is derived or validated at
 * any level.
 */
package vip.decorate.guest.module.home.rank.bean;

public final class MyStatisticsBean {
    private TotalData topdata;
    private WorksData worksdata;
    /**
     * The taskdata part is typed as GuestData, so its per-category task counts are read through
     * that class.
     */
    private GuestData taskdata;

    public TotalData getTopdata() {
        return topdata;
    }

    public void setTopdata(TotalData topdata) {
        this.topdata = topdata;
    }

    public WorksData getWorksdata() {
        return worksdata;
    }

    public void setWorksdata(WorksData worksdata) {
        this.worksdata = worksdata;
    }

    public GuestData getTaskdata() {
        return taskdata;
    }

    public void setTaskdata(GuestData taskdata) {
        this.taskdata = taskdata;
    }

    /**
     * Totals are long and default to 0. The browse total appears only in this part, not in the
     * other two.
     */
    public static class TotalData{
        private long sum_task_num;
        private long sum_browse_num;
        private long sum_share_num;

        public long getSum_task_num() {
            return sum_task_num;
        }

        public void setSum_task_num(long sum_task_num) {
            this.sum_task_num = sum_task_num;
        }

        public long getSum_browse_num() {
            return sum_browse_num;
        }

        public void setSum_browse_num(long sum_browse_num) {
            this.sum_browse_num = sum_browse_num;
        }

        public long getSum_share_num() {
            return sum_share_num;
        }

        public void setSum_share_num(long sum_share_num) {
            this.sum_share_num = sum_share_num;
        }
    }


    /**
     * Percentages are plain ints with no enforced range. Nothing ties the category values to
     * sum_percent, and each reads as 0 when unset.
     */
    public static class WorksData{
        private int sum_percent,case_percent,video_percent,threed_percent,activity_percent,team_percent,article_percent,coupon_percent;

        public int getSum_percent() {
            return sum_percent;
        }

        public void setSum_percent(int sum_percent) {
            this.sum_percent = sum_percent;
        }

        public int getCase_percent() {
            return case_percent;
        }

        public void setCase_percent(int case_percent) {
            this.case_percent = case_percent;
        }

        public int getVideo_percent() {
            return video_percent;
        }

        public void setVideo_percent(int video_percent) {
            this.video_percent = video_percent;
        }

        public int getThreed_percent() {
            return threed_percent;
        }

        public void setThreed_percent(int threed_percent) {
            this.threed_percent = threed_percent;
        }

        public int getActivity_percent() {
            return activity_percent;
        }

        public void setActivity_percent(int activity_percent) {
            this.activity_percent = activity_percent;
        }

        public int getTeam_percent() {
            return team_percent;
        }

        public void setTeam_percent(int team_percent) {
            this.team_percent = team_percent;
        }

        public int getArticle_percent() {
            return article_percent;
        }

        public void setArticle_percent(int article_percent) {
            this.article_percent = article_percent;
        }

        public int getCoupon_percent() {
            return coupon_percent;
        }

        public void setCoupon_percent(int coupon_percent) {
            this.coupon_percent = coupon_percent;
        }
    }

    /**
     * Unlike the long counters of GuestRankBean, these task counts are ints, so values above
     * 2,147,483,647 do not fit. The category set also differs, using team_task_num where
     * GuestRankBean has tuan_task_num.
     */
    public static class GuestData{
        private int offer_task_num,design_task_num,video_task_num,threed_task_num,activity_task_num;
        private int article_task_num,coupon_task_num,team_task_num,case_task_num;

        public int getOffer_task_num() {
            return offer_task_num;
        }

        public void setOffer_task_num(int offer_task_num) {
            this.offer_task_num = offer_task_num;
        }

        public int getDesign_task_num() {
            return design_task_num;
        }

        public void setDesign_task_num(int design_task_num) {
            this.design_task_num = design_task_num;
        }

        public int getCase_task_num() {
            return case_task_num;
        }

        public void setCase_task_num(int case_task_num) {
            this.case_task_num = case_task_num;
        }

        public int getVideo_task_num() {
            return video_task_num;
        }

        public void setVideo_task_num(int video_task_num) {
            this.video_task_num = video_task_num;
        }

        public int getThreed_task_num() {
            return threed_task_num;
        }

        public void setThreed_task_num(int threed_task_num) {
            this.threed_task_num = threed_task_num;
        }

        public int getActivity_task_num() {
            return activity_task_num;
        }

        public void setActivity_task_num(int activity_task_num) {
            this.activity_task_num = activity_task_num;
        }

        public int getTeam_task_num() {
            return team_task_num;
        }

        public void setTeam_task_num(int team_task_num) {
            this.team_task_num = team_task_num;
        }

        public int getArticle_task_num() {
            return article_task_num;
        }

        public void setArticle_task_num(int article_task_num) {
            this.article_task_num = article_task_num;
        }

        public int getCoupon_task_num() {
            return coupon_task_num;
        }

        public void setCoupon_task_num(int coupon_task_num) {
            this.coupon_task_num = coupon_task_num;
        }
    }
}
