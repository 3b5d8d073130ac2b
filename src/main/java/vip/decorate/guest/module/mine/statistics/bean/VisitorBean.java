/*
 * Read-only visitor row: avatar, nickname, creation time as a string, an int score and a money
 * amount kept as text.
 */
package vip.decorate.guest.module.mine.statistics.bean;

public final class VisitorBean {

    private String avatar;
    private String nickname;
    private String createtime;
    private int score;
    private String money;

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getCreatetime() {
        return createtime;
    }

    public int getScore() {
        return score;
    }

    public String getMoney() {
        return money;
    }
}
