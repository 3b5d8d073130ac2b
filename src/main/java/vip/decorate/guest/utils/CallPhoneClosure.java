package vip.decorate.guest.utils;

import android.app.Activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * A class defining Closures
 * to support the implementation of around advice.
 */
public class CallPhoneClosure extends AroundClosure {

    public CallPhoneClosure(Object[] args) {
        super(args);
    }

    /**
     * state holds activity, phone number and join point at indices 0 to 2. The args parameter is
     * not used.
     */
    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        Utils.callPhoneBody((Activity) state[0], (String) state[1], (JoinPoint) state[2]);
        return null;
    }

}
