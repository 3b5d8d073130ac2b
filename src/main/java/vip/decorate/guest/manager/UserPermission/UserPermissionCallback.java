/*
 * Turns a failed user permission check into the user's next step: a toast, a dialog, or a jump to
 * the settle-in, store-completion or authentication screen. onDenied passes to handlePermission
 * only when never is true. handlePermission then takes the current top activity and switches on
 * the result code. For most codes it either opens the matching screen at once or shows a dialog
 * whose confirm button opens it. The four protected show*Dialog methods are the shared dialog
 * builders and can be overridden by a subclass, which must still implement onGranted.
 */
package vip.decorate.guest.manager.UserPermission;

import android.app.Activity;

import com.bless.base.BaseDialog;
import com.hjq.toast.ToastUtils;

import java.util.List;

import vip.decorate.guest.R;
import vip.decorate.guest.dialog.app.AuthTipDialog;
import vip.decorate.guest.dialog.app.StatusTipDialog;
import vip.decorate.guest.dialog.app.StoreUpgradeTipDialog;
import vip.decorate.guest.dialog.common.MessageDialog;
import vip.decorate.guest.manager.ActivityManager;
import vip.decorate.guest.manager.LoginManager;
import vip.decorate.guest.module.mine.auth.activity.AuthOptionsActivity;
import vip.decorate.guest.module.mine.auth.activity.AuthResultActivity;
import vip.decorate.guest.module.mine.auth.activity.CompanyAuthActivity;
import vip.decorate.guest.module.mine.auth.activity.PersonalAuthActivity;
import vip.decorate.guest.module.mine.in.activity.CompanyStorePerfectActivity;
import vip.decorate.guest.module.mine.in.activity.InPlatformActivity;
import vip.decorate.guest.module.mine.in.activity.InResultActivity;
import vip.decorate.guest.module.mine.in.activity.PersonStorePerfectActivity;
import vip.decorate.guest.utils.StringUtils;

/**
 * Abstract because onGranted from OnUserPermissionCallback is left to each caller, while denial
 * and error handling are filled in here.
 */
public abstract class UserPermissionCallback implements OnUserPermissionCallback {

    @Override
    public void onDenied(List<String> permissions, UserPerResult userPerResult, boolean never) {
        // When never is true, the result code decides what to show; when it is false, only the
        // generic permission-failure string is toasted and userPerResult is not read.
        if (never) {
            handlePermission(permissions, userPerResult);
        } else {
            ToastUtils.show(R.string.common_permission_fail_1);
        }
    }

    @Override
    public void onError(String msg) {
        // The message is toasted as given, with no fallback text supplied here.
        ToastUtils.show(msg);
    }

