/*
 * Converts a dimension resource id into its size in whole pixels for the given context.
 */
package com.ellaria.uicomponent.utils;

import android.content.Context;

public class FontUtil {

    public static int getSize(Context context, int id) {
        return context.getResources().getDimensionPixelSize(id);
    }
}
