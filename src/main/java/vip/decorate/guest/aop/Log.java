/*
 * Kept at runtime; AspectUtils.around reads it reflectively and, when present, wraps the call in
 * LogAspect.
 */
package vip.decorate.guest.aop;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
public @interface Log {
}