    /**
     * Each branch follows one rule. If permissions already contains the key for the step that the
     * result code asks for, the matching screen starts directly; otherwise a dialog shows the
     * result message and starts that screen on confirm. For example, code 10006 with permissions
     * ["1"] starts InPlatformActivity, while the same code with ["3"] first shows the 入驻服务商
     * dialog. userPerResult must not be null, and permissions must not be null for every code that
     * calls contains.
     */
    protected void handlePermission(List<String> permissions, UserPerResult userPerResult) {
        // Uses whichever activity is on top rather than a passed context, so dialogs and screens
        // open over what the user currently sees.
        Activity topActivity = ActivityManager.getInstance().getTopActivity();
        if (topActivity == null) {
            return;
        }
        // Nothing is shown over a finishing or destroyed activity, because a dialog added to its
        // window can fail with a bad window token; the result is then dropped silently.
        if (topActivity.isFinishing() || topActivity.isDestroyed()) {
            return;
        }
        switch (userPerResult.getCode()) {
            case IUserPermission.PERMISSION_RESULT_IN_REVIEW:
                // While settle-in is under review, a request carrying the store-completion key
                // jumps straight to the result screen; any other request gets a dialog with a view
                // button.
                if (permissions.contains(IUserPermission.PERMISSION_PERFECT_STORE)) {
                    InResultActivity.start(topActivity);
                } else {
                    showOtherDialog(topActivity, userPerResult.getMsg(), "取消", "去查看",
                            new MessageDialog.OnListener() {
                                @Override
                                public void onConfirm(BaseDialog dialog) {
                                    InResultActivity.start(topActivity);
                                }
                            });
                }
                break;
            case IUserPermission.PERMISSION_RESULT_IN_COMPANY:
            case IUserPermission.PERMISSION_RESULT_IN_PERSONAL:
            // Both rejection codes and the not-yet-settled code share one branch, so the
            // difference between them reaches the user only through the message text.
            case IUserPermission.PERMISSION_RESULT_IN:
                if (permissions.contains(IUserPermission.PERMISSION_IN)) {
                    InPlatformActivity.start(topActivity);
                } else {
                    showPermissionDialog(topActivity, "入驻服务商", userPerResult.getMsg(), "立即入驻", R.mipmap.ic_status_tip_people, new StatusTipDialog.OnListener() {
                        @Override
                        public void onConfirm(BaseDialog dialog) {
                            InPlatformActivity.start(topActivity);
                        }
                    });
                }
                break;
            // Upgrading to a formal provider reuses the settle-in screen; only the dialog title
            // and button text differ from the branch above.
            case IUserPermission.PERMISSION_RESULT_UPGRADE_FORMAL:
                if (permissions.contains(IUserPermission.PERMISSION_IN)) {
                    InPlatformActivity.start(topActivity);
                } else {
                    showPermissionDialog(topActivity, "升级正式服务商", userPerResult.getMsg(), "立即升级", R.mipmap.ic_status_tip_people, new StatusTipDialog.OnListener() {
                        @Override
                        public void onConfirm(BaseDialog dialog) {
                            InPlatformActivity.start(topActivity);
                        }
                    });
                }
                break;
            // The company and personal authentication codes differ only in the screen they start,
            // and each is gated on the authentication key "2".
            case IUserPermission.PERMISSION_RESULT_AUTH_COMPANY:
                if (permissions.contains(IUserPermission.PERMISSION_AUTH)) {
                    CompanyAuthActivity.start(topActivity);
                } else {
                    showAuthDialog(topActivity, userPerResult.getMsg(), new AuthTipDialog.OnListener() {
                        @Override
                        public void onConfirm(BaseDialog dialog) {
                            CompanyAuthActivity.start(topActivity);
                        }
                    });
                }
                break;
            case IUserPermission.PERMISSION_RESULT_AUTH_PERSONAL:
                if (permissions.contains(IUserPermission.PERMISSION_AUTH)) {
                    PersonalAuthActivity.start(topActivity);
                } else {
                    showAuthDialog(topActivity, userPerResult.getMsg(), new AuthTipDialog.OnListener() {
                        @Override
                        public void onConfirm(BaseDialog dialog) {
                            PersonalAuthActivity.start(topActivity);
                        }
                    });
                }
                break;
            case IUserPermission.PERMISSION_RESULT_COMPANY_IN_REJECTED:
                if (permissions.contains(IUserPermission.PERMISSION_PERFECT_STORE)) {
                    CompanyStorePerfectActivity.start(topActivity);
                } else {
                    showOtherDialog(topActivity, userPerResult.getMsg(), "取消", "重新提交",
                            new MessageDialog.OnListener() {
                                @Override
                                public void onConfirm(BaseDialog dialog) {
                                    CompanyStorePerfectActivity.start(topActivity);
                                }
                            });
                }
                break;
            case IUserPermission.PERMISSION_RESULT_PERSONAL_IN_REJECTED:
                if (permissions.contains(IUserPermission.PERMISSION_PERFECT_STORE)) {
                    PersonStorePerfectActivity.start(topActivity);
                } else {
                    showOtherDialog(topActivity, userPerResult.getMsg(), "取消", "重新提交",
                            new MessageDialog.OnListener() {
                                @Override
                                public void onConfirm(BaseDialog dialog) {
                                    PersonStorePerfectActivity.start(topActivity);
                                }
                            });
                }
                break;
            // Both rejected-authentication codes open the shared result screen directly, but the
            // dialog path splits again inside onConfirm.
            case IUserPermission.PERMISSION_RESULT_COMPANY_AUTH_REJECTED:
            case IUserPermission.PERMISSION_RESULT_PERSONAL_AUTH_REJECTED:
                if (permissions.contains(IUserPermission.PERMISSION_AUTH)) {
                    AuthResultActivity.start(topActivity);
                } else {
                    showOtherDialog(topActivity, userPerResult.getMsg(), "取消", "重新提交",
                            new MessageDialog.OnListener() {
                                @Override
                                public void onConfirm(BaseDialog dialog) {
                                    // The listener re-reads the code from the captured
                                    // userPerResult to choose the personal or company form. In
                                    // this branch the code is always one of the two, so exactly
                                    // one screen starts.
                                    if (userPerResult.getCode() == IUserPermission.PERMISSION_RESULT_PERSONAL_AUTH_REJECTED) {
                                        PersonalAuthActivity.start(topActivity);
                                    } else if (userPerResult.getCode() == IUserPermission.PERMISSION_RESULT_COMPANY_AUTH_REJECTED) {
                                        CompanyAuthActivity.start(topActivity);
                                    }
                                }
                            });
                }
                break;
            // While authentication is under review, the dialog path offers no action: it has one
            // button and no listener.
            case IUserPermission.PERMISSION_RESULT_AUTH_REVIEW:
                if (permissions.contains(IUserPermission.PERMISSION_AUTH)) {
                    AuthResultActivity.start(topActivity);
                } else {
                    showOtherDialog(topActivity, userPerResult.getMsg(), null, "好的", null);
                }
                break;
            // Users who have not authenticated are sent to AuthOptionsActivity rather than to one
            // of the specific form screens.
            case IUserPermission.PERMISSION_RESULT_AUTH:
                if (permissions.contains(IUserPermission.PERMISSION_AUTH)) {
                    AuthOptionsActivity.start(topActivity);
                } else {
                    showAuthDialog(topActivity, userPerResult.getMsg(), new AuthTipDialog.OnListener() {
                        @Override
                        public void onConfirm(BaseDialog dialog) {
                            AuthOptionsActivity.start(topActivity);
                        }
                    });
                }
                break;
            /* 完善信息 */
            case IUserPermission.PERMISSION_RESULT_PERFECT_PERSONAL_STORE:
                if (permissions.contains(IUserPermission.PERMISSION_PERFECT_STORE)) {
                    PersonStorePerfectActivity.start(topActivity);
                } else {
                    showPermissionDialog(topActivity, "信息管理", userPerResult.getMsg(), "立即完善", R.mipmap.ic_status_tip_warn, new StatusTipDialog.OnListener() {
                        @Override
                        public void onConfirm(BaseDialog dialog) {
                            PersonStorePerfectActivity.start(topActivity);
                        }
                    });
                }
                break;
            case IUserPermission.PERMISSION_RESULT_PERFECT_COMPANY_STORE:
                if (permissions.contains(IUserPermission.PERMISSION_PERFECT_STORE)) {
                    CompanyStorePerfectActivity.start(topActivity);
                } else {
                    showPermissionDialog(topActivity, "信息管理", userPerResult.getMsg(), "立即完善", R.mipmap.ic_status_tip_warn, new StatusTipDialog.OnListener() {
                        @Override
                        public void onConfirm(BaseDialog dialog) {
                            CompanyStorePerfectActivity.start(topActivity);
                        }
                    });
                }
                break;
            // Store upgrade uses its own dialog type but, like the settle-in codes, is gated on
            // key "1" and ends on InPlatformActivity.
            case IUserPermission.PERMISSION_RESULT_UPGRADE_STORE:
                if (permissions.contains(IUserPermission.PERMISSION_IN)) {
                    InPlatformActivity.start(topActivity);
                } else {
                    showStoreUpgradeDialog(topActivity, userPerResult.getMsg(), new StoreUpgradeTipDialog.OnListener() {
                        @Override
                        public void onConfirm(BaseDialog dialog) {
                            InPlatformActivity.start(topActivity);
                        }
                    });
                }
                break;
            // The no-publish, disabled and default cases only show the message with one button and
            // start nothing; they differ only in the button label.
            case IUserPermission.PERMISSION_RESULT_NO_PUBLISH:
                showOtherDialog(topActivity, userPerResult.getMsg(), null, "好的", null);
                break;
            // A missing login skips dialogs entirely and starts quick login through LoginManager;
            // topActivity served only for the checks above.
            case IUserPermission.PERMISSION_RESULT_NO_LOGIN:
                LoginManager.getInstance().startQuickLogin();
                break;
            case IUserPermission.PERMISSION_RESULT_USER_DISABLE:
                showOtherDialog(topActivity, userPerResult.getMsg(), null, "知道了", null);
                break;
            // Also catches PERMISSION_RESULT_THROUGH and any other value not listed above.
            default:
                showOtherDialog(topActivity, userPerResult.getMsg(), null, "好的", null);
                break;
        }
    }

