/*
 * Holds startShare's arguments for the permission aspect. run ignores its own args and calls
 * ShareUtils.startShareBody with the stored activity, infoBean and join point, read from indexes
 * 0, 1 and 2.
 */
package vip.decorate.guest.utils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

import vip.decorate.guest.app.AppActivity;
import vip.decorate.guest.module.common.bean.ShareSourceInfoBean;

/**
 * A class defining Closures
 * to support the implementation of around advice.
 */
public class StartShareClosure extends AroundClosure {

    public StartShareClosure(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        ShareUtils.startShareBody((AppActivity) state[0],(ShareSourceInfoBean)state[1],(JoinPoint) state[2]);
        return null;
    }

}
