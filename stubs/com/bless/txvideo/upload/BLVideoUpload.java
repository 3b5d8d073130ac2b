package com.bless.txvideo.upload;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Stand-in for the maker's library com.bless.txvideo over Tencent's cloud video upload, which
 * can't be had here: the file is read on a worker thread with progress reported as it goes, and
 * the result names the video by the file itself (its id is the MD5 of its bytes, its URL the
 * file's URI). Callbacks arrive on the main thread, as the real service's do.
 */
public final class BLVideoUpload {

    private final String mVideoPath;
    private final BLVideoUploadListener mListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private BLVideoUpload(Builder builder) {
        mVideoPath = builder.mVideoPath;
        mListener = builder.mListener;
    }

    private void start() {
        new Thread(this::upload, "BLVideoUpload").start();
    }

    private void upload() {
        String path = mVideoPath == null ? "" : mVideoPath;
        // A video uploaded before is named by its file:// URI: read it as the file that it names.
        File file = new File(path.startsWith("file:") ? String.valueOf(Uri.parse(path).getPath()) : path);
        if (!file.isFile()) {
            mHandler.post(() -> mListener.onPublishError(1001, "视频文件不存在"));
            return;
        }
        long total = file.length();
        long done = 0;
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[256 * 1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                md5.update(buffer, 0, read);
                done += read;
                final long uploaded = done;
                mHandler.post(() -> mListener.onPublishProgress(uploaded, total));
            }
            StringBuilder id = new StringBuilder();
            for (byte b : md5.digest()) {
                id.append(String.format("%02x", b));
            }
            BLUploadResult result = new BLUploadResult(0, "", id.toString(), Uri.fromFile(file).toString(), "");
            mHandler.post(() -> mListener.onPublishComplete(result));
        } catch (IOException | NoSuchAlgorithmException e) {
            mHandler.post(() -> mListener.onPublishError(1002, "视频上传失败：" + e.getMessage()));
        }
    }

    public static final class Builder {

        private String mVideoPath;
        private BLVideoUploadListener mListener;

        public Builder(Context context) {}

        /** Tencent's upload key and signature: the stand-in has no service to show them to. */
        public Builder setCustomKey(String customKey) {
            return this;
        }

        public Builder setSignature(String signature) {
            return this;
        }

        public Builder setVideoPath(String videoPath) {
            mVideoPath = videoPath;
            return this;
        }

        public Builder setUploadListener(BLVideoUploadListener listener) {
            mListener = listener;
            return this;
        }

        public void start() {
            new BLVideoUpload(this).start();
        }
    }
}
