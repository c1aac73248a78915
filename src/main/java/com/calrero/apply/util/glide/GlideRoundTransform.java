/*
 * Turns a Glide bitmap into one with rounded corners at the source's own size. The constructor
 * converts the radius from density-independent units to pixels using the system display density,
 * and that pixel value feeds both the drawing in roundCrop and the disk cache key. roundCrop
 * paints the whole source through a shader into a pooled or new ARGB_8888 bitmap, clipped to a
 * rounded rectangle.
 */
package com.calrero.apply.util.glide;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.DisplayMetrics;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * 圆角头像压缩
 */
public class GlideRoundTransform extends BitmapTransformation {

    /**
     * The corner radius in pixels for this instance. It holds 4 px until the constructor sets it.
     */
    private float sRadius = 4f;
    private static final String TAG = GlideRoundTransform.class.getName();

    /**
     * The context is ignored; density comes from Resources.getSystem(). For example, radius 4 at
     * density 3.0 gives sRadius 12 px.
     */
    public GlideRoundTransform(Context context, float radius) {
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        this.sRadius = radius * displayMetrics.density;
    }

    /**
     * The output size is not used, so Glide gets back a bitmap the size of toTransform.
     */
    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return roundCrop(pool, toTransform);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Appending the pixel radius gives a distinct cache key per radius, e.g. the class name
        // followed by "12.0" for 12 px.
        messageDigest.update((TAG + sRadius).getBytes(CHARSET));
    }

    /**
     * The output keeps the source size; outWidth and outHeight are ignored. A null source yields
     * null, and a Throwable returns the unrounded source.
     */
    private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        if (source == null) {
            return null;
        }
        Bitmap result = null;
        try {
            // Requests a reusable bitmap of the exact source size, creating one when the pool has
            // none.
            result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            // The rectangle covers the full bitmap, so only the four corners are cut away.
            RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
            canvas.drawRoundRect(rectF, sRadius, sRadius, paint);
        } catch (Throwable t) {
            if (result != null) {
                // The unfinished bitmap goes back to the pool rather than being leaked.
                pool.put(result);
            }
            return source;
        }
        return result;

    }


}
