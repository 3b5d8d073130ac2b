/*
 * Starts a WeChat share after a permission check. Each public entry builds a join point, wraps its
 * real body in a closure, and hands both to UserPermissionAspect's around advice together with the
 * method's @UserPermission annotation. The body runs only when the advice proceeds, and it fetches
 * share content from GetShareInfoApi using the ids and type in ShareSourceInfoBean. startShare
 * sends a mini-program card straight to WeChat, while startTaskHallShare opens
 * TaskHallShareDialog; both report a successful share through recordShareInfo. Static parts are
 * built once at class initialization, and annotations are looked up on first use and then cached.
 */
package vip.decorate.guest.utils;

import com.bless.base.BaseActivity;
import com.bless.umeng.Platform;
import com.bless.umeng.UmengClient;
import com.bless.umeng.UmengShare;
import com.hjq.http.EasyHttp;
import com.hjq.http.lifecycle.ApplicationLifecycle;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.umeng.socialize.Config;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;

import java.lang.annotation.Annotation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import vip.decorate.guest.aop.UserPermission;
import vip.decorate.guest.aop.UserPermissionAspect;
import vip.decorate.guest.app.AppActivity;
import vip.decorate.guest.dialog.app.TaskHallShareDialog;
import vip.decorate.guest.http.model.HttpData;
import vip.decorate.guest.module.common.api.GetShareInfoApi;
import vip.decorate.guest.module.common.api.RecordShareInfoApi;
import vip.decorate.guest.module.common.bean.ShareInfoBean;
import vip.decorate.guest.module.common.bean.ShareSourceInfoBean;
import vip.decorate.guest.module.home.taskHall.bean.TaskBean;
import vip.decorate.guest.other.AppConfig;

/**
 * desc   : 分享模块工具类
 */

public final class ShareUtils {
    private static Annotation startShareAnnotation;
    private static Annotation startTaskHallShareAnnotation;
    /**
     * Describes the execution of startShare for the aspect; preClinit fills it before any call can
     * build a join point.
     */
    private static JoinPoint.StaticPart startShareStaticPart = null;
    private static JoinPoint.StaticPart startTaskHallShareStaticPart = null;

    static {
        // Runs at class initialization, so both static parts exist before either share method
        // passes them to Factory.makeJP.
        preClinit();
    }

