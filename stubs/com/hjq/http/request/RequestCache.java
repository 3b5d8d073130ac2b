/** Stand-in for EasyHttp (com.hjq.http) 11.x: the last good reply of each cached request, in the app's cache directory. */
package com.hjq.http.request;

import android.app.Dialog;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;

final class RequestCache {

    private static volatile Context sContext;

    private RequestCache() {}

    /** Takes the application from the owner of a request: the cache lives in its cache directory */
    static void remember(LifecycleOwner owner) {
        Context context = null;
        if (owner instanceof Context) {
            context = (Context) owner;
        } else if (owner instanceof Fragment) {
            context = ((Fragment) owner).getContext();
        } else if (owner instanceof Dialog) {
            context = ((Dialog) owner).getContext();
        }
        if (context != null) {
            sContext = context.getApplicationContext();
        }
    }

    static String read(String key, long cacheTime) {
        File file = getFile(key);
        if (file == null || !file.isFile() || System.currentTimeMillis() - file.lastModified() >= cacheTime) {
            return null;
        }
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    static void write(String key, String reply) {
        File file = getFile(key);
        if (file == null) {
            return;
        }
        try {
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), reply.getBytes(StandardCharsets.UTF_8));
        } catch (IOException ignored) {
            // a reply that cannot be cached is simply not cached
        }
    }

    private static File getFile(String key) {
        Context context = sContext;
        if (context == null || key == null) {
            return null;
        }
        return new File(new File(context.getCacheDir(), "easy_http"),
                UUID.nameUUIDFromBytes(key.getBytes(StandardCharsets.UTF_8)).toString());
    }
}
