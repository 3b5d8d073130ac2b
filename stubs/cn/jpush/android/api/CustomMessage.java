package cn.jpush.android.api;

import java.io.Serializable;

/** Stand-in for JPush (cn.jpush.android.api): a custom (pass-through) message. */
public class CustomMessage implements Serializable {

    /**
     * The library class adds fields such as appId.
     */
    public String messageId;
    public String title;
    public String message;
    public String contentType;
    public String extra;

    @Override
    public String toString() {
        return "CustomMessage{messageId='" + messageId + "', title='" + title + "', message='" + message
                + "', contentType='" + contentType + "', extra='" + extra + "'}";
    }
}
