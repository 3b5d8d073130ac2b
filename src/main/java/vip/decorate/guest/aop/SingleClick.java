/*
 * The window in milliseconds within which SingleClickAspect drops a repeat call that has the same
 * method and arguments.
 */
package vip.decorate.guest.aop;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 防重复点击：value 毫秒内同一目标的第二次点击被丢弃
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface SingleClick {

    long value() default 1000;
}
