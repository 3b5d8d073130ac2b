/*
 * Holds the integer code of the event that updates badge dots.
 */
package vip.decorate.guest.constants;

public final class IMsgEvent {
    /**
     * 更新角标消息code
     */
    public static final int MSG_EVENT_CODE_UPDATE_DOT = 1;
}
