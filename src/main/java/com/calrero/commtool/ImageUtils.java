/*
 * Static wrappers that load a drawable by resource id through ContextCompat, which handles
 * API-level differences, and set a view's background.
 */
package com.calrero.commtool;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;

/**
 * 图片资源相关工具类
 */
public class ImageUtils {

    public static Drawable getDrawable(Context context, int resId) {
        return ContextCompat.getDrawable(context, resId);
    }

    public static void setBackground(View view, Drawable drawable) {
        view.setBackground(drawable);
    }
}
