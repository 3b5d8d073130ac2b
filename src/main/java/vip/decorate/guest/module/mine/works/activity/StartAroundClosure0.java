/*
 * Closure given to the log advice for the one-argument start; run ignores its own arguments, takes
 * the activity and join point from the constructor state and calls startFromActivity.
 */
package vip.decorate.guest.module.mine.works.activity;

import com.bless.base.BaseActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class StartAroundClosure0 extends AroundClosure {
    public StartAroundClosure0(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        MyWorksActivity.startFromActivity((BaseActivity) state[0], (JoinPoint) state[1]);
        return null;
    }
}
