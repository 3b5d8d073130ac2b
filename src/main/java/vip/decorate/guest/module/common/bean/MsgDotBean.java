/*
 * Mutable holder for four int badge counts (messages, tasks, balance, points), each with its own
 * getter and setter. The setters accept any int value, and a count that is never set reads as 0.
 */
package vip.decorate.guest.module.common.bean;

/**
 * 小红点
 * */
public final class MsgDotBean {
    //我的消息
    private int messagenumber;
    //任务中心
    private int tasknumber;
    //账户余额
    private int balancenumber;
    //我的积分
    private int scorenumber;

    public int getMessagenumber() {
        return messagenumber;
    }

    public void setMessagenumber(int messagenumber) {
        this.messagenumber = messagenumber;
    }

    public int getTasknumber() {
        return tasknumber;
    }

    public void setTasknumber(int tasknumber) {
        this.tasknumber = tasknumber;
    }

    public int getBalancenumber() {
        return balancenumber;
    }

    public void setBalancenumber(int balancenumber) {
        this.balancenumber = balancenumber;
    }

    public int getScorenumber() {
        return scorenumber;
    }

    public void setScorenumber(int scorenumber) {
        this.scorenumber = scorenumber;
    }
}
