/*
 * Computes, once and from the system display metrics, a factor that scales sizes by screen width
 * against a 360dp design. A lazily created singleton shares that factor.
 */
package com.calrero.swift.widget;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Scales text sizes by the screen's width against a 360dp wide design.
 */
public class ScaleCalculator {

    private static final float DESIGN_WIDTH_DP = 360f;

    private static ScaleCalculator sInstance;

    private final float mScale;

    private ScaleCalculator() {
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        // The shorter side is used so the factor is the same in portrait and landscape.
        int width = Math.min(dm.widthPixels, dm.heightPixels);
        // Example: 1080px at density 3 gives 1080/(360*3) = 1.0, and 1440px at density 3 gives
        // 1.33. Zero metrics fall back to 1.
        mScale = width > 0 && dm.density > 0 ? width / (DESIGN_WIDTH_DP * dm.density) : 1f;
    }

    public static synchronized ScaleCalculator getInstance() {
        if (sInstance == null) {
            sInstance = new ScaleCalculator();
        }
        return sInstance;
    }

    public float scaleTextSize(float size) {
        return size * mScale;
    }
}
