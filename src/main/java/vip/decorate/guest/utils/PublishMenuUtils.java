/*
 * Shows the publish options dialog and opens the publishing screen matching the chosen item's
 * position: case, video, activity, group buy, guide or coupon.
 */
package vip.decorate.guest.utils;

import com.bless.base.BaseDialog;

import vip.decorate.guest.app.AppActivity;
import vip.decorate.guest.module.publish.PublishOptionsDialog;
import vip.decorate.guest.module.publish.activity.PublishActivitiesActivity;
import vip.decorate.guest.module.publish.activity.PublishCaseActivity;
import vip.decorate.guest.module.publish.activity.PublishCouponsActivity;
import vip.decorate.guest.module.publish.activity.PublishStrategyActivity;
import vip.decorate.guest.module.publish.activity.PublishTuanActivity;
import vip.decorate.guest.module.publish.activity.PublishVideoActivity;

public final class PublishMenuUtils {

    // 发布动态面板
    public static void showPublishDialog(AppActivity activity) {
        // A dialog cannot be shown on an activity that is finishing or destroyed, so a null or
        // closing activity gets no dialog at all.
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            // The listener captures this activity, so every screen it starts is launched from the
            // activity that hosted the dialog.
            new PublishOptionsDialog.Builder(activity)
                    .setListener(new PublishOptionsDialog.OnListener() {
                        @Override
                        public void onItem(BaseDialog dialog, int position) {
                            // Positions are the dialog's item indexes; only 3, 4, 6, 7, 8 and 9
                            // open a screen, while any other position, such as 0 or 5, does
                            // nothing. This mapping must follow the dialog's item order.
                            switch (position) {
                                case 3:
                                    // 发布案例
                                    PublishCaseActivity.start(activity);
                                    break;
                                case 4:
                                    // 发布视频
                                    PublishVideoActivity.start(activity);
                                    break;
                                case 6:
                                    // 发布活动
                                    PublishActivitiesActivity.start(activity);
                                    break;
                                case 7:
                                    // 发布团购
                                    PublishTuanActivity.start(activity);
                                    break;
                                case 8:
                                    // 发布攻略
                                    PublishStrategyActivity.start(activity);
                                    break;
                                case 9:
                                    // 发布优惠券
                                    PublishCouponsActivity.start(activity);
                                    break;
                            }
                        }
                    })
                    .show();
        }
    }

}
