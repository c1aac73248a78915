/*
 * Resizes a view's layout params to a width:height ratio; both methods return early on a zero
 * ratio part, a null view or missing layout params.
 */
package com.calrero.td.base.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class ImageUtils {
    public static void loadImageWithRatioByWidth(int ratioWidth, int ratioHeight, View view) {
        if (ratioWidth == 0 || ratioHeight ==0 || view == null){
            return;
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams == null){
            return;
        }
        int width = view.getWidth();
        // Keeps the laid-out width and derives the height: ratio 16:9 at width 1080 gives
        // round(9*1080/16) = 608. Before layout the width is 0, so the height becomes 0.
        int height = Math.round(ratioHeight * width * 1.0f / ratioWidth);
        layoutParams.width = width;
        layoutParams.height = height;
        view.setLayoutParams(layoutParams);
    }

    /**
     * Sizes the view to the largest ratioWidth:ratioHeight box that fits in its current size, so
     * the whole image shows without stretching. Call it after layout.
     */
    public static void loadImageWithRatio(int ratioWidth, int ratioHeight, ImageView view) {
        if (ratioWidth == 0 || ratioHeight == 0 || view == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams == null) {
            return;
        }
        // Takes the smaller per-axis scale; for example, a 1000x1000 view with ratio 4:3 gives
        // min(250, 333.3) = 250, so the view becomes 1000x750.
        float scale = Math.min(view.getWidth() * 1.0f / ratioWidth, view.getHeight() * 1.0f / ratioHeight);
        layoutParams.width = Math.round(ratioWidth * scale);
        layoutParams.height = Math.round(ratioHeight * scale);
        view.setLayoutParams(layoutParams);
    }
}
