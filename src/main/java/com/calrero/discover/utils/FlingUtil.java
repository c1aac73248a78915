/*
 * getDistanceByVelocity returns friction·coeff·exp(r/(r−1)·ln(0.35·|v|/(friction·coeff))), where r
 * is DECELERATION_RATE. getVelocityByDistance solves that for |v|, so the two invert each other,
 * except that the velocity is truncated to an int.
 */
package com.calrero.discover.utils;

import android.content.Context;
import android.view.ViewConfiguration;

/**
 * Converts between a fling's start velocity and the distance it travels, by the same spline the
 * framework's OverScroller decelerates with.
 */
public class FlingUtil {

    private static final float INFLEXION = 0.35f;
    private static final float DECELERATION_RATE = (float) (Math.log(0.78) / Math.log(0.9));

    private static double getPhysicalCoeff(Context context) {
        // Pixels per inch from the density, since density 1.0 is 160 dpi; density 3 gives 480.
        float ppi = context.getResources().getDisplayMetrics().density * 160.0f;
        return 9.80665f * 39.37f * ppi * 0.84f;
    }

    private static double getSplineDeceleration(Context context, int velocity) {
        // Math.abs makes the velocity's sign irrelevant; a velocity of 0 gives log 0, which is
        // negative infinity, and so a distance of 0.
        return Math.log(INFLEXION * Math.abs(velocity) / (ViewConfiguration.getScrollFriction() * getPhysicalCoeff(context)));
    }

    /**
     * 根据速度计算滑动距离
     */
    public static double getDistanceByVelocity(Context context, int velocity) {
        double l = getSplineDeceleration(context, velocity);
        double decelMinusOne = DECELERATION_RATE - 1.0;
        return ViewConfiguration.getScrollFriction() * getPhysicalCoeff(context) * Math.exp(DECELERATION_RATE / decelMinusOne * l);
    }

    /**
     * 根据滑动距离计算速度
     */
    public static int getVelocityByDistance(Context context, double distance) {
        double decelMinusOne = DECELERATION_RATE - 1.0;
        double coeff = ViewConfiguration.getScrollFriction() * getPhysicalCoeff(context);
        double l = Math.log(distance / coeff) * decelMinusOne / DECELERATION_RATE;
        // The result is never negative; a distance of 0 gives a log of negative infinity, exp of
        // that is 0, and so the velocity is 0.
        return Math.abs((int) (Math.exp(l) * coeff / INFLEXION));
    }
}
