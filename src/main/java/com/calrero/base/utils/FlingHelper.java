/*
 * Converts between a fling's starting velocity and the distance it travels, using the same spline
 * model as OverScroller. The constructor fixes a physical coefficient from screen density, and
 * both public methods scale by friction times that coefficient. getVelocityByDistance solves the
 * distance formula backwards, so a velocity should round-trip through the two methods up to int
 * truncation.
 */
package com.calrero.base.utils;

import android.content.Context;
import android.view.ViewConfiguration;

/**
 * 惯性滑动距离与初速度的换算，与 OverScroller 的样条曲线一致
 */
public class FlingHelper {

    /**
     * Exponent ratio shared by both directions: distance equals friction times coefficient times
     * (INFLEXION·|v| / (friction·coefficient)) raised to DECELERATION_RATE/(DECELERATION_RATE−1).
     */
    private static final float DECELERATION_RATE = (float) (Math.log(0.78) / Math.log(0.9));
    private static final float INFLEXION = 0.35f;

    private final float flingFriction = ViewConfiguration.getScrollFriction();
    private final float physicalCoeff;

    public FlingHelper(Context context) {
        // Converts density to pixels per inch, so the coefficient and every distance come out in
        // pixels.
        float ppi = context.getResources().getDisplayMetrics().density * 160.0f;
        // 重力加速度 (m/s^2) * 英寸/米 * 像素/英寸
        physicalCoeff = 9.80665f * 39.37f * ppi * 0.84f;
    }

    /**
     * Takes the absolute value of the velocity, so a negative fling gives the same distance as the
     * matching positive one.
     */
    private double getSplineDeceleration(int velocity) {
        return Math.log(INFLEXION * Math.abs(velocity) / (flingFriction * physicalCoeff));
    }

    /**
     * 以 velocity 开始惯性滑动能滑出的距离（像素）
     */
    public double getSplineFlingDistance(int velocity) {
        double l = getSplineDeceleration(velocity);
        double decelMinusOne = DECELERATION_RATE - 1.0;
        return flingFriction * physicalCoeff * Math.exp(DECELERATION_RATE / decelMinusOne * l);
    }

    /**
     * 滑出 distance 像素所需的初速度
     */
    public int getVelocityByDistance(double distance) {
        // Undoes the exponent from getSplineFlingDistance. The final abs means the result is never
        // negative, so the caller must apply the fling direction.
        double l = Math.log(distance / (flingFriction * physicalCoeff)) * (DECELERATION_RATE - 1.0) / DECELERATION_RATE;
        return Math.abs((int) (Math.exp(l) * flingFriction * physicalCoeff / INFLEXION));
    }
}
