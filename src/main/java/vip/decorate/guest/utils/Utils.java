/*
 * Small Android helpers: placing or dialing phone calls, copying text, opening a browser or
 * WeChat, and nulling an object's properties through its setters. callPhone and callPhone2 go
 * through PermissionsAspect's around advice, given the CALL_PHONE permission named in their
 * annotation, and each wraps its body in a closure that the advice proceeds into. callPhone places
 * the call, while callPhone2 only opens the dialer. openBrowser and openWeChat launch from
 * ActivityManager's top activity and skip the launch when it is null, finishing or destroyed.
 */
package vip.decorate.guest.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import vip.decorate.guest.aop.Permissions;
import vip.decorate.guest.aop.PermissionsAspect;
import vip.decorate.guest.manager.ActivityManager;

public final class Utils {

    private static Annotation callPhoneAnnotation;
    private static Annotation callPhone2Annotation;
    private static JoinPoint.StaticPart callPhoneStaticPart = null;
    private static JoinPoint.StaticPart callPhone2StaticPart = null;

    static {
        // Builds both static parts at class initialization, before any call passes them to
        // Factory.makeJP.
        preClinit();
    }

    // 初始化切面织入所需的连接点静态信息
    private static void preClinit() {
        Factory factory = new Factory("Utils.java", Utils.class);
        callPhoneStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "callPhone", "vip.decorate.guest.utils.Utils",
                        "android.app.Activity:java.lang.String", "activity:phoneNum", "", "void"), 44);
        callPhone2StaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "callPhone2", "vip.decorate.guest.utils.Utils",
                        "android.app.Activity:java.lang.String", "activity:phoneNum", "", "void"), 57);
    }

    /**
     * Throws even when called by reflection, so no instance is ever created.
     */
    private Utils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    @Permissions(value = android.Manifest.permission.CALL_PHONE)
    public static void callPhone(Activity activity, String phoneNum) {
        try {
            JoinPoint joinPoint = Factory.makeJP(callPhoneStaticPart, null, null, activity, phoneNum);
            PermissionsAspect aspect = PermissionsAspect.aspectOf();
            Object[] args = {activity, phoneNum, joinPoint};
            // The order activity, phoneNum, joinPoint matches the indexes read in
            // CallPhoneClosure.run.
            ProceedingJoinPoint proceedingJoinPoint = new CallPhoneClosure(args).linkClosureAndJoinPoint(65536);
            Annotation annotation = callPhoneAnnotation;
            if (annotation == null) {
                annotation = Utils.class.getDeclaredMethod("callPhone", Activity.class, String.class)
                        .getAnnotation(Permissions.class);
                callPhoneAnnotation = annotation;
            }
            // callPhoneBody runs only if the advice proceeds; any Throwable from the lookup or the
            // advice is rethrown unchanged.
            aspect.aroundJoinPoint(proceedingJoinPoint, (Permissions) annotation);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void callPhoneBody(Activity activity, String phoneNum, JoinPoint joinPoint) {
        // ACTION_CALL places the call at once. For example, phoneNum "123" gives "tel:123", and a
        // null number gives "tel:null".
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + phoneNum));
        activity.startActivity(intent);
    }

    /**
     * 直接跳转拨号
     */
    @Permissions(value = android.Manifest.permission.CALL_PHONE)
    public static void callPhone2(Activity activity, String phoneNum) {
        try {
            JoinPoint joinPoint = Factory.makeJP(callPhone2StaticPart, null, null, activity, phoneNum);
            PermissionsAspect aspect = PermissionsAspect.aspectOf();
            Object[] args = {activity, phoneNum, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new CallPhone2Closure(args).linkClosureAndJoinPoint(65536);
            Annotation annotation = callPhone2Annotation;
            if (annotation == null) {
                annotation = Utils.class.getDeclaredMethod("callPhone2", Activity.class, String.class)
                        .getAnnotation(Permissions.class);
                callPhone2Annotation = annotation;
            }
            aspect.aroundJoinPoint(proceedingJoinPoint, (Permissions) annotation);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void callPhone2Body(Activity activity, String phoneNum, JoinPoint joinPoint) {
        // ACTION_DIAL only opens the dialer with the number filled in, so the user still has to
        // press call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phoneNum));
        activity.startActivity(intent);
    }

    /**
     * 复制文本
     */
    public static void copyText(String content) {
        // Uses the top activity's clipboard service; the label is the clip's description, and
        // content is its text.
        ClipboardManager cmb = (ClipboardManager) ActivityManager.getInstance().getTopActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText("bless-hk", content));
    }

    /**
     * 用浏览器打开网页
     */
    public static void openBrowser(String url) {
        // The URL is parsed before the activity check, so parsing runs even when the launch is
        // skipped.
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        Activity activity = ActivityManager.getInstance().getTopActivity();
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            activity.startActivity(intent);
        }
    }

    /**
     * 打开微信
     */
    public static void openWeChat() {
        Intent intent = new Intent();
        // Targets WeChat's launcher activity by explicit component; NEW_TASK lets it start as its
        // own task.
        ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(comp);
        Activity activity = ActivityManager.getInstance().getTopActivity();
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            activity.startActivity(intent);
        }
    }

    /**
     * Calls every declared get method and, if a same-named set method exists, calls the setter
     * with null. Only methods declared on obj's own class are covered.
     */
    public static void setObjectFieldsEmpty(Object obj) {
        Method[] declaredMethods = obj.getClass().getDeclaredMethods();
        // Keyed by name alone, so when names repeat the later method in the array replaces the
        // earlier one.
        Map<String, Method> methodMap = new HashMap<>();  // 将方法都放入map中
        for (int i = 0; i < declaredMethods.length; i++) {
            methodMap.put(declaredMethods[i].getName(), declaredMethods[i]);
        }
        Method getMethod;
        Method setMethod;
        for (int i = 0; i < declaredMethods.length; i++) {
            String methodName = declaredMethods[i].getName();
            if (methodName != null && methodName.startsWith("get")) {
                try {
                    getMethod = declaredMethods[i];
                    Object invoke = getMethod.invoke(obj);
                    // For "getName", splitting on "get" gives "" and "Name", so the setter looked
                    // up is "setName".
                    setMethod = methodMap.get("set" + methodName.split("get")[1]);
                    // The getter still runs, but whatever it returns, null is what reaches the
                    // setter.
                    if (invoke != null) {
                        invoke = null;
                    }
                    if (setMethod != null) {
                        // A setter whose parameter is a primitive rejects null with
                        // IllegalArgumentException, which is printed, and the loop goes on to the
                        // next method.
                        setMethod.invoke(obj, invoke);
                    }
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // 将受检异常原样抛出，无需声明
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so checked exceptions leave without
        // a throws clause; the method never returns normally.
        throw (T) thrown;
    }
}
