/*
 * Converts dp to whole pixels using the display density.
 */
package com.calrero.widget.verticalpicker;

import android.content.Context;

public class DensityUtil {

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the cast rounds positive values: 10 dp at density 2.625 gives 26.25 +
        // 0.5, cast to 26.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
