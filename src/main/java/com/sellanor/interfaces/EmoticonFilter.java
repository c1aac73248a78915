/*
 * Base for filters that are called with an EditText and a changed text range. It also holds static
 * helpers that load image files as sized drawables, cache them, and build regex matchers.
 */
package com.sellanor.interfaces;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.EditText;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class EmoticonFilter {
    /**
     * Keys are path + "_" + size, so one file cached at two sizes makes two entries. The soft
     * references let cached drawables be reclaimed under memory pressure.
     */
    private static HashMap<String, SoftReference<Drawable>> drawableCache;

    static {
        drawableCache = new HashMap<>();
    }

    public abstract void filter(EditText editText, CharSequence charSequence, int start, int lengthBefore, int lengthAfter);

    /**
     * Returns null for an empty path, a missing file or a failed decode. Example: "/a/b.png" at 48
     * looks up "/a/b.png_48"; an absent or cleared entry causes a fresh decode.
     */
    public static Drawable getDrawable(String url, int size) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        File file = new File(url);
        if (!file.exists()) {
            return null;
        }
        Drawable drawable = null;
        String k = url + "_" + size;
        SoftReference<Drawable> df = drawableCache.get(k);
        if (df != null) {
            drawable = df.get();
        }
        if (drawable == null) {
            try {
                drawable = new BitmapDrawable(null, url);
            } catch (Exception e) {
                return null;
            }
            // If sizing throws, the drawable is still returned but is not cached.
            try {
                setDrawableSize(drawable, size);
                drawableCache.put(k, new SoftReference<>(drawable));
            } catch (Exception e) {
            }
        }
        return drawable;
    }


    /**
     * A null pattern gives null instead of a matcher.
     */
    public static Matcher getMatcher(CharSequence text, Pattern mPattern) {
        if (mPattern == null) {
            return null;
        }
        return mPattern.matcher(text);
    }

    public static void setDrawableSize(Drawable drawable, int size) {
        int w;
        int h;
        // -1 keeps the image's intrinsic size; any other value sets a square of size by size.
        if (size != -1) {
            w = size;
            h = size;
        } else {
            w = drawable.getIntrinsicWidth();
            h = drawable.getIntrinsicHeight();
        }
        drawable.setBounds(0, 0, w, h);
    }
}
