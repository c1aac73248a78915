/*
 * Crops a bitmap around its centre to match a target aspect ratio, without scaling.
 */
package com.calrero.base.utils;

import android.graphics.Bitmap;

public class BitmapUtils {

    /**
     * 居中裁剪图片
     * @param source 源图片
     * @param targetWidth 需要裁剪的宽度
     * @param targetHeight 需要裁剪的高度
     * @return 居中裁剪后的图片
     */
    public static Bitmap centerCrop(Bitmap source, int targetWidth, int targetHeight) {
        int sourceWith = source.getWidth();
        int sourceHeight = source.getHeight();
        // The ratios are compared as floats; on exact equality the source itself is returned, not
        // a copy.
        float widthRatio = (float) sourceWith / sourceHeight;
        float targetRatio = (float) targetWidth / targetHeight;
        if (widthRatio == targetRatio) {
            //宽高比一样的话，直接返回
            return source;
        }
        int x = 0;
        int y = 0;
        int width = sourceWith;
        int height = sourceHeight;
        // Example: a 400x200 source with a 100x100 target has ratios 2.0 and 1.0. So width becomes
        // 200 and x becomes 100, keeping the middle 200x200.
        if (widthRatio > targetRatio) {
            //裁剪掉左右宽带
            width = (int) (sourceHeight * targetRatio);
            x = (sourceWith - width) / 2;
        } else {
            //裁剪掉上下高带
            height = (int) (sourceWith / targetRatio);
            y = (sourceHeight - height) / 2;
        }
        // The result keeps the source resolution; only its aspect ratio matches the target.
        return Bitmap.createBitmap(source, x, y, width, height);
    }
}
