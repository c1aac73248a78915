/*
 * Glide bitmap transformation that crops an image into a circle framed by up to two gradient
 * rings. transform makes a square bitmap whose side is the smaller output side. draw then paints
 * the outer ring as a full disc and the inner ring as a smaller disc on top of it. Last it paints
 * the image, clipped to a circle inside both, so each ring shows only as the band the next layer
 * leaves uncovered. The widths and color arrays from the constructor feed both the drawing and the
 * cache key, hashCode and equals, which Glide uses to tell transformations apart when caching.
 */
package com.calrero.im.utils.glide;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;
import androidx.annotation.Size;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.Arrays;

/**
 * 圆环图形
 */
public class BorderCircleTransformation extends BitmapTransformation {
    /**
     * The class name is the fixed prefix of the disk cache key; CHARSET is inherited from Glide's
     * Key interface.
     */
    private static final String ID = BorderCircleTransformation.class.getName();
    private static final byte[] ID_BYTES = ID.getBytes(CHARSET);

    /**
     * 外环宽度
     */
    private int mOuterBorderWidth;
    /**
     * 外环颜色，颜色渐变
     */
    private int[] mOuterBorderColors;
    /**
     * 内环宽度，可设为0
     */
    private int mInnerBorderWidth;
    /**
     * 内环颜色，当宽度为0不绘制，颜色渐变
     */
    private int[] mInnerBorderColors;

    public BorderCircleTransformation(int outerBorderWidth, int[] outerBorderColors, int innerBorderWidth, int[] innerBorderColors) {
        mOuterBorderWidth = outerBorderWidth;
        mOuterBorderColors = outerBorderColors;
        mInnerBorderWidth = innerBorderWidth;
        mInnerBorderColors = innerBorderColors;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The output is always square, using the smaller side: outWidth 120 and outHeight 100 give
        // a 100 by 100 bitmap. The pool is not used, so a new bitmap is allocated each time.
        int size = Math.min(outWidth, outHeight);
        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        draw(canvas, toTransform, size);
        return result;
    }

    private void draw(@NonNull Canvas canvas, @NonNull Bitmap bitmap, int size) {
        // s sums the widths of the rings actually drawn and becomes the inset of the image circle.
        // Example: size 100, outer width 4, inner width 2 gives an outer disc of radius 50, an
        // inner disc of radius 46 and an image circle of radius 44.
        int s = 0;
        if (mOuterBorderWidth > 0 && mOuterBorderColors != null && mOuterBorderColors.length > 0) {
            // 绘制外环
            drawRing(canvas, size / 2, mOuterBorderColors);
            s += mOuterBorderWidth;
        }
        if (mInnerBorderWidth > 0 && mInnerBorderColors != null && mInnerBorderColors.length > 0) {
            // 绘制内环
            drawRing(canvas, (size / 2 - mOuterBorderWidth), mInnerBorderColors);
            s += mInnerBorderWidth;
        }
        // 绘制图片
        drawBitmap(canvas, size / 2, s, bitmap);
    }

    /**
     * 绘制环
     */
    private void drawRing(@NonNull Canvas canvas, int radius, @Size(min = 1) int[] borderColors) {
        // The radius is size / 2 in integer division, so a canvas under 2 pixels wide gives 0 and
        // nothing is drawn.
        if (radius == 0 || borderColors == null || borderColors.length == 0) {
            return;
        }
        // Centers the ring's square bounds on the canvas; a 100 canvas with radius 46 gives sx and
        // sy of 4.
        int sx = (canvas.getWidth() - radius * 2) / 2;
        int sy = (canvas.getHeight() - radius * 2) / 2;
        RectF rectf = new RectF();
        rectf.set(sx, sy, sx + radius * 2, sy + radius * 2);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        if (borderColors.length == 1) {
            paint.setColor(borderColors[0]);
        } else {
            int len = borderColors.length;
            // Spreads the color stops evenly from 0. Three colors get stops 0, 0.333 and 0.667,
            // and CLAMP holds the last color from its stop to the far corner.
            float perLength = 1f / len;
            float[] positions = new float[len];
            float position = 0f;
            for (int i = 0; i < len; i++) {
                positions[i] = position;
                position += perLength;
            }
            // The gradient runs diagonally from the top-left to the bottom-right corner of the
            // ring's bounds.
            paint.setShader(new LinearGradient(rectf.left, rectf.top, rectf.right, rectf.bottom, borderColors, positions, Shader.TileMode.CLAMP));
        }
        // A rounded rectangle whose corner radius is half its side is a filled circle; it only
        // looks like a ring because later layers cover its middle.
        canvas.drawRoundRect(rectf, radius, radius, paint);
    }

