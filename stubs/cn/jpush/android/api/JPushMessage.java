package cn.jpush.android.api;

/** Stand-in for JPush (cn.jpush.android.api): the result of an alias or tag operation. */
public class JPushMessage {

    private String alias;
    private int errorCode;
    private int sequence;

    @Override
    public String toString() {
        return "JPushMessage{alias='" + alias + "', errorCode=" + errorCode + ", sequence=" + sequence + "}";
    }
}
