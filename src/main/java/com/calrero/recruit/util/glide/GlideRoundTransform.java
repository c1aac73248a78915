/*
 * Glide transformation that redraws the source bitmap at the same size with rounded corners. The
 * radius is given in dp and converted to pixels with the system display density when the object is
 * built. That pixel value is also written into the disk cache key.
 */
package com.calrero.recruit.util.glide;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class GlideRoundTransform extends BitmapTransformation {

    private static final String TAG = GlideRoundTransform.class.getName();
    /**
     * Holds pixels once the constructor runs, despite the dp default of 4.
     */
    private float sRadius = 4.0f;

    public GlideRoundTransform(Context context) {
        this(context, 4.0f);
    }

    public GlideRoundTransform(Context context, float radius) {
        // Uses the system display density rather than the context's. For example, 4 dp at density
        // 3.0 gives 12 px.
        sRadius = radius * Resources.getSystem().getDisplayMetrics().density;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return roundCrop(pool, toTransform);
    }

    /**
     * The output keeps the source's size. Rounded corners cover the whole source rectangle. A
     * Throwable returns the unrounded source.
     */
    private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        if (source == null) {
            return null;
        }
        Bitmap result = null;
        try {
            // The pool bitmap must match the source size exactly; when none is available, a new
            // one is allocated.
            result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            // Source pixels are mapped one-to-one onto the canvas with no scaling, because the
            // rectangle below has the source's own size.
            paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
            // The same radius on both axes gives circular arcs at the four corners.
            canvas.drawRoundRect(rectF, sRadius, sRadius, paint);
        } catch (Throwable throwable) {
            if (result != null) {
                pool.put(result);
            }
            return source;
        }
        return result;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key is the class name plus the pixel radius as a float string, such as the class
        // name followed by "12.0".
        messageDigest.update((TAG + sRadius).getBytes(CHARSET));
    }
}
