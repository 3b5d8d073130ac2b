/*
 * Receives JPush SDK broadcasts and, for each event, calls the base handler, logs, then passes the
 * event to whatever listener JPushClient holds at that moment. The listener is looked up on each
 * event rather than stored here, so a listener set after this receiver was created is still used.
 * When no listener is set, the event is only logged. Dismissed notifications are logged but not
 * passed on, because the listener interface has no dismiss method.
 */
package vip.bless.jpush.receiver;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import vip.bless.jpush.JPushClient;

/**
 * @desc JPush 推送消息广播接收者
 */
public class IPushMessageReceiver extends JPushMessageReceiver {
    private static final String TAG = "消息推送";
    private Intent intent;
    /**
     * The singleton is fetched when the receiver is constructed; only its listener is read later,
     * once per event.
     */
    private JPushClient client = JPushClient.getInstance();

    @Override
    public void onConnected(Context context, boolean isConnected) {
        super.onConnected(context, isConnected);
        // Every event logs at error level under the same tag, whatever the connection state.
        Log.e(TAG, "onConnected");
        // This null check covers the time before register or setReceiverListener has supplied a
        // listener.
        if (client.getReceiverListener() != null) {
            client.getReceiverListener().onConnected(context, isConnected);
        }
    }

    /**
     * 设备注册
     */
    @Override
    public void onRegister(Context context, String registrationId) {
        super.onRegister(context, registrationId);
        Log.e(TAG, "onRegister" + registrationId);
        if (client.getReceiverListener() != null) {
            client.getReceiverListener().onRegister(context, registrationId);
        }
    }

    /**
     * alias 操作的结果
     */
    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onAliasOperatorResult(context, jPushMessage);
        Log.e(TAG, jPushMessage.toString());
        if (client.getReceiverListener() != null) {
            client.getReceiverListener().onAliasOperatorResult(context, jPushMessage);
        }
    }

    /**
     * 通知到达
     */
    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
        super.onNotifyMessageArrived(context, notificationMessage);
        Log.e(TAG, notificationMessage.toString());
        if (client.getReceiverListener() != null) {
            client.getReceiverListener().onNotifyMessageArrived(context, notificationMessage);
        }
    }

    /**
     * 通知被打开
     */
    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
        super.onNotifyMessageOpened(context, notificationMessage);
        // Logs only the extras string of the opened notification, not the whole message.
        Log.e(TAG, notificationMessage.notificationExtras);
        if (client.getReceiverListener() != null) {
            client.getReceiverListener().onNotifyMessageOpened(context, notificationMessage);
        }
    }

    /**
     * 自定义消息到达
     */
    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        super.onMessage(context, customMessage);
        // Only the event name is logged; the custom message content goes just to the listener.
        Log.e(TAG, "onMessage");
        if (client.getReceiverListener() != null) {
            client.getReceiverListener().onMessage(context, customMessage);
        }
    }

    /**
     * 清除通知
     */
    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage notificationMessage) {
        super.onNotifyMessageDismiss(context, notificationMessage);
        Log.e(TAG, "清除通知");

    }

}
