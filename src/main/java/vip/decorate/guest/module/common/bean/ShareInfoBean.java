/*
 * Read-only share payload: title, description, image, a web URL, a path with an int path_type, the
 * wechat_appid and qq_appid strings, and uniquid. Only getters are defined; nothing here checks or
 * combines the fields.
 */
package vip.decorate.guest.module.common.bean;

public final class ShareInfoBean {

    private String title;
    private String description;
    private String image;
    private String weburl;
    private String path;
    private int path_type;
    private String wechat_appid;
    private String qq_appid;
    private String uniquid;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    public String getWeburl() {
        return weburl;
    }

    public String getPath() {
        return path;
    }

    public int getPath_type() {
        return path_type;
    }

    public String getWechat_appid() {
        return wechat_appid;
    }

    public String getQq_appid() {
        return qq_appid;
    }

    public String getUniquid() {
        return uniquid;
    }
}
