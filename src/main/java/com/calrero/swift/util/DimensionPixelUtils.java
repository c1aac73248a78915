/*
 * Converts a px, dp or sp value to whole pixels using the context's display metrics, rounding to
 * the nearest int. Any other unit gives -1.
 */
package com.calrero.swift.util;

import android.content.Context;
import android.util.TypedValue;

public class DimensionPixelUtils {

    public static int toNormal(Context context, int unit, int value) {
        int ret;
        // For example, 10 dp at density 2.0 becomes 20, while a px value passes through unchanged.
        switch (unit) {
            case TypedValue.COMPLEX_UNIT_PX:
                ret = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, value, context.getResources()
                        .getDisplayMetrics()));
                break;
            case TypedValue.COMPLEX_UNIT_DIP:
                ret = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources()
                        .getDisplayMetrics()));
                break;
            case TypedValue.COMPLEX_UNIT_SP:
                ret = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, context.getResources()
                        .getDisplayMetrics()));
                break;
            default:
                ret = -1;
                break;
        }
        return ret;
    }
}
