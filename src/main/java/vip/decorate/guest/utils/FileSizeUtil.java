/*
 * Sums the byte size of a file or of a whole directory tree by recursion. It formats the total in
 * powers of 1024, with two decimals from 1024 bytes up.
 */
package vip.decorate.guest.utils;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 文件大小工具
 */
public final class FileSizeUtil {

    private FileSizeUtil() {}

    /**
     * 文件或文件夹的大小，自动换算为 B / KB / MB / GB
     */
    public static String getAutoFileOrFilesSize(String path) {
        // A null path and a path that does not exist both format as "0B".
        long size = path == null ? 0 : getSize(new File(path));
        return formatSize(size);
    }

    public static long getSize(File file) {
        if (!file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        // listFiles yields null when the directory cannot be read, and such a directory then
        // counts as 0 bytes.
        if (children != null) {
            for (File child : children) {
                size += getSize(child);
            }
        }
        return size;
    }

    public static String formatSize(long size) {
        DecimalFormat df = new DecimalFormat("#.00");
        if (size == 0) {
            return "0B";
        } else if (size < 1024) {
            return size + "B";
        } else if (size < 1048576) {
            return df.format((double) size / 1024) + "KB";
        } else if (size < 1073741824) {
            return df.format((double) size / 1048576) + "MB";
        }
        return df.format((double) size / 1073741824) + "GB";
    }
}
