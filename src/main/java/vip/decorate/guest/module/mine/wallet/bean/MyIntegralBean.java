/*
 * Read-only score summary with four int counters: current, today's, total and consumed. Nothing
 * here links them arithmetically.
 */
package vip.decorate.guest.module.mine.wallet.bean;

public final class MyIntegralBean {

    private int score;
    private int today_score;
    private int sum_score;
    private int consume_score;

    public int getScore() {
        return score;
    }

    public int getToday_score() {
        return today_score;
    }

    public int getSum_score() {
        return sum_score;
    }

    public int getConsume_score() {
        return consume_score;
    }
}
