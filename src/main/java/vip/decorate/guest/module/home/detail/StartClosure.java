/*
 * Holds the arguments of CasePanoramaActivity.start so LogAspect's around advice can proceed into
 * startBody, which builds and launches the activity intent.
 */
package vip.decorate.guest.module.home.detail;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class StartClosure extends AroundClosure {
    public StartClosure(final Object[] state) {
        super(state);
    }

    @Override
    public Object run(final Object[] array) {
        // Indices follow aroundStart's packing order: context, boxed case id, boxed source id,
        // join point.
        CasePanoramaActivity.startBody((Context) this.state[0], Conversions.intValue(this.state[1]), Conversions.intValue(this.state[2]), (JoinPoint)this.state[3]);
        return null;
    }
}
