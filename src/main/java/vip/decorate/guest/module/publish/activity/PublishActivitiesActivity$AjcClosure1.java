/*
 * Lets the body of start(Context) run inside an AspectJ around advice, taking its arguments from
 * the closure's state array.
 */
package vip.decorate.guest.module.publish.activity;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PublishActivitiesActivity$AjcClosure1 extends AroundClosure {
    public PublishActivitiesActivity$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // Index 0 holds the Context and index 1 the join point; null is returned because the
        // wrapped method is void.
        Object[] state = ((Object[]) this.state);
        PublishActivitiesActivity.start_aroundBody0((Context) state[0], (JoinPoint) state[1]);
        return null;
    }
}
