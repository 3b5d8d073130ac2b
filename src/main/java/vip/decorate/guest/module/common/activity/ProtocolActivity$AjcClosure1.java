/*
 * Holds the arguments of ProtocolActivity.start and, when the around advice proceeds, runs the
 * real body start_aroundBody0 with them.
 */
package vip.decorate.guest.module.common.activity;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ProtocolActivity$AjcClosure1 extends AroundClosure {
    
  public ProtocolActivity$AjcClosure1(Object[] args) 
  {
    super(args);
  }
  @Override
  public Object run(Object[] args) {
    // Reads the captured state, not args; the slot order must match the array built in
    // ProtocolActivity.start.
    Object[] state = this.state;
    Context context = (Context) state[0];
    String protocolType = (String) state[1];
    JoinPoint joinPoint = (JoinPoint) state[2];

    ProtocolActivity.start_aroundBody0(context, protocolType, joinPoint);
    return null;

  }
}
