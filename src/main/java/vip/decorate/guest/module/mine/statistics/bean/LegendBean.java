/*
 * Pair of a title and an int colour, set once in the constructor and exposed only through getters.
 */
package vip.decorate.guest.module.mine.statistics.bean;

public final class LegendBean {

    private String title;
    private int color;

    public LegendBean(String title, int color) {
        this.title = title;
        this.color = color;
    }

    public String getTitle() {
        return title;
    }

    public int getColor() {
        return color;
    }
}
