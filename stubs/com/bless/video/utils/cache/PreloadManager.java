package com.bless.video.utils.cache;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import xyz.doikki.videoplayer.util.L;

/**
 * Stand-in for the maker's library com.bless.video: preloads the videos of a pager into the app's
 * cache, one at a time, so that a page plays its file from disk once it is there (else from the
 * network). While the user drags, preloading stops; when the pager settles it goes on with the
 * next pages in the direction of travel.
 */
public final class PreloadManager {

    /** Pages preloaded ahead of the current one once the pager settles. */
    private static final int PRELOAD_COUNT = 2;

    private static volatile PreloadManager sInstance;

    private final File mCacheDir;
    private final OkHttpClient mClient = new OkHttpClient();
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    private final Map<String, PreloadTask> mTasks = new LinkedHashMap<>();
    private boolean mPaused;

    private PreloadManager(Context context) {
        mCacheDir = new File(context.getCacheDir(), "video-preload");
    }

    public static PreloadManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (PreloadManager.class) {
                if (sInstance == null) {
                    sInstance = new PreloadManager(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    public void addPreloadTask(String url, int position) {
        if (TextUtils.isEmpty(url) || mTasks.containsKey(url)) {
            return;
        }
        PreloadTask task = new PreloadTask(url, position);
        mTasks.put(url, task);
        if (!mPaused) {
            task.submit();
        }
    }

    public void removePreloadTask(String url) {
        PreloadTask task = mTasks.remove(url);
        if (task != null) {
            task.cancel();
        }
    }

    public void removeAllPreloadTask() {
        for (PreloadTask task : mTasks.values()) {
            task.cancel();
        }
        mTasks.clear();
    }

    public void pausePreload(int position, boolean isReverseScroll) {
        mPaused = true;
        for (PreloadTask task : mTasks.values()) {
            task.cancel();
        }
    }

    public void resumePreload(int position, boolean isReverseScroll) {
        mPaused = false;
        for (PreloadTask task : mTasks.values()) {
            int distance = isReverseScroll ? position - task.mPosition : task.mPosition - position;
            if (distance > 0 && distance <= PRELOAD_COUNT) {
                task.submit();
            }
        }
    }

    /** The preloaded file's URI when the whole video is cached, else the URL itself. */
    public String getPlayUrl(String url) {
        File file = cacheFile(url);
        return file.exists() ? Uri.fromFile(file).toString() : url;
    }

    private File cacheFile(String url) {
        return new File(mCacheDir, UUID.nameUUIDFromBytes(url.getBytes(StandardCharsets.UTF_8)) + ".video");
    }

    private final class PreloadTask implements Runnable {

        private final String mUrl;
        private final int mPosition;
        private volatile boolean mCancelled;
        private volatile Call mCall;
        private Future<?> mFuture;

        private PreloadTask(String url, int position) {
            mUrl = url;
            mPosition = position;
        }

        void submit() {
            if (cacheFile(mUrl).exists() || (mFuture != null && !mFuture.isDone())) {
                return;
            }
            mCancelled = false;
            mFuture = mExecutor.submit(this);
        }

        void cancel() {
            mCancelled = true;
            Call call = mCall;
            if (call != null) {
                call.cancel();
            }
        }

        @Override
        public void run() {
            if (mCancelled) {
                return;
            }
            File target = cacheFile(mUrl);
            File part = new File(target.getPath() + ".part");
            try {
                mCacheDir.mkdirs();
                mCall = mClient.newCall(new Request.Builder().url(mUrl).build());
                try (Response response = mCall.execute()) {
                    if (!response.isSuccessful() || response.body() == null) {
                        return;
                    }
                    try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(part)) {
                        byte[] buffer = new byte[64 * 1024];
                        int read;
                        while (!mCancelled && (read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                        }
                    }
                    if (!mCancelled && part.renameTo(target)) {
                        L.i("preloaded " + mUrl);
                    }
                }
            } catch (IOException | IllegalArgumentException e) {
                L.w("preload failed " + mUrl + ": " + e.getMessage());
            } finally {
                mCall = null;
                part.delete();
            }
        }
    }
}
