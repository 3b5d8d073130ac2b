/*
 * Handles JPush callbacks: it logs registration, connection and arrival, and acts only when a
 * notification is opened or a pass-through message arrives. In both cases the JSON extras are
 * parsed into PMessageBean and the message type picks a screen. An opened notification starts that
 * screen at once. A pass-through message first shows a MessageDialog and opens the screen only
 * from its confirm button. Each path takes the current top activity from ActivityManager, so every
 * screen is started from whatever activity is in front at that moment.
 */
package vip.decorate.guest.push;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.NotificationMessage;

import com.bless.base.BaseDialog;

import timber.log.Timber;

import vip.bless.jpush.JPushClient;
import vip.bless.jpush.callback.IPushMsgReceiverListener;
import vip.decorate.guest.dialog.common.MessageDialog;
import vip.decorate.guest.manager.ActivityManager;
import vip.decorate.guest.module.home.orderHall.activity.ReservationDetailActivity;
import vip.decorate.guest.module.home.taskHall.activity.TaskHallActivity;
import vip.decorate.guest.module.mine.auth.activity.AuthResultActivity;
import vip.decorate.guest.module.mine.in.activity.CompanyStorePerfectActivity;
import vip.decorate.guest.module.mine.in.activity.InResultActivity;
import vip.decorate.guest.module.mine.in.activity.PersonStorePerfectActivity;
import vip.decorate.guest.module.publish.activity.PublishActivitiesActivity;
import vip.decorate.guest.module.publish.activity.PublishCaseActivity;
import vip.decorate.guest.module.publish.activity.PublishCouponsActivity;
import vip.decorate.guest.module.publish.activity.PublishStrategyActivity;
import vip.decorate.guest.module.publish.activity.PublishTuanActivity;
import vip.decorate.guest.module.publish.activity.PublishVideoActivity;
import vip.decorate.guest.push.bean.PMessageBean;
import vip.decorate.guest.utils.GsonUtils;
import vip.decorate.guest.utils.StringUtils;

/**
 * desc   : 极光推送消息处理
 *        通知点击在 handleOpenNotificationMessage(NotificationMessage message) 中处理，
 *        透传消息在 handelCustomMessage(CustomMessage message) 中处理
 */
public abstract class PushMessageReceiver implements IPushMsgReceiverListener {

    /**
     * The registration ID is only logged here and is not stored by this class.
     */
    @Override
    public void onRegister(Context context, String registrationId) {
//        registrationId, 即JPush标准的RegistrationID.
        Timber.i("极光推送id-%s", registrationId);
    }

    @Override
    public void onConnected(Context context, boolean isConnected) {
        Timber.i("极光连接成功");
    }

