/*
 * Immutable list row built through one of four constructors: id and title; id, title and subtitle;
 * id, title and localImage; or title and localImage with no id. Fields a constructor leaves out
 * keep their defaults: 0 for id and localImage, and null for subtitle.
 */
package vip.decorate.guest.module.home.main.bean;

public final class ListItemBean {

    private int id;
    private String title;
    private String subtitle;
    private int localImage;

    public ListItemBean(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public ListItemBean(int id, String title, String subtitle) {
        this.id = id;
        this.title = title;
        this.subtitle = subtitle;
    }

    public ListItemBean(int id, String title, int localImage) {
        this.id = id;
        this.title = title;
        this.localImage = localImage;
    }

    /**
     * No id parameter, so getId returns 0 for rows built this way.
     */
    public ListItemBean(String title, int localImage) {
        this.title = title;
        this.localImage = localImage;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getLocalImage() {
        return localImage;
    }
}
