/*
 * Compresses each picked image: Glide decodes it down to fit within 1440 by 1440, and the bitmap
 * is written as a JPEG at quality 80 into a cache subfolder. The loop only starts the requests and
 * does not wait for them. Each source reports on its own through the callback, keyed by its URI
 * string. The value is the new path on success, or null if loading or saving fails. The code does
 * not order the callbacks by input position.
 */
package vip.decorate.guest.other;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 *    desc   : PictureSelector 的图片压缩引擎：用 Glide 按最长边缩小后存为 JPEG，
 *             回调原路径和压缩后的路径（失败时为 null，即使用原图）
 */
public final class ImageCompressEngine implements CompressFileEngine {

    /** 压缩后图片的最长边 */
    private static final int MAX_SIZE = 1440;
    private static final int QUALITY = 80;

    private static volatile ImageCompressEngine sInstance;

    private ImageCompressEngine() {}

    public static ImageCompressEngine createGlideEngine() {
        if (sInstance == null) {
            synchronized (ImageCompressEngine.class) {
                if (sInstance == null) {
                    sInstance = new ImageCompressEngine();
                }
            }
        }
        return sInstance;
    }

    @Override
    public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
        // If the compress folder cannot be created, files go straight into the cache directory.
        File dir = new File(context.getCacheDir(), "compress");
        if (!dir.exists() && !dir.mkdirs()) {
            dir = context.getCacheDir();
        }
        for (int i = 0; i < source.size(); i++) {
            final Uri uri = source.get(i);
            // The name joins the current time and the loop index, so two files from one call
            // cannot share a name even within the same millisecond.
            final File outFile = new File(dir, System.currentTimeMillis() + "_" + i + ".jpg");
            // The application context ties the request to the app's lifecycle instead of the
            // caller's. CENTER_INSIDE with this override only scales down: a 4000 by 3000 photo
            // comes out at about 1440 by 1080, and a smaller image keeps its size. Disk caching is
            // off because each result is written out once.
            Glide.with(context.getApplicationContext())
                    .asBitmap()
                    .load(uri)
                    .override(MAX_SIZE, MAX_SIZE)
                    .downsample(DownsampleStrategy.CENTER_INSIDE)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            // A false return from compress, or an IOException in save, reports
                            // null for this URI.
                            call.onCallback(uri.toString(), save(resource, outFile) ? outFile.getAbsolutePath() : null);
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            call.onCallback(uri.toString(), null);
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                        }
                    });
        }
    }

    private static boolean save(Bitmap bitmap, File file) {
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
        } catch (IOException e) {
            return false;
        }
    }
}
