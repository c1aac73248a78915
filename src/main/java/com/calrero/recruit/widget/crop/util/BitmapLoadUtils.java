/*
 * Fetches a static map image centred on a point through Glide and hands the bitmap, or null when
 * loading fails, to a callback.
 */
package com.calrero.recruit.widget.crop.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.Locale;

/**
 * 图片加载工具
 */
public class BitmapLoadUtils {

    private static final String STATIC_MAP_URL = "https://restapi.amap.com/v3/staticmap?location=%f,%f&zoom=15&size=%d*%d&markers=mid,,:%f,%f";

    public interface GlideLoadBitmapCallback {
        /**
         * @param bitmap 加载失败时为 null
         */
        void getBitmapCallback(Bitmap bitmap);
    }

    /**
     * 下载位置消息的地图截图（以该位置为中心的静态地图）
     */
    public static void downloadLocation(Context context, double lat, double lng, int width, int height, final GlideLoadBitmapCallback callback) {
        // Locale.US keeps a dot as decimal separator; lng is written before lat for both centre
        // and marker, so lat 31.2, lng 121.5 at 300 by 200 gives location=121.500000,31.200000 and
        // size=300*200.
        String url = String.format(Locale.US, STATIC_MAP_URL, lng, lat, width, height, lng, lat);
        // The target requests the bitmap at width by height.
        Glide.with(context).asBitmap().load(url).into(new CustomTarget<Bitmap>(width, height) {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                if (callback != null) {
                    callback.getBitmapCallback(resource);
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                if (callback != null) {
                    callback.getBitmapCallback(null);
                }
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }
}