    /**
     * 消息
     * @param context
     * @param notificationMessage
     */
    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
        // Arrival alone triggers no routing; screens open only from onNotifyMessageOpened.
        Log.e("极光MessageArrived", notificationMessage.toString());
    }

    /**
     * 通知
     * @param context
     * @param notificationMessage
     */
    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
        Log.e("极光MessageOpened", notificationMessage.toString());
        // notificationMessage.notificationExtras是json字符串
        handleOpenNotificationMessage(notificationMessage);

        // The badge is cleared after routing, and also when routing returned early on empty
        // extras, so opening any notification zeroes the badge.
        JPushClient.getInstance().setBadgeNumber(context, 0);
    }

    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        Log.e("极光onMessage", customMessage.toString());

        // Pass-through messages never open a screen directly; they go through a confirmation
        // dialog.
        handelCustomMessage(customMessage);
    }

    /**
     * 处理通知
     * @param notificationMessage
     */
    private void handleOpenNotificationMessage(NotificationMessage notificationMessage) {
        // Without extras there is no routing data, so nothing opens.
        if (StringUtils.isEmpty(notificationMessage.notificationExtras)) {
            return;
        }
        // The activity is fetched before parsing and handed as-is to every start helper below.
        Activity activity = ActivityManager.getInstance().getTopActivity();
        PMessageBean bean = GsonUtils.fromJson(notificationMessage.notificationExtras, PMessageBean.class);
        Timber.i("极光推送消息-%s", bean.toString());

        // The extras must carry content_type, since this switch dispatches on it. Types with no
        // case here, such as system or recommendation notices, open nothing.
        switch (bean.getContent_type()) {
            case IMessageConstant.PUSH_MESSAGE_TYPE_AUTH:
                // Both a rejected review (2) and audit 1 open the same auth result screen; any
                // other audit value opens nothing.
                if(bean.getAudit() == 2) {
                    AuthResultActivity.start(activity);
                } else if(bean.getAudit() == 1) {
                    AuthResultActivity.start(activity);
                }
                break;
            case IMessageConstant.PUSH_MESSAGE_TYPE_IN:
                // On rejection (audit 2) enter_type picks the form to resubmit: 2 opens the
                // personal store form, 1 the company store form, and anything else falls back to
                // the result screen. Audit 1 goes straight to the result screen.
                if (bean.getAudit() == 2) {
                    if (bean.getEnter_type() == 2) {
                        PersonStorePerfectActivity.start(activity);
                    } else if (bean.getEnter_type() == 1) {
                        CompanyStorePerfectActivity.start(activity);
                    } else {
                        InResultActivity.start(activity);
                    }
                } else if (bean.getAudit() == 1) {
                    InResultActivity.start(activity);
                }
                break;
            case IMessageConstant.PUSH_MESSAGE_TYPE_ORDER_HALL_NEW:
                // from_id and receipt_id from the payload identify the reservation to show.
                ReservationDetailActivity.start(activity, bean.getFrom_id(), bean.getReceipt_id());
                break;
            case IMessageConstant.PUSH_MESSAGE_TYPE_GO_TASK:
                TaskHallActivity.start(activity);
                break;
            case IMessageConstant.PUSH_MESSAGE_TYPE_WORKS:
                // Only rejected works are routed. task_type picks the editor to reopen on the item
                // from_id; an unlisted task_type opens nothing.
                if (bean.getAudit() == 2) {
                    switch (bean.getTask_type()) {
                        case 3: // 案例
                            PublishCaseActivity.start(activity, bean.getFrom_id());
                            break;
                        case 9: // 优惠券
                            PublishCouponsActivity.start(activity, bean.getFrom_id());
                            break;
                        case 7: // 团购
                            PublishTuanActivity.start(activity, bean.getFrom_id());
                            break;
                        case 4: // 短视频
                            PublishVideoActivity.start(activity, bean.getFrom_id());
                            break;
                        case 8: // 攻略
                            PublishStrategyActivity.start(activity, bean.getFrom_id());
                            break;
                        case 6: // 活动
                            PublishActivitiesActivity.start(activity, bean.getFrom_id());
                            break;
                    }
                }
                break;
        }
    }

    /**
     * 处理透传信息
     * @param customMessage
     */
    private void handelCustomMessage(CustomMessage customMessage) {
        // This path reads extra and the message's own contentType, not the bean's content_type as
        // the notification path does.
        if (StringUtils.isEmpty(customMessage.extra)) {
            return;
        }

        // activity and bean are effectively final locals, which lets the dialog listeners below
        // capture them. The confirm button therefore uses the activity that was on top when the
        // message arrived, not when the button is pressed.
        Activity activity = ActivityManager.getInstance().getTopActivity();
        PMessageBean bean = GsonUtils.fromJson(customMessage.extra, PMessageBean.class);
        Timber.i("极光推送消息-%s", bean.toString());

        // The order hall and task notice types have no case here, so pass-through messages of
        // those types do nothing.
        switch (customMessage.contentType) {
            case IMessageConstant.PUSH_MESSAGE_TYPE_AUTH:
                // Rejection gets a cancel and a retry button wired to the auth screen. Audit 1
                // gets a single acknowledgement button with no listener.
                if(bean.getAudit() == 2) {
                    showTip(customMessage.title, customMessage.message,
                            "取消", "重新认证", new MessageDialog.OnListener() {
                                @Override
                                public void onConfirm(BaseDialog dialog) {
                                    AuthResultActivity.start(activity);
                                }
                            });
                } else if(bean.getAudit() == 1) {
                    showTip(customMessage.title, customMessage.message,
                            null, "好的", null);
                }
                break;
            case IMessageConstant.PUSH_MESSAGE_TYPE_IN:
                if (bean.getAudit() == 2) {
                    showTip(customMessage.title, customMessage.message,
                            "取消", "重新提交", new MessageDialog.OnListener() {
                                @Override
                                public void onConfirm(BaseDialog dialog) {
                                    // Same enter_type mapping as the tapped-notification path: 2
                                    // personal, 1 company, otherwise the result screen.
                                    if (bean.getEnter_type() == 2) {
                                        PersonStorePerfectActivity.start(activity);
                                    } else if (bean.getEnter_type() == 1) {
                                        CompanyStorePerfectActivity.start(activity);
                                    } else {
                                        InResultActivity.start(activity);
                                    }
                                }
                            });
                } else if (bean.getAudit() == 1) {
                    showTip(customMessage.title, customMessage.message,
                            null, "好的", null);
                }
                break;
            case IMessageConstant.PUSH_MESSAGE_TYPE_WORKS:
                if (bean.getAudit() == 2) {
                    showTip(customMessage.title, customMessage.message,
                            "取消", "重新编辑", new MessageDialog.OnListener() {
                                @Override
                                public void onConfirm(BaseDialog dialog) {
                                    // Same task_type to editor mapping as the tapped-notification
                                    // path, run only when the user confirms.
                                    switch (bean.getTask_type()) {
                                        case 3: // 案例
                                            PublishCaseActivity.start(activity, bean.getFrom_id());
                                            break;
                                        case 9: // 优惠券
                                            PublishCouponsActivity.start(activity, bean.getFrom_id());
                                            break;
                                        case 7: // 团购
                                            PublishTuanActivity.start(activity, bean.getFrom_id());
                                            break;
                                        case 4: // 短视频
                                            PublishVideoActivity.start(activity, bean.getFrom_id());
                                            break;
                                        case 8: // 攻略
                                            PublishStrategyActivity.start(activity, bean.getFrom_id());
                                            break;
                                        case 6: // 活动
                                            PublishActivitiesActivity.start(activity, bean.getFrom_id());
                                            break;
                                    }
                                }
                            });
                }
                break;
        }
    }

    private void showTip(final String title, final String message,
                         final String cancel, final String confirm, MessageDialog.OnListener listener) {
        // The top activity is fetched again here. If none exists, or it is finishing or destroyed,
        // the message is dropped without a dialog.
        final Activity activity = ActivityManager.getInstance().getTopActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // runOnUiThread runs the block immediately on the main thread and posts it otherwise, so
        // the dialog is always built on the main thread whichever thread delivered the message.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new MessageDialog.Builder(activity)
                        .setTitle(title)
                        .setMessage(message)
                        .setCancel(cancel)
                        .setConfirm(confirm)
                        .setListener(listener)
                        .show();
            }
        });
    }
}
