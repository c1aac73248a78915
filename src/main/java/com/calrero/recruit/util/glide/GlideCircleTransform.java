/*
 * Glide transformation that crops a bitmap to a centred circle, with an optional stroked border.
 * It ignores the requested output size and works from the source's shorter side. The output bitmap
 * is taken from Glide's pool when one is available. Border colour and width are part of the disk
 * cache key, so variants with different borders are cached separately.
 */
package com.calrero.recruit.util.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.calrero.recruit.util.Utils;

import java.security.MessageDigest;

public class GlideCircleTransform extends BitmapTransformation {
    /**
     * Fully qualified class name, used as the prefix of the cache key.
     */
    private static final String TAG = GlideCircleTransform.class.getName();
    //外边框颜色，默认灰色
    private int mBorderColor = Color.parseColor("#e8e8e8");
    //外边框宽度，默认0dp
    private int mBorderWidth = 0;

    /**
     * The context is not used. The result is a plain circle with the default grey colour and a
     * border width of 0.
     */
    public GlideCircleTransform(Context context) {
    }

    /**
     * 带外边框的圆形图片
     *
     * @param context
     * @param borderColor 边框颜色 ，形如：Color.parseColor("#e8e8e8")
     * @param borderWidth 边框宽度 dp
     */
    public GlideCircleTransform(Context context, int borderColor, float borderWidth) {
        mBorderColor = borderColor;
        // The width is stored in pixels after dp conversion, so the cache key reflects the actual
        // pixel width.
        mBorderWidth = Utils.dip2px(context, borderWidth);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return circleCrop(pool, toTransform);
    }


    private Bitmap circleCrop(BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        // Centre square: a 300x200 source gives size 200, x 50 and y 0, trimming 50 px from each
        // side.
        int size = Math.min(source.getWidth(), source.getHeight());
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;

        Bitmap result = null;
        try {
            Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);
            // The pool may supply a reused bitmap of the exact size, or null, in which case a new
            // ARGB_8888 bitmap is allocated.
            result = pool.get(size, size, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            }

            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            // The radius is half the square. For size 200, the circle is centred at (100, 100)
            // with radius 100 and touches all four edges.
            float r = size / 2f;
            canvas.drawCircle(r, r, r, paint);

            //画边框
            if (mBorderWidth > 0) {
                Paint borderPaint = new Paint();
                borderPaint.setStyle(Paint.Style.STROKE);
                borderPaint.setAntiAlias(true);
                borderPaint.setColor(mBorderColor);
                borderPaint.setStrokeWidth(mBorderWidth);
                // The stroke is centred on the circle's edge, so half of it falls outside the
                // bitmap and is clipped: a 4 px width shows about 2 px.
                canvas.drawCircle(r, r, r, borderPaint);
            }
        } catch (Throwable throwable) {
            // On an error the partial result goes back to the pool and the source is returned.
            if (result != null) {
                pool.put(result);
            }
            // The source is returned unmodified, not cropped, so callers get the original shape on
            // failure.
            return source;
        }
        return result;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The key concatenates the class name, the colour int and the pixel width, encoded with
        // Glide's CHARSET.
        messageDigest.update((TAG + mBorderColor + mBorderWidth).getBytes(CHARSET));
    }
}
