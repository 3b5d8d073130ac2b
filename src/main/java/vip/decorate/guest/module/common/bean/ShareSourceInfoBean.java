/*
 * Carries the parameters for a share, praise or favourite source: a required type code and two
 * optional ids. Every constructor sets the type. Any id that is not passed stays 0, so new
 * ShareSourceInfoBean(5) has both infoId and infoIdByTaskHall at 0. The two-int and three-int
 * constructors take the id first and the type second, so swapping those arguments compiles without
 * error.
 */
package vip.decorate.guest.module.common.bean;

/**
 * 备注：分享点赞收藏来源 显示的位移 传递参数
 **/
public final class ShareSourceInfoBean {
    //必填  1装修公司 2装修说 3工地直播 4共享看房 5探店 6点评任务 7玩装修 8智能算价装修交底去版权版 9 施工节点 10迷你签
    private int infoType;
    //非必填
    private int infoId;
    private int infoIdByTaskHall;
    public ShareSourceInfoBean(int infoType) {
        this.infoType = infoType;
    }

    public ShareSourceInfoBean(int infoId, int infoType) {
        this.infoId = infoId;
        this.infoType = infoType;
    }

    public ShareSourceInfoBean(int infoId, int infoType, int infoIdByTaskHall) {
        this.infoId = infoId;
        this.infoIdByTaskHall = infoIdByTaskHall;
        this.infoType = infoType;
    }

    public int getInfoId() {
        return infoId;
    }

    public void setInfoId(int infoId) {
        this.infoId = infoId;
    }

    public int getInfoIdByTaskHall() {
        return infoIdByTaskHall;
    }

    public void setInfoIdByTaskHall(int infoIdByTaskHall) {
        this.infoIdByTaskHall = infoIdByTaskHall;
    }

    public int getInfoType() {
        return infoType;
    }

    public void setInfoType(int infoType) {
        this.infoType = infoType;
    }
}
