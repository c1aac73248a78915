/*
 * Glide app module that sets global image defaults. Decoding prefers ARGB_8888, images are cached
 * on disk under the external cache directory, and the memory cache and bitmap pool are made larger
 * than Glide's computed defaults. Component registration is left empty.
 */
package com.selvolia.recruit.utils;

import android.content.Context;
import android.os.Environment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;
import com.calrero.apply.ApplyApplication;

import java.io.File;

public class GlideConfig extends AppGlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        builder.setDefaultRequestOptions(
                new RequestOptions().format(DecodeFormat.PREFER_ARGB_8888));
        //设置路径
        builder.setDiskCache(new DiskCache.Factory() {
            @Override
            public DiskCache build() {
                // The disk cache is built only when external storage is mounted; in any other
                // state, or on an exception, build returns null. The size limit is 1024 * 1024 *
                // 1024 bytes, one GiB.
                try {
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        String cachePath = ApplyApplication.getAppContext().getExternalCacheDir() + "/calrero/cache/image_cache";
                        return DiskLruCacheWrapper.get(new File(cachePath), 1024 * 1024 * 1024);
                    }
                } catch (Exception e) {
                }
                return null;
            }
        });
        MemorySizeCalculator calculator = new MemorySizeCalculator.Builder(context).build();
        int memoryCacheSize = calculator.getMemoryCacheSize();
        int bitmapPoolSize = calculator.getBitmapPoolSize();

        // Both sizes are 1.2 times the calculator's figures, truncated to int, so a
        // 20,000,000-byte default becomes 24,000,000.
        builder.setMemoryCache(new LruResourceCache((int) (1.2 * memoryCacheSize)));
        builder.setBitmapPool(new LruBitmapPool((int) (1.2 * bitmapPoolSize)));
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
    }

}
