/*
 * Holds the two values and the JoinPoint needed to call SecretVideoDetailActivity.startBody, so
 * the AroundClosure that start() passes to LogAspect can run that launch once the aspect proceeds
 * through run().
 */
package vip.decorate.guest.module.secret.main.activity;

import com.bless.base.BaseActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class SecretVideoDetailActivity$AjcClosure1 extends AroundClosure {
    public SecretVideoDetailActivity$AjcClosure1(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        SecretVideoDetailActivity.startBody((BaseActivity)state[0],Conversions.intValue(state[1]),(JoinPoint)state[2]);
        return null;
    }
}
