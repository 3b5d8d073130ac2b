/*
 * Shared base for works-list fragments. It offers two audit gates that show a toast and return
 * false for blocked states. It also has six publish entry points, each passing a works-type code
 * and a launcher to one private publish helper. The helper asks UserPermissionManager for that
 * code together with "888". The matching publish screen opens only when the callback reports all
 * permissions granted.
 */
package vip.decorate.guest.module.mine.works.fragment;

import java.util.List;

import vip.decorate.guest.app.AppActivity;
import vip.decorate.guest.app.AppFragment;
import vip.decorate.guest.manager.UserPermission.UserPerResult;
import vip.decorate.guest.manager.UserPermission.UserPermissionCallback;
import vip.decorate.guest.manager.UserPermission.UserPermissionManager;
import vip.decorate.guest.module.publish.activity.PublishActivitiesActivity;
import vip.decorate.guest.module.publish.activity.PublishCaseActivity;
import vip.decorate.guest.module.publish.activity.PublishCouponsActivity;
import vip.decorate.guest.module.publish.activity.PublishStrategyActivity;
import vip.decorate.guest.module.publish.activity.PublishTuanActivity;
import vip.decorate.guest.module.publish.activity.PublishVideoActivity;

/**
 * description : 我的作品列表的公共部分：审核状态（0 审核中，2 被驳回）的拦截，和各类作品的发布入口
 */
public abstract class BaseWorksFragment<A extends AppActivity> extends AppFragment<A> {

    /**
     * 查看、分享、推广：审核中和被驳回的作品不可以
     */
    protected boolean isCanNext(int audit) {
        if (audit == 0) {
            toast("作品审核中，请耐心等待");
            return false;
        }
        if (audit == 2) {
            toast("作品已被驳回，请重新编辑后上传");
            return false;
        }
        // Any other code, that is any value besides 0 and 2, passes.
        return true;
    }

    /**
     * 编辑：审核中的作品不可以
     */
    protected boolean isCanEdit(int audit) {
        if (audit == 0) {
            toast("作品审核中，暂不能编辑");
            return false;
        }
        // Unlike isCanNext, rejected items (2) pass here so they can be edited and uploaded again.
        return true;
    }

    protected void publishImageCase() {
        publish("3", () -> PublishCaseActivity.start(getAttachActivity()));
    }

    protected void publishVideoCase() {
        publish("4", () -> PublishVideoActivity.start(getAttachActivity()));
    }

    protected void publishNormalActivity() {
        publish("6", () -> PublishActivitiesActivity.start(getAttachActivity()));
    }

    protected void publishTuanActivity() {
        publish("7", () -> PublishTuanActivity.start(getAttachActivity()));
    }

    protected void publishStrategy() {
        publish("8", () -> PublishStrategyActivity.start(getAttachActivity()));
    }

    protected void publishCoupon() {
        publish("9", () -> PublishCouponsActivity.start(getAttachActivity()));
    }

    /**
     * 与发布菜单相同：先校验登录（888）和该类作品的发布权限
     */
    private void publish(String worksType, Runnable publisher) {
        // Both codes are requested together: "888" plus the works type, for example "6" from
        // publishNormalActivity.
        UserPermissionManager.with(getAttachActivity())
                .permission("888", worksType)
                .request(new UserPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, UserPerResult result, boolean all) {
                        // When all is false nothing is launched and no message is shown here, so
                        // partial grants are ignored.
                        if (all) {
                            publisher.run();
                        }
                    }
                });
    }
}
