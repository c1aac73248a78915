/*
 * Draws a view into an ARGB_8888 bitmap and makes a smaller, blurred copy of it. blur draws the
 * view over white through getViewBitmap, shrinks the bitmap by scale, then runs boxBlur on the
 * pixel array twice, once along rows and once along columns. Together the two passes average a
 * square window of side 2r+1. The result keeps the reduced size and is not scaled back.
 */
package com.calrero.widget.popup.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

/**
 * 把 View 画成图片, 以及模糊这张图片(弹窗的毛玻璃背景)
 */
public class BlurHelper {

    /**
     * view 现在的样子; view 还没有大小时为 null. transparent 为 false 时先铺一层白底.
     */
    public static Bitmap getViewBitmap(View view, boolean transparent) {
        int width = view.getWidth();
        int height = view.getHeight();
        // A view that is not laid out yet has zero size, and createBitmap rejects a zero
        // dimension, so null is returned instead.
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Without the white base, transparent parts of the view would stay transparent in the
        // bitmap.
        if (!transparent) {
            canvas.drawColor(Color.WHITE);
        }
        view.draw(canvas);
        return bitmap;
    }

    /**
     * 把 view 缩小到 scale 倍后做半径为 radius 的模糊
     */
    public static Bitmap blur(Context context, View view, float scale, float radius) {
        Bitmap source = getViewBitmap(view, false);
        if (source == null) {
            return null;
        }
        // Math.max keeps each side at least one pixel; a 1080 x 400 view at scale 0.1 gives 108 x
        // 40.
        int width = Math.max(1, Math.round(source.getWidth() * scale));
        int height = Math.max(1, Math.round(source.getHeight() * scale));
        Bitmap scaled = Bitmap.createScaledBitmap(source, width, height, true);
        // The radius shrinks with the image so the blur covers the same share of the view: radius
        // 20 at scale 0.1 gives r = 2, a 5-pixel window, and any radius below 15 at that scale
        // gives r = 1.
        int r = Math.max(1, Math.round(radius * scale));
        int[] pixels = new int[width * height];
        scaled.getPixels(pixels, 0, width, 0, 0, width, height);
        // Each pass writes back into pixels, so the vertical pass reads columns that are already
        // blurred along the rows.
        boxBlur(pixels, width, height, r, true);
        boxBlur(pixels, width, height, r, false);
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    /**
     * 一个方向上的均值模糊
     */
    private static void boxBlur(int[] pixels, int width, int height, int r, boolean horizontal) {
        // Rows and columns are both handled as lines: horizontal walks height lines of width
        // pixels at l*width+i, and vertical walks width lines of height pixels at i*width+l.
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        int[] line = new int[length];
        for (int l = 0; l < lines; l++) {
            // The line is copied first because results go into pixels while later positions on the
            // same line still need the unblurred values.
            for (int i = 0; i < length; i++) {
                line[i] = pixels[horizontal ? l * width + i : i * width + l];
            }
            for (int i = 0; i < length; i++) {
                int a = 0, red = 0, green = 0, blue = 0, count = 0;
                // The window is clipped at the ends, so edge pixels average fewer samples: with r
                // = 2, position 0 averages indexes 0..2, a count of 3 instead of 5.
                for (int k = Math.max(0, i - r); k <= Math.min(length - 1, i + r); k++) {
                    int c = line[k];
                    a += Color.alpha(c);
                    red += Color.red(c);
                    green += Color.green(c);
                    blue += Color.blue(c);
                    count++;
                }
                // Integer division truncates each channel's average toward zero.
                pixels[horizontal ? l * width + i : i * width + l] = Color.argb(a / count, red / count, green / count, blue / count);
            }
        }
    }
}
