/*
 * Chooses an Activity: the intercepted object if it is one, else the first Activity argument, else
 * the top Activity. It asks UserPermissionManager to check the listed permissions, and the method
 * continues from onGranted through AspectUtils.proceed. The method therefore runs asynchronously
 * and only if the manager calls back; on refusal this aspect itself does nothing.
 */
package vip.decorate.guest.aop;

import android.app.Activity;

import org.aspectj.lang.ProceedingJoinPoint;

import java.util.List;

import vip.decorate.guest.manager.ActivityManager;
import vip.decorate.guest.manager.UserPermission.UserPerResult;
import vip.decorate.guest.manager.UserPermission.UserPermissionCallback;
import vip.decorate.guest.manager.UserPermission.UserPermissionManager;

/**
 * 用户权限切面：{@link UserPermission} 中的权限通过后才继续执行方法，未通过时按结果码引导（登录、入驻、认证…）
 */
public final class UserPermissionAspect {

    private static final UserPermissionAspect INSTANCE = new UserPermissionAspect();

    public static UserPermissionAspect aspectOf() {
        return INSTANCE;
    }

    public void aroundJoinPoint(ProceedingJoinPoint joinPoint, UserPermission permission) {
        // The first match wins, the intercepted object before the arguments and the arguments in
        // order; unlike PermissionsAspect, no liveness check is made here.
        Activity activity = joinPoint.getThis() instanceof Activity ? (Activity) joinPoint.getThis() : null;
        for (Object arg : joinPoint.getArgs()) {
            if (activity == null && arg instanceof Activity) {
                activity = (Activity) arg;
            }
        }
        if (activity == null) {
            activity = ActivityManager.getInstance().getTopActivity();
        }
        UserPermissionManager.with(activity)
                .permission(permission.value())
                .request(new UserPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, UserPerResult result, boolean all) {
                        AspectUtils.proceed(joinPoint);
                    }
                });
    }
}
