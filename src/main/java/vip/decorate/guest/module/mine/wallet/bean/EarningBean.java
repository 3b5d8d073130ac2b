/*
 * Read-only wallet summary holding income and spending as strings, plus two separate record lists,
 * one for money and one for score, both using EarningList.
 */
package vip.decorate.guest.module.mine.wallet.bean;

import java.util.List;

public final class EarningBean {

    private String income;
    private String spending;
    private List<EarningList> moneylist;
    private List<EarningList> scorelist;

    public String getIncome() {
        return income;
    }

    public String getSpending() {
        return spending;
    }

    public List<EarningList> getMoneylist() {
        return moneylist;
    }

    public List<EarningList> getScorelist() {
        return scorelist;
    }

    /**
     * One record type shared by both lists. It carries both a score and a money field, and type is
     * an int whose meanings are not defined here.
     */
    public static final class EarningList {

        private String title;
        private int type;
        private int score;
        private String money;
        private String remark;
        private String createtime;

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public int getScore() {
            return score;
        }

        public String getMoney() {
            return money;
        }

        public String getRemark() {
            return remark;
        }

        public String getCreatetime() {
            return createtime;
        }
    }
}
