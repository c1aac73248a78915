/*
 * Builds a top-to-bottom GradientDrawable with rounded corners and a stroke from a Shape
 * description, and sets it as a view's background; the corner radius is converted from dp first.
 */
package com.calrero.recruit.util;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.calrero.commtool.SizeUtils;

/**
 * 设置样式的工具类
 */
public class ShapeUtils {
    /**
     * 设置背景 可渐变,带圆角
     */
    public static void gradientBackground(Shape shape, View v) {
        int cornerRadius = SizeUtils.dp2px((float) shape.cornerRadius);
        int colors[] = {shape.startColor, shape.endColor};// 分别为开始颜色、结束颜色
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        // Equal start and end colors mean no gradient, and setColor() replaces the gradient with
        // solidColor.
        if (shape.startColor == shape.endColor) {
            gradientDrawable.setColor(shape.solidColor);
        }
        gradientDrawable.setCornerRadius(cornerRadius);
        // strokeWidth is passed in pixels as given, unlike cornerRadius, which is converted from
        // dp.
        gradientDrawable.setStroke(shape.strokeWidth, shape.strokeColor);
        v.setBackground(gradientDrawable);
    }
}
