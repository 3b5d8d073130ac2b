package com.bless.txvideo.editor;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the maker's library com.bless.txvideo over Tencent's video editor, which can't be
 * had here: "compressing" writes the output file from the input unchanged, reporting progress as
 * it copies. It runs on the calling thread.
 */
public final class BLVideoEditor {

    private BLVideoEditor() {}

    public static void compressor(Context context, String inputPath, String outputPath,
                                  BLVideoGenerateListener listener) {
        File input = new File(inputPath);
        long total = input.length();
        long done = 0;
        try (InputStream in = new FileInputStream(input); OutputStream out = new FileOutputStream(outputPath)) {
            byte[] buffer = new byte[64 * 1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                done += read;
                listener.onGenerateProgress(total == 0 ? 1f : (float) done / total);
            }
        } catch (IOException e) {
            listener.onGenerateComplete(-1, "视频压缩失败：" + e.getMessage(), outputPath);
            return;
        }
        listener.onGenerateComplete(0, "", outputPath);
    }
}
