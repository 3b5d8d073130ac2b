/*
 * Request to spend points promoting a work, posted to api/score/extensionByScore with the work's
 * id, its type and the chosen cost package.
 */
package vip.decorate.guest.module.home.taskHall.api;

import com.hjq.http.annotation.HttpRename;

import vip.decorate.guest.http.api.IEncryptApi;

/**
 * @describe :积分推广
 */
public final class IntegralPromotionApi extends IEncryptApi {
    //推广作品的id
    @HttpRename("from_id")
    private int worksId;

    //推广类型 3.装修案例，4.视频案例 5.3D美图案例，6优惠活动，7.团装活动
    @HttpRename("type")
    private int worksType;

    //推广费用的id
    @HttpRename("cost_id")
    private int comboId;

    /**
     * Setters return the request so the three values can be set in one chain.
     */
    public IntegralPromotionApi setWorksId(int worksId) {
        this.worksId = worksId;
        return this;
    }

    /**
     * Uses the same type codes 3 to 7 that the task adapters map to their labels.
     */
    public IntegralPromotionApi setWorksType(int worksType) {
        this.worksType = worksType;
        return this;
    }

    public IntegralPromotionApi setComboId(int comboId) {
        this.comboId = comboId;
        return this;
    }

    @Override
    public String getApi() {
        return "api/score/extensionByScore";
    }
}
