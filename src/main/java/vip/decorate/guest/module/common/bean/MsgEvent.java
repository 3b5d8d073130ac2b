/*
 * Generic event that pairs an int code with a payload of type T, both fixed at construction.
 */
package vip.decorate.guest.module.common.bean;

public final class MsgEvent<T> {

    private int code;
    private T data;

    public MsgEvent(int code, T data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }
}
