/*
 * Lets start(Context, int) run inside an AspectJ around advice by replaying its body with the
 * arguments held in the closure's state array.
 */
package vip.decorate.guest.module.publish.activity;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class PublishActivitiesActivity$AjcClosure3 extends AroundClosure {
    public PublishActivitiesActivity$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = ((Object[]) this.state);
        // The id sits boxed at index 1, so Conversions.intValue turns it back into an int before
        // the call.
        PublishActivitiesActivity.start_aroundBody2((Context) state[0], Conversions.intValue(state[1]), (JoinPoint) state[2]);
        return null;
    }
}
