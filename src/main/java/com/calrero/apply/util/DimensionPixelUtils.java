/*
 * Converts a px, dp or sp size to whole pixels using the current display metrics.
 */
package com.calrero.apply.util;

import android.content.Context;
import android.util.TypedValue;

public class DimensionPixelUtils {
    /**
     * 把px,dp,sp单位转换为像素单位，可以解决不同分辨率手机单位不一致问题
     *
     * @param fType  0 px转像素，1 dp转像素，2 sp转像素，其他返回-1
     * @param layout 需要转换的数字
     *
     * @return int 像素
     */
    public static int toNormal(Context context, int fType, int layout) {
        // Example at density 2.0: fType 1 with layout 10 gives 20. fType 0 returns layout
        // unchanged, and sp also scales with the user's font size setting.
        switch (fType) {
            case 0:
                return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, layout, context
                        .getResources().getDisplayMetrics()));
            case 1:
                return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, layout, context
                        .getResources().getDisplayMetrics()));
            case 2:
                return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, layout, context
                        .getResources().getDisplayMetrics()));
        }
        // Any fType other than 0, 1 or 2 ends here, so callers must check for -1 before using the
        // result as a size.
        return -1;
    }

}
