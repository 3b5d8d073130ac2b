/*
 * Wraps the default EventBus so that registering or unregistering the same subscriber twice does
 * nothing, and posts MsgEvent objects to it.
 */
package vip.decorate.guest.utils;

import org.greenrobot.eventbus.EventBus;

import vip.decorate.guest.module.common.bean.MsgEvent;

/**
 * EventBus 工具
 */
public final class EventBusUtils {

    private EventBusUtils() {}

    public static void register(Object subscriber) {
        // Checking isRegistered first means a repeated register call never reaches
        // EventBus.register twice for one subscriber.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public static void sendEvent(MsgEvent<?> event) {
        EventBus.getDefault().post(event);
    }
}
