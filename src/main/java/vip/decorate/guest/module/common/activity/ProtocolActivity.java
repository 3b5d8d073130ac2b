/*
 * Opens an agreement web page for a given type in a browser screen, with the public start entry
 * routed through LogAspect's around advice. The static block builds the join-point static part
 * once. start packs its arguments and a join point into a closure and passes it, with the cached
 * Log annotation, to the aspect, which proceeds into start_aroundBody0. That body resolves the
 * URL, puts it in the "url" extra and starts the activity.
 */
package vip.decorate.guest.module.common.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.lang.annotation.Annotation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import vip.decorate.guest.aop.CheckNet;
import vip.decorate.guest.aop.Log;
import vip.decorate.guest.aop.LogAspect;
import vip.decorate.guest.index.activity.BrowserActivity;
import vip.decorate.guest.other.AppConfig;

public class ProtocolActivity extends BrowserActivity {

  /**
   * Log annotation of start, looked up by reflection on the first call and reused afterwards.
   */
  private static Annotation ajc$anno$0;
  private static JoinPoint.StaticPart ajc$tjp_0;

  static {
    ajc$preClinit();
  }

  private static void ajc$preClinit() {
    Factory factory = new Factory("ProtocolActivity.java", ProtocolActivity.class);
    // Describes start as a static method taking (Context, String) and returning void, the
    // signature the aspect sees.
    ajc$tjp_0 = factory.makeSJP("method-execution",
        factory.makeMethodSig("9", "start", "vip.decorate.guest.module.common.activity.ProtocolActivity",
            "android.content.Context:java.lang.String", "context:protocolType", "", "void"), 31);
  }

  // Routes the call through LogAspect, which runs start_aroundBody0 via the closure
  @CheckNet
  @Log
  public static void start(Context context, String protocolType) {
    try {
      JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, null, null, context, protocolType);
      LogAspect aspect = LogAspect.aspectOf();
      Object[] state = {context, protocolType, joinPoint};
      // The closure lets the aspect proceed into start_aroundBody0 with the same arguments.
      ProceedingJoinPoint proceedingJoinPoint = new ProtocolActivity$AjcClosure1(state).linkClosureAndJoinPoint(65536);
      Annotation annotation = ajc$anno$0;
      if (annotation == null) {
        annotation = ProtocolActivity.class.getDeclaredMethod("start", Context.class, String.class)
            .getAnnotation(Log.class);
        ajc$anno$0 = annotation;
      }
      aspect.aroundJoinPoint(proceedingJoinPoint, (Log) annotation);
    } catch (Throwable throwable) {
      // Any Throwable, checked ones included, leaves start unchanged and unwrapped.
      throw rethrow(throwable);
    }
  }

  static final void start_aroundBody0(Context context, String protocolType, JoinPoint joinPoint) {
    String url = getUrl(protocolType);
    // An empty URL ends the call without starting anything.
    if (TextUtils.isEmpty(url)) {
      return;
    }
    Intent intent = new Intent(context, ProtocolActivity.class);
    intent.putExtra("url", url);
    // A Context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start an activity.
    if (!(context instanceof Activity)) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    context.startActivity(intent);
  }

  private static String getUrl(String protocolType) {
    // "privacy_agree" maps to a fixed page; any other type becomes a query on the host's agreement
    // page, e.g. "user" gives host + "agree/agree.html?type=user". A null type throws
    // NullPointerException here.
    if (protocolType.equals("privacy_agree")) {
      return "https://agreement.example/privacy.html";
    } else {
      return AppConfig.getHostUrl() + "agree/agree.html?type=" + protocolType;
    }
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
