/*
 * Holds the arguments of one PictureUtils.select call so the permission aspect can later run the
 * actual gallery opening through run.
 */
package vip.decorate.guest.utils;

import android.app.Activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class SelectClosure extends AroundClosure {
    public SelectClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The args parameter is ignored; the stored state is unpacked in the order select packed
        // it, and null is returned because the body is void.
        PictureUtils.select_aroundBody0((PictureUtils) state[0], (Activity) state[1], Conversions.intValue(state[2]), Conversions.intValue(state[3]), (PictureUtils.OnSelectResultListener) state[4], (JoinPoint) state[5]);
        return null;
    }
}