    // 初始化切面织入所需的连接点静态信息
    private static void preClinit() {
        // makeMethodSig's strings give the declaring type, the colon-separated parameter types and
        // names, and the return type, and they must match the real method.
        Factory factory = new Factory("ShareUtils.java", ShareUtils.class);
        startShareStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "startShare", "vip.decorate.guest.utils.ShareUtils",
                        "vip.decorate.guest.app.AppActivity:vip.decorate.guest.module.common.bean.ShareSourceInfoBean",
                        "activity:infoBean", "", "void"), 47);
        startTaskHallShareStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "startTaskHallShare", "vip.decorate.guest.utils.ShareUtils",
                        "com.bless.base.BaseActivity:vip.decorate.guest.module.home.taskHall.bean.TaskBean:vip.decorate.guest.module.common.bean.ShareSourceInfoBean",
                        "activity:taskBean:infoBean", "", "void"), 135);
    }

    /**
     * 微信分享，先调取接口获取分享信息
     *
     * @param infoBean 分享参数
     */
    @UserPermission("888")
    public static void startShare(AppActivity activity, ShareSourceInfoBean infoBean) {
        try {
            // The this and target slots are null because the method is static; the two arguments
            // follow.
            JoinPoint joinPoint = Factory.makeJP(startShareStaticPart, null, null, activity, infoBean);
            UserPermissionAspect aspect = UserPermissionAspect.aspectOf();
            Object[] args = {activity, infoBean, joinPoint};
            // The closure stores activity, infoBean and joinPoint in this order, and
            // StartShareClosure.run reads indexes 0, 1 and 2, so both must change together.
            ProceedingJoinPoint proceedingJoinPoint = new StartShareClosure(args).linkClosureAndJoinPoint(65536);
            Annotation annotation = startShareAnnotation;
            if (annotation == null) {
                // The parameter types must match startShare exactly, or NoSuchMethodException is
                // thrown and passed on by rethrow.
                annotation = ShareUtils.class
                        .getDeclaredMethod("startShare", AppActivity.class, ShareSourceInfoBean.class)
                        .getAnnotation(UserPermission.class);
                startShareAnnotation = annotation;
            }
            // startShareBody runs only if the advice proceeds through proceedingJoinPoint;
            // otherwise nothing is requested.
            aspect.aroundJoinPoint(proceedingJoinPoint, (UserPermission) annotation);
        } catch (Throwable throwable) {
            // Any Throwable, checked or not, leaves unchanged through rethrow, so callers see the
            // original exception.
            throw rethrow(throwable);
        }
    }

    /**
     * Reached through StartShareClosure.run; joinPoint only fits the closure's call shape and is
     * not read here.
     */
    static final void startShareBody(AppActivity activity, ShareSourceInfoBean infoBean, JoinPoint joinPoint) {
        // Asks the server for share content keyed by infoBean's id, task-hall id and type; the
        // callback is given activity.
        EasyHttp.get(activity)
                .api(new GetShareInfoApi()
                        .setFromId(infoBean.getInfoId())
                        .setFromIdByTaskHall(infoBean.getInfoIdByTaskHall())
                        .setFromType(infoBean.getInfoType())
                )
                .request(new HttpCallback<HttpData<ShareInfoBean>>(activity) {
                    @Override
                    public void onSucceed(HttpData<ShareInfoBean> data) {
                        super.onSucceed(data);
                        final ShareInfoBean info = data.getData();
                        UMMin umMin = new UMMin(info.getWeburl()); // 兼容低版本的网页链接
                        umMin.setThumb(new UMImage(activity, info.getImage()));
                        umMin.setTitle(info.getTitle());
                        umMin.setDescription(info.getDescription());
                        // The path and WeChat app id choose the mini-program page; the web URL
                        // given to the constructor is the fallback.
                        umMin.setPath(info.getPath());
                        umMin.setUserName(info.getWechat_appid());
                        // Debug builds point the shared mini program at its test version before
                        // the share starts.
                        if (AppConfig.isDebug()) {
                            Config.setMiniTest();
                        }
                        final ShareAction shareAction = new ShareAction(activity);
                        shareAction.withMedia(umMin);
                        // Only the success callback is overridden, so recordShareInfo runs only
                        // after WeChat reports a successful share.
                        UmengClient.share(activity, Platform.WECHAT, shareAction, new UmengShare.OnShareListener() {
                            @Override
                            public void onSucceed(Platform platform) {
                                recordShareInfo(info, infoBean);
                            }
                        });
                    }
                });
    }

    /**
     * 乞丐版分享
     *
     * @param activity  界面
     * @param taskBean  任务信息
     * @param infoBean  分享所需参数
     */
    @UserPermission("888")
    public static void startTaskHallShare(BaseActivity activity, TaskBean taskBean, ShareSourceInfoBean infoBean) {
        try {
            // Here the arguments go as one explicit array of three values.
            JoinPoint joinPoint = Factory.makeJP(startTaskHallShareStaticPart, null, null,
                    new Object[]{activity, taskBean, infoBean});
            UserPermissionAspect aspect = UserPermissionAspect.aspectOf();
            // The order activity, taskBean, infoBean, joinPoint matches the indexes 0 to 3 read in
            // StartTaskHallShareClosure.run.
            Object[] args = {activity, taskBean, infoBean, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new StartTaskHallShareClosure(args).linkClosureAndJoinPoint(65536);
            Annotation annotation = startTaskHallShareAnnotation;
            if (annotation == null) {
                annotation = ShareUtils.class
                        .getDeclaredMethod("startTaskHallShare", BaseActivity.class, TaskBean.class,
                                ShareSourceInfoBean.class).getAnnotation(UserPermission.class);
                startTaskHallShareAnnotation = annotation;
            }
            aspect.aroundJoinPoint(proceedingJoinPoint, (UserPermission) annotation);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void startTaskHallShareBody(BaseActivity activity, TaskBean taskBean, ShareSourceInfoBean infoBean,
            JoinPoint joinPoint) {
        EasyHttp.get(activity)
                .api(new GetShareInfoApi()
                        .setFromId(infoBean.getInfoId())
                        .setFromIdByTaskHall(infoBean.getInfoIdByTaskHall())
                        .setFromType(infoBean.getInfoType())
                )
                .request(new HttpCallback<HttpData<ShareInfoBean>>((OnHttpListener) activity) {
                    @Override
                    public void onSucceed(HttpData<ShareInfoBean> data) {
                        super.onSucceed(data);
                        final ShareInfoBean info = data.getData();
                        // The dialog shows the task and the fetched share info; a success it
                        // reports triggers recordShareInfo, while errors are ignored.
                        new TaskHallShareDialog.Builder(activity)
                                .setDataInfo(taskBean)
                                .setShareInfo(info)
                                .setListener(new UmengShare.OnShareListener() {
                                    @Override
                                    public void onSucceed(Platform platform) {
                                        recordShareInfo(info, infoBean);
                                    }

                                    @Override
                                    public void onError(Platform platform, Throwable t) {
                                    }
                                })
                                .show();
                    }
                });
    }

    /**
     * 记录分享信息
     */
    static void recordShareInfo(ShareInfoBean shareInfo, ShareSourceInfoBean infoBean) {
        // Bound to ApplicationLifecycle rather than an activity. The share's uniquid links this
        // report to the content fetched earlier.
        EasyHttp.get(ApplicationLifecycle.getInstance())
                .api(new RecordShareInfoApi()
                        .setFromId(infoBean.getInfoId())
                        .setFromIdByTaskHall(infoBean.getInfoIdByTaskHall())
                        .setFromType(infoBean.getInfoType())
                        .setShareUUid(shareInfo.getUniquid())
                )
                .request(new OnHttpListener<HttpData<Void>>() {
                    // Both callbacks are empty, so the report's outcome changes nothing on the
                    // client.
                    @Override
                    public void onSucceed(HttpData<Void> data) {

                    }

                    @Override
                    public void onFail(Exception e) {
                    }
                });
    }

    // 将受检异常原样抛出，无需声明
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so a checked exception is thrown
        // without being declared; the method never returns, and the caller's throw only satisfies
        // the compiler.
        throw (T) thrown;
    }
}
