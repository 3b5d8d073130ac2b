/*
 * Read-only statistics record for one shared item: identity, title, text and image, price, and
 * counts and totals. Only getters exist, so the values arrive from outside this class. share_num
 * is an int while task_num, score and money are strings, so callers must parse them before doing
 * arithmetic.
 */
package vip.decorate.guest.module.mine.statistics.bean;

public final class StatisticsProductBean {

    private int id;
    private int task_type;
    private String title;
    private String image;
    private String text;
    private String price;
    private int share_num;
    private String task_num;
    private String score;
    private String money;

    public int getId() {
        return id;
    }

    public int getTask_type() {
        return task_type;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getText() {
        return text;
    }

    public String getPrice() {
        return price;
    }

    public int getShare_num() {
        return share_num;
    }

    public String getTask_num() {
        return task_num;
    }

    public String getScore() {
        return score;
    }

    public String getMoney() {
        return money;
    }
}
