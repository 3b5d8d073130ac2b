package vip.decorate.guest.aop;

import android.content.Context;

import androidx.fragment.app.Fragment;

import org.aspectj.lang.ProceedingJoinPoint;

import java.util.List;

import vip.decorate.guest.manager.ActivityManager;
import vip.decorate.guest.manager.UserPermission.UserPerResult;
import vip.decorate.guest.manager.UserPermission.UserPermissionCallback;
import vip.decorate.guest.manager.UserPermission.UserPermissionManager;

/**
 * 用户权限切面：{@link UserPermission} 校验通过后才继续执行方法，未通过时按结果码引导（登录、入驻、认证…）
 */
public final class UserPermissionAspect {

    private static final UserPermissionAspect INSTANCE = new UserPermissionAspect();

    public static UserPermissionAspect aspectOf() {
        return INSTANCE;
    }

    public void aroundJoinPoint(ProceedingJoinPoint joinPoint, UserPermission permission) {
        UserPermissionManager.with(findContext(joinPoint))
                .permission(permission.value())
                .request(new UserPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, UserPerResult userPerResult, boolean all) {
                        AspectUtils.proceed(joinPoint);
                    }
                });
    }

    /**
     * 参数中的 Context，其次是方法所在的 Activity / Fragment，最后是栈顶 Activity
     */
    private static Context findContext(ProceedingJoinPoint joinPoint) {
        for (Object arg : joinPoint.getArgs()) {
            if (arg instanceof Context) {
                return (Context) arg;
            }
        }
        Object target = joinPoint.getThis();
        if (target instanceof Context) {
            return (Context) target;
        }
        if (target instanceof Fragment && ((Fragment) target).getActivity() != null) {
            return ((Fragment) target).getActivity();
        }
        return ActivityManager.getInstance().getTopActivity();
    }
}
