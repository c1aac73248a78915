/*
 * Plain holder of background drawing values; the Builder sets only corner radius and solid color,
 * leaving the other fields at 0.
 */
package com.calrero.recruit.util;

/**
 * 背景样式: 圆角(dp), 渐变的起止色, 填充色, 描边(px)和描边色. 用 Builder 创建, 交给 ShapeUtils 设置.
 */
public class Shape {
    public int cornerRadius;
    public int startColor;
    public int endColor;
    public int solidColor;
    public int strokeWidth;
    public int strokeColor;

    public static class Builder {
        private final Shape shape = new Shape();

        public Builder cornerRadius(int cornerRadius) {
            shape.cornerRadius = cornerRadius;
            return this;
        }

        public Builder solidColor(int solidColor) {
            shape.solidColor = solidColor;
            return this;
        }

        /**
         * Returns the same Shape each time, so later setter calls on this Builder change shapes
         * already handed out.
         */
        public Shape builder() {
            return shape;
        }
    }
}
