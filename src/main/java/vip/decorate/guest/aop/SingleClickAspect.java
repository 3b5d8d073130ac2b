/*
 * Suppresses repeated calls of an annotated method. It builds a tag from the declaring type, the
 * method name and each argument's string form. A call is dropped when its tag equals the last
 * allowed tag and less than the configured window has passed. The last allowed time and tag live
 * in one shared instance, so any call with a different tag starts a new window. The static
 * accessors let woven callers read and write that state directly.
 */
package vip.decorate.guest.aop;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.CodeSignature;

import timber.log.Timber;

/**
 * 防重复点击切面。手工织入的调用方直接读写 mLastTime / mLastTag，所以访问器按 ajc 的命名保留
 */
public final class SingleClickAspect {

    private static final SingleClickAspect INSTANCE = new SingleClickAspect();

    /** 最近一次放行的时间 */
    private long mLastTime;
    /** 最近一次放行的目标 */
    private String mLastTag;

    public static SingleClickAspect aspectOf() {
        return INSTANCE;
    }

    public static long ajc$inlineAccessFieldGet$vip_decorate_guest_aop_SingleClickAspect$vip_decorate_guest_aop_SingleClickAspect$mLastTime(SingleClickAspect aspect) {
        return aspect.mLastTime;
    }

    public static void ajc$inlineAccessFieldSet$vip_decorate_guest_aop_SingleClickAspect$vip_decorate_guest_aop_SingleClickAspect$mLastTime(SingleClickAspect aspect, long time) {
        aspect.mLastTime = time;
    }

    public static String ajc$inlineAccessFieldGet$vip_decorate_guest_aop_SingleClickAspect$vip_decorate_guest_aop_SingleClickAspect$mLastTag(SingleClickAspect aspect) {
        return aspect.mLastTag;
    }

    public static void ajc$inlineAccessFieldSet$vip_decorate_guest_aop_SingleClickAspect$vip_decorate_guest_aop_SingleClickAspect$mLastTag(SingleClickAspect aspect, String tag) {
        aspect.mLastTag = tag;
    }

    public Object aroundJoinPoint(ProceedingJoinPoint joinPoint, SingleClick singleClick) throws Throwable {
        CodeSignature signature = (CodeSignature) joinPoint.getSignature();
        StringBuilder builder = new StringBuilder(signature.getDeclaringTypeName() + "." + signature.getName());
        builder.append("(");
        Object[] args = joinPoint.getArgs();
        for (int i = 0; i < args.length; i++) {
            if (i > 0) {
                builder.append(", ");
            }
            builder.append(args[i]);
        }
        builder.append(")");
        String tag = builder.toString();
        long now = System.currentTimeMillis();
        // With value 1000: a call allowed at t=5000 makes the same tag at 5600 be dropped,
        // returning null, while at 6000 it proceeds. Dropped calls do not update mLastTime, so the
        // window counts from the last allowed call.
        if (now - mLastTime < singleClick.value() && tag.equals(mLastTag)) {
            Timber.tag("SingleClick");
            Timber.i("%s 毫秒内发生快速点击：%s", singleClick.value(), tag);
            return null;
        }
        mLastTime = now;
        mLastTag = tag;
        return joinPoint.proceed();
    }
}
