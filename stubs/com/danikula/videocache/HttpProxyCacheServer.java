/*
 * A URL not yet cached comes back unchanged, so the player reads it from the network, while a
 * single daemon thread downloads a copy that only later plays use. AndroidVideoCache instead
 * returns a localhost proxy URL and fills its cache while the video streams.
 */
package com.danikula.videocache;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for AndroidVideoCache's HttpProxyCacheServer (com.danikula.videocache): a URL already
 * cached plays from its file in the cache folder; any other plays from the network while a copy
 * is fetched into the cache (with OkHttp) for the next time.
 */
public class HttpProxyCacheServer {

    private static final ExecutorService FETCHER = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "video-cache");
        thread.setDaemon(true);
        return thread;
    });
    private static final Set<String> FETCHING = new HashSet<>();

    private final File mCacheDir;

    public HttpProxyCacheServer(Context context) {
        mCacheDir = new File(context.getCacheDir(), "video-cache");
    }

    public String getProxyUrl(String url) {
        if (url == null || !url.startsWith("http")) {
            return url;
        }
        final File file = new File(mCacheDir, md5(url));
        if (file.isFile()) {
            return Uri.fromFile(file).toString();
        }
        synchronized (FETCHING) {
            if (FETCHING.add(url)) {
                FETCHER.execute(() -> fetch(url, file));
            }
        }
        return url;
    }

    /** Nothing runs for one server alone: the fetcher thread is shared and ends with the process. */
    public void shutdown() {
    }

    private void fetch(String url, File file) {
        File part = new File(file.getPath() + ".download");
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            if (response.isSuccessful() && response.body() != null && (mCacheDir.isDirectory() || mCacheDir.mkdirs())) {
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                    }
                }
                part.renameTo(file);
            }
        } catch (Exception e) {
            part.delete();
        } finally {
            synchronized (FETCHING) {
                FETCHING.remove(url);
            }
        }
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            return String.valueOf(text.hashCode());
        }
    }
}
