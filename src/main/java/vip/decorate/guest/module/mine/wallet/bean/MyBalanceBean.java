/*
 * Holds the user's wallet figures and withdrawal account data as plain fields, each with a getter
 * and a setter and no logic or checks.
 */
package vip.decorate.guest.module.mine.wallet.bean;

public class MyBalanceBean {

    /**
     * The four amounts starting here are doubles, so decimal money values are held in binary
     * floating point.
     */
    private double money;
    private double today_money;
    private double sum_moeny;
    private double withdrawal_money;
    /**
     * Unlike the amounts above, this limit and user_money are text, so they must be parsed before
     * any numeric comparison.
     */
    private String allow_withdrawal_price;
    /**
     * openid and wechat_nickname match the keys that ApplyTiXianApi sends, openid by field name
     * and wechat_nickname through HttpRename.
     */
    private String openid;
    private String wechat_nickname;
    private String user_money;
    /**
     * A plain int with no range enforced here.
     */
    private int audit;

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public double getToday_money() {
        return today_money;
    }

    public void setToday_money(double today_money) {
        this.today_money = today_money;
    }

    public double getSum_moeny() {
        return sum_moeny;
    }

    public void setSum_moeny(double sum_moeny) {
        this.sum_moeny = sum_moeny;
    }

    public double getWithdrawal_money() {
        return withdrawal_money;
    }

    public void setWithdrawal_money(double withdrawal_money) {
        this.withdrawal_money = withdrawal_money;
    }

    public String getAllow_withdrawal_price() {
        return allow_withdrawal_price;
    }

    public void setAllow_withdrawal_price(String allow_withdrawal_price) {
        this.allow_withdrawal_price = allow_withdrawal_price;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getWechat_nickname() {
        return wechat_nickname;
    }

    public void setWechat_nickname(String wechat_nickname) {
        this.wechat_nickname = wechat_nickname;
    }

    public String getUser_money() {
        return user_money;
    }

    public void setUser_money(String user_money) {
        this.user_money = user_money;
    }

    public int getAudit() {
        return audit;
    }

    public void setAudit(int audit) {
        this.audit = audit;
    }
}
