/*
 * AspectJ around-advice closure for RankActivity.checkBossData: when the permission advice
 * proceeds, run unpacks activity, boxed tab index and join point and calls checkBossDataBody.
 */
package vip.decorate.guest.module.home.rank.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class RankActivity$AjcClosure3 extends AroundClosure {
    public RankActivity$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        RankActivity.checkBossDataBody((RankActivity)state[0], Conversions.intValue(state[1]), (JoinPoint)state[2]);
        return null;
    }
}
