package vip.decorate.guest.aop;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

import java.lang.reflect.Method;

/**
 * 在异步回调（授权结果）中继续执行被拦截的方法；手工织入 {@link Log} 与 {@link UserPermission} 方法
 */
public final class AspectUtils {

    private AspectUtils() {}

    static void proceed(ProceedingJoinPoint joinPoint) {
        try {
            joinPoint.proceed();
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable t) {
            throw new IllegalStateException(t);
        }
    }

    /**
     * The woven form of the method that the static part describes: LogAspect (if it carries
     * {@link Log}) around UserPermissionAspect (if it carries {@link UserPermission}) around the
     * body, which runs only when the advice proceeds.
     */
    public static void around(JoinPoint.StaticPart part, Object target, Runnable body, Object... args) {
        Method method = ((MethodSignature) part.getSignature()).getMethod();
        UserPermission permission = method.getAnnotation(UserPermission.class);
        Log log = method.getAnnotation(Log.class);
        Runnable checked = permission == null ? body
                : () -> UserPermissionAspect.aspectOf().aroundJoinPoint(closure(part, target, body, args), permission);
        if (log == null) {
            checked.run();
            return;
        }
        try {
            LogAspect.aspectOf().aroundJoinPoint(closure(part, target, checked, args), log);
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable t) {
            throw new IllegalStateException(t);
        }
    }

    private static ProceedingJoinPoint closure(JoinPoint.StaticPart part, Object target, Runnable body, Object[] args) {
        return new AroundClosure(new Object[]{Factory.makeJP(part, target, target, args)}) {
            @Override
            public Object run(Object[] state) {
                body.run();
                return null;
            }
        }.linkClosureAndJoinPoint(65536);
    }
}
