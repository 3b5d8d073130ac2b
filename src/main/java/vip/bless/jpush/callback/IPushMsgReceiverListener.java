/*
 * Callbacks that IPushMessageReceiver forwards from the JPush SDK. Every method has an empty
 * default body, so an implementation overrides only the events it needs and the others do nothing.
 */
package vip.bless.jpush.callback;

import android.content.Context;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;

/**
 * @desc 推送回调接口
 */
public interface IPushMsgReceiverListener {

    default void onConnected(Context context, boolean isConnected) {

    }

    default void onRegister(Context context, String registrationId) {

    }

    default void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {

    }

    default void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {

    }

    default void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {

    }

    default void onMessage(Context context, CustomMessage customMessage) {

    }
}
