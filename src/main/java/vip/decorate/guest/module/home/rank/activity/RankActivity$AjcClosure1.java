/*
 * AspectJ around-advice closure for RankActivity.start: when the log advice proceeds, run unpacks
 * the saved activity, boxed tab index and join point from its state and calls startBody.
 */
package vip.decorate.guest.module.home.rank.activity;

import com.bless.base.BaseActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class RankActivity$AjcClosure1 extends AroundClosure {
    public RankActivity$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        RankActivity.startBody((BaseActivity)state[0], Conversions.intValue(state[1]), (JoinPoint)state[2]);
        return null;
    }
}
