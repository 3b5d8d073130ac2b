/*
 * Before letting an annotated method run, picks a live Activity: the first Activity argument, or
 * else the top Activity. It then asks XXPermissions for every listed permission. The method runs
 * later, inside the grant callback, and only when all permissions are granted. A denial shows a
 * toast and, when the denial is permanent, opens the permission settings screen. With no live
 * Activity, the call is dropped after an error log.
 */
package vip.decorate.guest.aop;

import android.app.Activity;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;

import org.aspectj.lang.ProceedingJoinPoint;

import java.util.List;

import timber.log.Timber;

import vip.decorate.guest.R;
import vip.decorate.guest.manager.ActivityManager;

/**
 * 系统权限切面：{@link Permissions} 中的权限全部授予后才继续执行方法
 */
public final class PermissionsAspect {

    private static final PermissionsAspect INSTANCE = new PermissionsAspect();

    public static PermissionsAspect aspectOf() {
        return INSTANCE;
    }

    public void aroundJoinPoint(ProceedingJoinPoint joinPoint, Permissions permissions) {
        Activity activity = null;
        for (Object arg : joinPoint.getArgs()) {
            if (arg instanceof Activity) {
                activity = (Activity) arg;
                break;
            }
        }
        // A finishing or destroyed argument Activity is replaced by the top Activity, which must
        // pass the same liveness check below.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            activity = ActivityManager.getInstance().getTopActivity();
        }
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            Timber.e("The activity has been destroyed and permission requests cannot be made");
            return;
        }
        requestPermissions(joinPoint, activity, permissions.value());
    }

    private void requestPermissions(ProceedingJoinPoint joinPoint, Activity activity, String[] permissions) {
        XXPermissions.with(activity)
                .permission(permissions)
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> granted, boolean all) {
                        if (all) {
                            // With only a partial grant, the intercepted method is skipped for
                            // this request.
                            AspectUtils.proceed(joinPoint);
                        }
                    }

                    @Override
                    public void onDenied(List<String> denied, boolean never) {
                        ToastUtils.show(R.string.common_permission_fail_1);
                        if (never) {
                            XXPermissions.startPermissionActivity(activity, denied.toArray(new String[0]));
                        }
                    }
                });
    }
}
