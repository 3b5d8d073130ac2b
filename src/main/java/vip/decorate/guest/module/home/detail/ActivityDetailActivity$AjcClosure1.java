/*
 * Holds the saved arguments of ActivityDetailActivity.start so the logging aspect can run them
 * when it proceeds. run unpacks the state array in the order start packed it, turns the boxed ints
 * back into ints, and calls start_aroundBody0.
 */
package vip.decorate.guest.module.home.detail;

import com.bless.base.BaseActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ActivityDetailActivity$AjcClosure1 extends AroundClosure {
    public ActivityDetailActivity$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ActivityDetailActivity.start_aroundBody0((BaseActivity) state[0], Conversions.intValue(state[1]), Conversions.intValue(state[2]), Conversions.intValue(state[3]), (JoinPoint) state[4]);
        return null;
    }
}
