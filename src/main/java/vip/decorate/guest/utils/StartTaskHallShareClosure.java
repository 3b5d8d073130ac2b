/*
 * Holds startTaskHallShare's arguments for the permission aspect. run ignores its own args and
 * calls ShareUtils.startTaskHallShareBody with the stored activity, task, share info and join
 * point, read from indexes 0 to 3.
 */
package vip.decorate.guest.utils;

import com.bless.base.BaseActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

import vip.decorate.guest.module.common.bean.ShareSourceInfoBean;
import vip.decorate.guest.module.home.taskHall.bean.TaskBean;

/**
 * A class defining Closures
 * to support the implementation of around advice.
 */
public class StartTaskHallShareClosure extends AroundClosure {

    public StartTaskHallShareClosure(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        ShareUtils.startTaskHallShareBody((BaseActivity) state[0], (TaskBean) state[1],(ShareSourceInfoBean)state[2],(JoinPoint) state[3]);
        return null;
    }
}
