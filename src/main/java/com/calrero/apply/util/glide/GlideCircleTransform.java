/*
 * Turns a Glide bitmap into a circular image. transform hands the source to circleCrop, which
 * center-crops it to a square and paints that square through a shader onto a circle in a pooled or
 * newly created ARGB_8888 bitmap. A stroke border is drawn over the edge only when the width field
 * is positive. The disk cache key comes from the class name alone, so every instance shares one
 * key.
 */
package com.calrero.apply.util.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.Log;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * 圆形头像压缩
 */

public class GlideCircleTransform extends BitmapTransformation {
    /**
     * Serves both as the log tag and as the whole disk cache key.
     */
    private static final String TAG = GlideCircleTransform.class.getName();
    private int mBorderColor = Color.parseColor("#e8e8e8");
    /**
     * The border is drawn only when this is above 0.
     */
    private int mBorderWidth = 0;

    /**
     * The context is not used or stored.
     */
    public GlideCircleTransform(Context context) {
    }

    /**
     * Glide calls this off the main thread; the requested output size is passed on to nothing.
     */
    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return circleCrop(pool, toTransform);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // No per-instance state goes into the key, so two instances with different border settings
        // would produce the same cached entry.
        messageDigest.update(TAG.getBytes(Key.CHARSET));
    }

    /**
     * Center-crops to a square of the shorter side, then masks it to a circle. For example,
     * 200x100 gives size 100, x 50, y 0. outWidth and outHeight are ignored. A null source yields
     * null, and on any Throwable the partial result goes back to the pool and the source is returned.
     */
    private Bitmap circleCrop(BitmapPool pool, Bitmap source) {
        if (source == null) {
            return null;
        }
        Bitmap result = null;
        final int size = Math.min(source.getWidth(), source.getHeight());
        final int x = (source.getWidth() - size) / 2;
        final int y = (source.getHeight() - size) / 2;
        try {
            // A bitmap of the centered size-by-size region of the source, used only as the
            // shader's texture.
            final Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);
            // Reusing a pooled bitmap of matching size and config avoids a fresh allocation; the
            // null check falls back to a new one.
            result = pool.get(size, size, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            }
            final Canvas canvas = new Canvas(result);
            final Paint paint = new Paint();
            // CLAMP never comes into play because the circle fits exactly inside the squared
            // bitmap.
            paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            // For size 100, r is 50, so the circle touches all four edges of the 100x100 result.
            final float r = size / 2f;
            canvas.drawCircle(r, r, r, paint);
            //添加边框
            if (mBorderWidth > 0) {
                Paint borderPaint = new Paint();
                borderPaint.setStyle(Paint.Style.STROKE);
                borderPaint.setAntiAlias(true);
                borderPaint.setColor(mBorderColor);
                borderPaint.setStrokeWidth(mBorderWidth);
                // The stroke is centered on the circle's edge, so half its width lies outside the
                // bitmap and is cut off.
                canvas.drawCircle(r, r, r, borderPaint);
            }
        } catch (Throwable t) {
            Log.e(TAG, "circleCrop failed", t);
            if (result != null) {
                pool.put(result);
            }
            return source;
        }
        return result;
    }
}
