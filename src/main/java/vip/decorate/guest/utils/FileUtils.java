/*
 * Extracts a preview frame from a local video file with MediaMetadataRetriever, returning null
 * when the path is rejected.
 */
package vip.decorate.guest.utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.io.IOException;

public final class FileUtils {
    private FileUtils() {
        // Throwing here blocks instantiation even through reflection.
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 根据视频路径获取本地视频文件缩略图
     */
    public static Bitmap getLocalVideoBitmap(String videoPath) {
        Bitmap bitmap = null;
        // 创建视频元数据读取工具
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        try {
            mediaMetadataRetriever.setDataSource(videoPath);
            bitmap = mediaMetadataRetriever.getFrameAtTime();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } finally {
            // 释放资源
            try {
                // This runs in finally so the retriever is released on success or failure; it is
                // wrapped because release declares IOException.
                mediaMetadataRetriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }
}
