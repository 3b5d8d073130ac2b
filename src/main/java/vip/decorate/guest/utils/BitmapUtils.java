/*
 * Writes a Bitmap to a file path as JPEG at quality 90. It creates any missing parent directories
 * first and reports success as a boolean instead of throwing.
 */
package vip.decorate.guest.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import timber.log.Timber;

/**
 * 图片工具
 */
public final class BitmapUtils {

    private BitmapUtils() {}

    /**
     * 以 JPEG 保存到 path，成功返回 true
     */
    public static boolean saveFile(String path, Bitmap bitmap) {
        if (bitmap == null) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        // Returns false when the parent folder is missing and cannot be created, so the stream is
        // never opened into a directory that does not exist.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The result of compress is returned from inside try-with-resources, so the stream is
            // closed before the caller sees it.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            Timber.e(e);
            return false;
        }
    }
}
