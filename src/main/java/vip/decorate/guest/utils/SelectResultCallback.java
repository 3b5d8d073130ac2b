/*
 * Receives the media chosen in the picker and picks, for each item, the path of its final file:
 * compressed, cropped or original. Each item becomes a MediaResource holding either an image path
 * or a video path with formatted duration. The whole list then goes to the listener given to
 * PictureUtils.select.
 */
package vip.decorate.guest.utils;

import android.app.Activity;
import android.net.Uri;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.utils.DateUtils;
import com.luck.picture.lib.utils.PictureFileUtils;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

import vip.decorate.guest.module.publish.bean.MediaResource;

class SelectResultCallback implements OnResultCallbackListener<LocalMedia> {

    final PictureUtils outer;
    final Activity activity;
    final PictureUtils.OnSelectResultListener listener;

    SelectResultCallback(PictureUtils outer, Activity activity, PictureUtils.OnSelectResultListener listener) {
        this.outer = outer;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onResult(ArrayList<LocalMedia> result) {
        List<MediaResource> mediaResources = new ArrayList<>();
        MediaResource mediaResource;
        for (LocalMedia media : result) {
            String path;
            // Path priority: a compressed file wins whether or not the item was cropped; otherwise
            // the cropped file; otherwise the original.
            if (media.isCut() && !media.isCompressed()) {
                // 裁剪过
                path = media.getCutPath();
            } else if (!media.isCut() && !media.isCompressed()) {
                // 原图
                if (media.getPath().startsWith("content://") || media.getPath().startsWith("content:")) {
                    // content 形式的路径需要转换为真实路径
                    path = PictureFileUtils.getPath(activity, Uri.parse(media.getPath()));
                } else {
                    path = media.getPath();
                }
            } else {
                // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                path = media.getCompressPath();
            }

            mediaResource = new MediaResource();
            mediaResource.setMimeType(media.getMimeType());
            // Videos fill videoPath and videoTime; everything else, images included, fills path.
            if (PictureMimeType.isHasVideo(media.getMimeType())) {
                mediaResource.setVideoPath(path);
                mediaResource.setVideoTime(DateUtils.formatDurationTime(media.getDuration()));
            } else {
                mediaResource.setPath(path);
            }
            Timber.i("文件路径::" + path);
            // Logs the size of the file at the chosen path, for diagnostics only.
            Timber.i("文件大小::" + FileSizeUtil.getAutoFileOrFilesSize(path));
            mediaResources.add(mediaResource);

            Timber.i("----------------------------------------");
            Timber.i("选择的媒体资源::" + media.toString());
            Timber.i("----------------------------------------");
        }

        // Results are delivered once, after every item is converted; a null listener simply drops
        // them.
        if (listener != null) {
            listener.onResult(mediaResources);
        }
    }

    @Override
    public void onCancel() {
        // Cancellation is forwarded to the listener, whose default onCancel does nothing.
        if (listener != null) {
            listener.onCancel();
        }
    }

}
