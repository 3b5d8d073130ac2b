/*
 * Read-only holder for one tutorial entry. It has only getters and no setters or constructor
 * arguments, so values can only arrive by writing the private fields directly.
 */
package vip.decorate.guest.module.secret.main.bean;

public final class GuestTutorialBean {

    private int id;
    private String type;
    private String title;
    private String remark;
    private String image;
    private String gif;

    public int getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getRemark() {
        return remark;
    }

    public String getImage() {
        return image;
    }

    public String getGif() {
        return gif;
    }
}
