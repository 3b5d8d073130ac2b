/*
 * Read-only package entry pairing an id, a price kept as a string and an int score amount.
 */
package vip.decorate.guest.module.mine.wallet.bean;

public final class IntegralComboBean {

    private int id;
    private String price;
    private int score;

    public int getId() {
        return id;
    }

    public String getPrice() {
        return price;
    }

    public int getScore() {
        return score;
    }
}
