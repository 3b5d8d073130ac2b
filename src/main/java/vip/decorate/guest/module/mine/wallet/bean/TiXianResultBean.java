/*
 * Read-only result record: an amount as a string, a WeChat nickname, createtime as a long, an int
 * audit code with its reason text, and arrival instructions. Unlike the string times in other
 * records, createtime is numeric here.
 */
package vip.decorate.guest.module.mine.wallet.bean;

public final class TiXianResultBean {

    private String money;
    private String wechat_nickname;
    private long createtime;
    private int audit;
    private String audit_reason;
    private String arrival_instructions;

    public String getMoney() {
        return money;
    }

    public String getWechat_nickname() {
        return wechat_nickname;
    }

    public long getCreatetime() {
        return createtime;
    }

    public int getAudit() {
        return audit;
    }

    public String getAudit_reason() {
        return audit_reason;
    }

    public String getArrival_instructions() {
        return arrival_instructions;
    }
}
