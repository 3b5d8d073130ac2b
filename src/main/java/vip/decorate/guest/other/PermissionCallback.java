/*
 * Base permission callback that supplies only the denial handling. A permanent denial shows a
 * toast from a string resource; any other denial shows a fixed message. The rest of the callback
 * interface is left to subclasses.
 */
package vip.decorate.guest.other;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.toast.ToastUtils;

import java.util.List;

import vip.decorate.guest.R;

/**
 *    desc   : 权限申请回调：被拒绝时提示用户（永久拒绝时提示去设置中手动授予）
 */
public abstract class PermissionCallback implements OnPermissionCallback {

    @Override
    public void onDenied(List<String> permissions, boolean never) {
        if (never) {
            ToastUtils.show(R.string.common_permission_fail_1);
        } else {
            ToastUtils.show("获取权限失败");
        }
    }
}
