/*
 * Around-advice closure that keeps the launch arguments in its state array and, when run, unboxes
 * them and calls ActivityCustomerActivity.startImpl with those values and the join point.
 */
package vip.decorate.guest.module.home.orderHall.activity;

import com.bless.base.BaseActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ActivityCustomerActivity$AjcClosure1 extends AroundClosure {
   public ActivityCustomerActivity$AjcClosure1(Object[] args) {
      super(args);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      ActivityCustomerActivity.startImpl((BaseActivity)state[0], Conversions.intValue(state[1]), Conversions.intValue(state[2]), Conversions.intValue(state[3]), (JoinPoint)state[4]);
      // startImpl returns nothing, so the closure yields null.
      return null;
   }
}
