package vip.decorate.guest.aop;

import org.aspectj.lang.ProceedingJoinPoint;

/**
 * 在异步回调（授权结果）中继续执行被拦截的方法
 */
final class AspectUtils {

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
}
