/*
 * Configures Glide for the whole app. The image disk cache goes into a "glide" folder, placed in
 * external cache storage when possible and capped at IMAGE_DISK_CACHE_MAX_SIZE. Manifest module
 * scanning is turned off.
 */
package vip.decorate.guest.http.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.engine.cache.ExternalPreferredCacheDiskCacheFactory;
import com.bumptech.glide.module.AppGlideModule;

/**
 * Glide 全局配置，注解处理器据此生成 {@code GlideApp}
 */
@GlideModule
public final class GlideConfig extends AppGlideModule {

    /** 本地图片缓存文件最大值 */
    private static final int IMAGE_DISK_CACHE_MAX_SIZE = 500 * 1024 * 1024;

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        // The cap works out to 500 * 1024 * 1024 = 524,288,000 bytes, which still fits in an int.
        builder.setDiskCache(new ExternalPreferredCacheDiskCacheFactory(context, "glide", IMAGE_DISK_CACHE_MAX_SIZE));
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
