/*
 * Opens a gallery picker for images, videos or both, behind a storage-permission annotation.
 * select does not open the picker itself. It packs its arguments into a join point and a
 * SelectClosure, then passes them with its @Permissions annotation to
 * PermissionsAspect.aroundJoinPoint. When the aspect proceeds, the closure calls
 * select_aroundBody0, which configures PictureSelector and routes results to SelectResultCallback.
 * The static initializer sets up the join-point description before any select call can need it.
 */
package vip.decorate.guest.utils;

import android.app.Activity;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectMimeType;

import java.lang.annotation.Annotation;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import vip.decorate.guest.aop.Permissions;
import vip.decorate.guest.aop.PermissionsAspect;
import vip.decorate.guest.module.publish.bean.MediaResource;
import vip.decorate.guest.other.GlideEngine;
import vip.decorate.guest.other.ImageCompressEngine;

public final class PictureUtils {

    public static final int IMAGE = 0;
    public static final int VIDEO = 1;

    public interface OnSelectResultListener {
        void onResult(List<MediaResource> mediaResources);

        default void onCancel() {

        }

    }

    /**
     * The single instance, created lazily by create().
     */
    private static PictureUtils instance;

    private PictureUtils() {

    }

    public static PictureUtils create() {
        if (instance == null) {
            // Double-checked creation: the second null test stops two threads that both passed the
            // first test from creating two instances; the GlideEngine class object serves as the
            // lock.
            synchronized (GlideEngine.class) {
                if (instance == null) {
                    instance = new PictureUtils();
                }
            }
        }
        return instance;
    }

    @Permissions({"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"})
    public void select(Activity activity, int chooseMode, int maxSelectNum, OnSelectResultListener listener) {
        // 经权限切面处理后再执行 select_aroundBody0
        try {
            // Describes this call, its target and its boxed arguments, as the runtime join point
            // the aspect receives.
            JoinPoint joinPoint = Factory.makeJP(selectJoinPoint, this, this,
                    new Object[]{activity, Conversions.intObject(chooseMode), Conversions.intObject(maxSelectNum), listener});
            PermissionsAspect aspect = PermissionsAspect.aspectOf();
            // The order of this array is the layout SelectClosure.run reads back: target,
            // activity, chooseMode, maxSelectNum, listener, join point.
            Object[] state = {this, activity, Conversions.intObject(chooseMode), Conversions.intObject(maxSelectNum), listener, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new SelectClosure(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = selectAnnotation;
            // The annotation is found by reflection on the first call and cached in
            // selectAnnotation for later calls.
            if (annotation == null) {
                annotation = PictureUtils.class
                        .getDeclaredMethod("select", Activity.class, int.class, int.class, OnSelectResultListener.class)
                        .getAnnotation(Permissions.class);
                selectAnnotation = annotation;
            }
            aspect.aroundJoinPoint(proceedingJoinPoint, (Permissions) annotation);
        } catch (Throwable throwable) {
            // Any Throwable from the aspect or the reflection lookup, checked ones included,
            // propagates unwrapped even though select declares no exceptions.
            throw rethrow(throwable);
        }
    }

    private static Annotation selectAnnotation;
    private static JoinPoint.StaticPart selectJoinPoint;

    static {
        // Runs when the class loads, so selectJoinPoint is set before select can pass it to
        // Factory.makeJP.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("PictureUtils.java", PictureUtils.class);
        selectJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "select", "vip.decorate.guest.utils.PictureUtils", "android.app.Activity:int:int:vip.decorate.guest.utils.PictureUtils$OnSelectResultListener", "activity:chooseMode:maxSelectNum:listener", "", "void"), 60);
    }

    static final void select_aroundBody0(PictureUtils pictureUtils, Activity mActivity, int chooseMode, int maxSelectNum, OnSelectResultListener listener, JoinPoint joinPoint) {
        int selectMimeType;
        // IMAGE limits the gallery to images and VIDEO to videos; any other mode value allows all
        // media.
        if (chooseMode == IMAGE) {
            // 只选择图片
            selectMimeType = SelectMimeType.ofImage();
        } else if (chooseMode == VIDEO) {
            // 只选择视频
            selectMimeType = SelectMimeType.ofVideo();
        } else {
            // 全部
            selectMimeType = SelectMimeType.ofAll();
        }
        PictureSelector.create(mActivity)
                .openGallery(selectMimeType)
                .isMaxSelectEnabledMask(true)   // 到达最大选择数量时是否使条目具有蒙层效果
                .setCompressEngine(ImageCompressEngine.createGlideEngine())    // 压缩
                .setFilterVideoMaxSecond(300)   // 最大视频时长
                .setMaxSelectNum(maxSelectNum)
                .setImageEngine(GlideEngine.createGlideEngine())
                .forResult(new SelectResultCallback(pictureUtils, mActivity, listener));
    }

    /**
     * The generic cast lets a checked exception be thrown without declaring or wrapping it; the
     * method never returns, and its RuntimeException return type only lets callers write throw
     * rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * This and the next two helpers delegate directly to PictureMimeType.
     */
    public static boolean isHasVideo(String mimeType) {
        return PictureMimeType.isHasVideo(mimeType);
    }

    public static boolean isHasImage(String mimeType) {
        return PictureMimeType.isHasImage(mimeType);
    }

    public static boolean isHasHttp(String path) {
        return PictureMimeType.isHasHttp(path);
    }

}
