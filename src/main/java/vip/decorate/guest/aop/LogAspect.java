/*
 * Logs a method's qualified name and arguments before it runs, and the elapsed whole milliseconds
 * after it returns, passing the return value through unchanged. If the method throws, the exit
 * line is skipped. A single stateless instance serves all calls.
 */
package vip.decorate.guest.aop;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.CodeSignature;

import java.util.Arrays;

import timber.log.Timber;

/**
 * 方法日志切面：打印 {@link Log} 方法的入参与耗时（调用方已手工织入）
 */
public final class LogAspect {

    private static final LogAspect INSTANCE = new LogAspect();

    public static LogAspect aspectOf() {
        return INSTANCE;
    }

    public Object aroundJoinPoint(ProceedingJoinPoint joinPoint, Log log) throws Throwable {
        CodeSignature signature = (CodeSignature) joinPoint.getSignature();
        String name = signature.getDeclaringTypeName() + "." + signature.getName();
        Timber.tag("AppLog").d("⇢ %s%s", name, Arrays.toString(joinPoint.getArgs()));
        long startNanos = System.nanoTime();
        Object result = joinPoint.proceed();
        // Integer division truncates, e.g. 2,700,000 ns logs as 2 ms.
        long tookMs = (System.nanoTime() - startNanos) / 1000000;
        Timber.tag("AppLog").d("⇠ %s [%dms]", name, tookMs);
        return result;
    }
}
