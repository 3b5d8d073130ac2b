/*
 * Closure for the two-argument start; run reads the activity, boxed type and join point from the
 * constructor state in that order, unboxes the type with Conversions.intValue and calls
 * startWithSelectType.
 */
package vip.decorate.guest.module.mine.works.activity;

import com.bless.base.BaseActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class StartAroundClosure2 extends AroundClosure {
    public StartAroundClosure2(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        MyWorksActivity.startWithSelectType((BaseActivity) state[0], Conversions.intValue(state[1]), (JoinPoint) state[2]);
        return null;
    }
}
