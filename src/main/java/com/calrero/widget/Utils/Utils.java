/*
 * Helpers for the widget module: parseToString turns an option object into display text,
 * view2Bitmap snapshots a laid-out view, and blur smooths a bitmap by running boxPass twice, once
 * along rows and once along columns.
 */
package com.calrero.widget.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;

public class Utils {

    /**
     * The text of an option: a String as is, else the value of the item's field marked with the
     * given annotation, else toString().
     */
    public static <T> String parseToString(T item, Class<? extends Annotation> annotation) {
        if (item == null)
            return "";
        if (item instanceof CharSequence)
            return item.toString();
        // Walks from the item's own class up through its superclasses, so an annotated field in a
        // subclass wins over one in a parent; within one class the first annotated field that
        // getDeclaredFields yields is used.
        Class<?> c = item.getClass();
        while (c != null && c != Object.class) {
            for (Field f : c.getDeclaredFields()) {
                if (f.isAnnotationPresent(annotation)) {
                    try {
                        // Needed because the annotated field may be private; a null field value
                        // gives an empty string rather than "null".
                        f.setAccessible(true);
                        Object v = f.get(item);
                        return v == null ? "" : v.toString();
                    } catch (IllegalAccessException e) {
                        return "";
                    }
                }
            }
            c = c.getSuperclass();
        }
        return item.toString();
    }

    /** Draws the view into a new bitmap of its size; null when it has no size yet. */
    public static Bitmap view2Bitmap(View view) {
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0)
            return null;
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** A box blur of the given radius (a fast stack of horizontal and vertical passes). */
    public static Bitmap blur(Context context, Bitmap source, int radius) {
        if (source == null || radius < 1)
            return source;
        int w = source.getWidth();
        int h = source.getHeight();
        int[] px = new int[w * h];
        source.getPixels(px, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        // The horizontal pass writes into tmp and the vertical pass writes back into px, so px
        // ends with the result and the source bitmap is left unchanged.
        boxPass(px, tmp, w, h, radius, true);
        boxPass(tmp, px, w, h, radius, false);
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(px, 0, w, 0, 0, w, h);
        return out;
    }

    private static void boxPass(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < len; i++) {
                int a = 0, red = 0, g = 0, b = 0, n = 0;
                // The window is clipped to the line and n counts only the pixels summed, so edge
                // pixels average fewer samples: with r = 2, i = 0 covers k = 0..2 and n = 3.
                for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++) {
                    int p = horizontal ? in[line * w + k] : in[k * w + line];
                    // The unsigned shift keeps alpha in 0..255; a signed shift would turn an
                    // opaque 0xFF alpha negative.
                    a += p >>> 24;
                    red += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    n++;
                }
                int idx = horizontal ? line * w + i : i * w + line;
                out[idx] = ((a / n) << 24) | ((red / n) << 16) | ((g / n) << 8) | (b / n);
            }
        }
    }
}
