/*
 * Names the user-level permissions that UserPermissionAspect hands to UserPermissionManager;
 * AspectUtils.around runs that check inside any Log wrapping.
 */
package vip.decorate.guest.aop;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 用户权限（{@link vip.decorate.guest.manager.UserPermission.IUserPermission}）：校验通过后才执行方法
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface UserPermission {

    String[] value();
}