    /**
     * 升级门店
     */
    protected void showStoreUpgradeDialog(Activity activity, String msg, StoreUpgradeTipDialog.OnListener onListener) {
        new StoreUpgradeTipDialog.Builder(activity)
                .setListener(onListener)
                .show();
    }

    /**
     * 实名认证
     */
    protected void showAuthDialog(Activity activity, String msg, AuthTipDialog.OnListener onListener) {
        // A message that StringUtils.isEmpty reports as empty is replaced by "" before it reaches
        // the builder.
        new AuthTipDialog.Builder(activity)
                .setMessage(StringUtils.isEmpty(msg) ? "" : msg)
                .setListener(onListener)
                .show();
    }

    /**
     * 状态提示
     */
    protected void showPermissionDialog(Activity activity, String title, String msg, String confirm, int tipIcon, StatusTipDialog.OnListener onListener) {
        // The title and message get the same empty-to-"" substitution, while the confirm text and
        // the icon resource pass through unchanged.
        new StatusTipDialog.Builder(activity)
                .setTipIcon(tipIcon)
                .setTitle(StringUtils.isEmpty(title) ? "" : title)
                .setMessage(StringUtils.isEmpty(msg) ? "" : msg)
                .setConfirm(confirm)
                .setListener(onListener)
                .show();
    }

    /**
     * 其他
     */
    protected void showOtherDialog(Activity activity, String message, String cancel, String confirm, MessageDialog.OnListener onListener) {
        // Always titled 提示. handlePermission passes a null cancel and a null listener for
        // one-button notices, and passes "取消" plus a listener when confirm should open a screen.
        new MessageDialog.Builder(activity)
                .setTitle("提示")
                .setMessage(StringUtils.isEmpty(message) ? "" : message)
                .setCancel(cancel)
                .setConfirm(confirm)
                .setListener(onListener)
                .show();
    }


}
