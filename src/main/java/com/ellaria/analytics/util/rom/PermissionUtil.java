/*
 * Returns a new CommonRomChecker for the given context on every call.
 */
package com.ellaria.analytics.util.rom;

import android.content.Context;

public class PermissionUtil {

    public static RomPermissionChecker getPermissionChecker(Context context) {
        return new CommonRomChecker(context);
    }
}
