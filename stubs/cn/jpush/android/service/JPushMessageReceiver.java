package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;

/**
 * Stand-in for JPush (cn.jpush.android.service): no push service is reachable here. Events reach
 * the app as the real service sends them, a broadcast to the receiver the app declares, which
 * turns each one into its callback. {@link #send} is that service side.
 */
public abstract class JPushMessageReceiver extends BroadcastReceiver {

    public static final String ACTION = "cn.jpush.android.intent.RECEIVE_MESSAGE";
    public static final String EVENT_REGISTER = "register";
    public static final String EVENT_CONNECTED = "connected";
    public static final String EVENT_MESSAGE = "message";
    public static final String EVENT_NOTIFICATION_ARRIVED = "notification_arrived";
    public static final String EVENT_NOTIFICATION_OPENED = "notification_opened";
    public static final String EVENT_NOTIFICATION_DISMISS = "notification_dismiss";

    private static final String EXTRA_EVENT = "cn.jpush.android.EVENT";
    private static final String EXTRA_DATA = "cn.jpush.android.DATA";

    /**
     * Broadcasts an event to the app's receiver: a registration id (String), a connection state
     * (Boolean), a CustomMessage or a NotificationMessage.
     */
    public static void send(Context context, String event, Serializable data) {
        Intent intent = new Intent(ACTION)
                .addCategory(context.getPackageName())
                .setPackage(context.getPackageName())
                .putExtra(EXTRA_EVENT, event)
                .putExtra(EXTRA_DATA, data);
        context.sendBroadcast(intent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String event = intent.getStringExtra(EXTRA_EVENT);
        Serializable data = intent.getSerializableExtra(EXTRA_DATA);
        if (event == null) {
            return;
        }
        switch (event) {
            case EVENT_REGISTER:
                onRegister(context, (String) data);
                break;
            case EVENT_CONNECTED:
                onConnected(context, Boolean.TRUE.equals(data));
                break;
            case EVENT_MESSAGE:
                onMessage(context, (CustomMessage) data);
                break;
            case EVENT_NOTIFICATION_ARRIVED:
                onNotifyMessageArrived(context, (NotificationMessage) data);
                break;
            case EVENT_NOTIFICATION_OPENED:
                onNotifyMessageOpened(context, (NotificationMessage) data);
                break;
            case EVENT_NOTIFICATION_DISMISS:
                onNotifyMessageDismiss(context, (NotificationMessage) data);
                break;
            default:
                break;
        }
    }

    public void onConnected(Context context, boolean isConnected) {}

    public void onRegister(Context context, String registrationId) {}

    /**
     * This stub's onReceive has no event that calls this, so it never fires here, unlike JPush,
     * which delivers the result of alias operations to it.
     */
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {}

    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {}

    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {}

    public void onMessage(Context context, CustomMessage customMessage) {}

    public void onNotifyMessageDismiss(Context context, NotificationMessage notificationMessage) {}
}
