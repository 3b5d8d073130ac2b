/*
 * Read-only message with a title, body text and a long createtime, each exposed through one
 * getter.
 */
package vip.decorate.guest.module.mine.message.bean;

public final class MessageBean {

    private String title;
    private String message;
    private long createtime;

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public long getCreatetime() {
        return createtime;
    }
}
