/*
 * Keeps one process-wide JPush client that sets up the push SDK and holds the single listener that
 * IPushMessageReceiver reads on each SDK callback. Call register before pushes arrive so the
 * listener can receive them; setReceiverListener can replace the listener later.
 */
package vip.bless.jpush;

import android.content.Context;

import cn.jiguang.api.utils.JCollectionAuth;
import cn.jpush.android.api.JPushInterface;

import vip.bless.jpush.callback.IPushMsgReceiverListener;

/**
 * @desc JPush 单例客户端
 */
public final class JPushClient {

    private static volatile JPushClient sInstance;

    private IPushMsgReceiverListener receiverListener;

    private JPushClient() {

    }

    public static JPushClient getInstance() {
        // Double-checked locking: the volatile field lets later calls read it without taking the
        // lock once the instance exists. The second check inside the lock stops two threads that
        // both saw null from each creating an instance.
        if (sInstance == null) {
            synchronized (JPushClient.class) {
                if (sInstance== null) {
                    sInstance= new JPushClient();
                }
            }
        }
        return sInstance;
    }

    /**
     * 注册JPush
     * @param context       上下文
     * @param isDebug       是否是开发者模式
     */
    public void register(Context context, boolean isDebug, IPushMsgReceiverListener receiverListener) {
        JCollectionAuth.setAuth(context, true);
        JPushInterface.setDebugMode(isDebug);
        JPushInterface.init(context);

        this.receiverListener = receiverListener;
    }

    /**
     * 获取RegistrationID
     */
    public static String getRegistrationID(Context context) {
        return JPushInterface.getRegistrationID(context);
    }

    /**
     * 设置角标
     */
    public static void setBadgeNumber(Context context, int badgeNumber) {
        JPushInterface.setBadgeNumber(context, badgeNumber);
    }

    public void setReceiverListener(IPushMsgReceiverListener receiverListener) {
        this.receiverListener = receiverListener;
    }

    public IPushMsgReceiverListener getReceiverListener() {
        return receiverListener;
    }
}
