/*
 * Mixin whose default methods show toasts through ToastUtils for text, an int id or any object.
 */
package vip.decorate.guest.action;

import com.hjq.toast.ToastUtils;

/**
 *    组件：吐司
 */
public interface ToastAction {

    default void toast(CharSequence text) {
        ToastUtils.show(text);
    }

    default void toast(int id) {
        ToastUtils.show(id);
    }

    default void toast(Object object) {
        ToastUtils.show(object);
    }
}
