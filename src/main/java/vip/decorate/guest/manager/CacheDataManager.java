/*
 * Static helpers that measure and empty the app's internal cache directory. The external cache
 * directory is included too, but only when external storage is mounted. The directories themselves
 * are kept; only their contents are removed.
 */
package vip.decorate.guest.manager;

import android.content.Context;
import android.os.Environment;

import java.io.File;

import vip.decorate.guest.utils.FileSizeUtil;

/**
 * 应用缓存（内部与外部缓存目录）的大小与清理
 */
public final class CacheDataManager {

    private CacheDataManager() {}

    public static String getTotalCacheSize(Context context) {
        long size = FileSizeUtil.getSize(context.getCacheDir());
        File external = externalCacheDir(context);
        if (external != null) {
            size += FileSizeUtil.getSize(external);
        }
        return FileSizeUtil.formatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteChildren(context.getCacheDir());
        deleteChildren(externalCacheDir(context));
    }

    /**
     * Returns null when external storage is not mounted. The callers treat null as nothing to
     * measure or delete.
     */
    private static File externalCacheDir(Context context) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return context.getExternalCacheDir();
        }
        return null;
    }

    private static void deleteChildren(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        // listFiles gives null on an I/O error, which is treated here as an empty directory.
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Children are removed first because File.delete fails on a directory that isn't
            // empty. Any failed delete is ignored.
            deleteChildren(child);
            child.delete();
        }
    }
}