    /**
     * 绘制图片
     */
    private void drawBitmap(@NonNull Canvas canvas, float radius, float borderWidth, @NonNull Bitmap bitmap) {
        if (radius == 0 || bitmap == null) {
            return;
        }
        // 圆形图片比例可以是变化的
        radius = radius - borderWidth;
        // 保存当前画布
        canvas.save();
        // The clip circle is centered on the canvas with the radius already reduced by the border
        // width, so the image cannot paint over the rings.
        Path path = new Path();
        //这句话的意思是：在画布上绘制一个圆,后面你绘制的东西如果超出了这个圆将不会显示。
        path.addCircle(canvas.getWidth() / 2, canvas.getHeight() / 2, radius, Path.Direction.CCW);
        canvas.clipPath(path);
        float a2 = radius * 2;
        // b is the source's shorter side: the height for landscape images, the width otherwise.
        // Scaling that side to the diameter lets the image cover the circle, while the long side
        // overflows and is clipped.
        float b = (float) bitmap.getWidth() / bitmap.getHeight() > 1 ? bitmap.getHeight() : bitmap.getWidth();
        // Example with size 100 and borders totalling 6: radius 44, a2 88. A 200 by 100 source
        // gives b 100 and ratio 0.88, so it is scaled to 176 by 88. It is drawn at x (88 - 176) /
        // 2 + 6 = -38 and y 6, which centers it at 50.
        float ratio = a2 / b;
        //  创建矩阵变换
        Matrix matrix = new Matrix();
        //缩放宽高
        matrix.setScale(ratio, ratio);
        // 创建转换后的图片
        Bitmap reBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // 绘制图片
        canvas.drawBitmap(reBitmap, (a2 - reBitmap.getWidth()) / 2 + borderWidth, (a2 - reBitmap.getHeight()) / 2 + borderWidth, new Paint());
        // 回收
        if (bitmap != reBitmap) {
            // The scaled copy is only a temporary source. It is recycled only when it differs from
            // the input, because createBitmap can return the input itself, and the input belongs
            // to the caller.
            reBitmap.recycle();
        }
        // 恢复画布
        canvas.restore();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // After the ID, each int is written as four bytes, so changing any width or color changes
        // the disk cache key.
        messageDigest.update(ID_BYTES);
        messageDigest.update(ByteBuffer.allocate(Integer.BYTES).putInt(mOuterBorderWidth).array());
        if (mOuterBorderColors != null) {
            for (int mOuterBorderColor : mOuterBorderColors) {
                messageDigest.update(ByteBuffer.allocate(Integer.BYTES).putInt(mOuterBorderColor).array());
            }
        }
        messageDigest.update(ByteBuffer.allocate(Integer.BYTES).putInt(mInnerBorderWidth).array());
        if (mInnerBorderColors != null) {
            for (int mInnerBorderColor : mInnerBorderColors) {
                messageDigest.update(ByteBuffer.allocate(Integer.BYTES).putInt(mInnerBorderColor).array());
            }
        }
    }

    @Override
    public int hashCode() {
        // Hashes one string that joins the ID, widths and colors with a separator. It covers the
        // same fields as equals, so equal instances hash alike.
        final String separator = "separator";
        StringBuffer builder = new StringBuffer();
        builder.append(ID);
        builder.append(separator);
        builder.append(mOuterBorderWidth);
        builder.append(separator);
        if (mOuterBorderColors != null) {
            for (int mOuterBorderColor : mOuterBorderColors) {
                builder.append(mOuterBorderColor);
                builder.append(separator);
            }
        }
        builder.append(mInnerBorderWidth);
        builder.append(separator);
        if (mInnerBorderColors != null) {
            for (int mInnerBorderColor : mInnerBorderColors) {
                builder.append(mInnerBorderColor);
                builder.append(separator);
            }
        }
        return builder.toString().hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        final BorderCircleTransformation that = (BorderCircleTransformation) obj;
        // The color arrays are compared by content, so two instances built from separate but
        // identical arrays count as equal and can share cached results.
        return mOuterBorderWidth == that.mOuterBorderWidth
                && mInnerBorderWidth == that.mInnerBorderWidth
                && Arrays.equals(mOuterBorderColors, that.mOuterBorderColors)
                && Arrays.equals(mInnerBorderColors, that.mInnerBorderColors);

    }
}
