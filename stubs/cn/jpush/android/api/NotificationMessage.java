package cn.jpush.android.api;

import java.io.Serializable;

/** Stand-in for JPush (cn.jpush.android.api): a notification; its extras are a JSON string. */
public class NotificationMessage implements Serializable {

    /**
     * The library class has many more fields, such as appkey.
     */
    public String msgId;
    public int notificationId;
    public String notificationTitle;
    public String notificationContent;
    public String notificationExtras;

    @Override
    public String toString() {
        return "NotificationMessage{msgId='" + msgId + "', notificationId=" + notificationId
                + ", notificationTitle='" + notificationTitle + "', notificationContent='" + notificationContent
                + "', notificationExtras='" + notificationExtras + "'}";
    }
}
