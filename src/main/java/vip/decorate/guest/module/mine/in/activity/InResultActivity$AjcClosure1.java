/*
 * AspectJ around closure for InResultActivity.start: it keeps the context and join point in its
 * state array, and run hands them to start_aroundBody0, which launches the activity.
 */
package vip.decorate.guest.module.mine.in.activity;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class InResultActivity$AjcClosure1 extends AroundClosure {
    public InResultActivity$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        InResultActivity.start_aroundBody0((Context) this.state[0], (JoinPoint) this.state[1]);
        return null;
    }
}
