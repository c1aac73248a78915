/*
 * Checks the overlay grant again on every call, and builds an intent that opens the platform's
 * overlay settings page for this app's own package.
 */
package com.ellaria.analytics.util.rom;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * The platform's overlay permission (API 23+); older systems grant it at install.
 */
public class CommonRomChecker implements RomPermissionChecker {

    private final Context context;

    public CommonRomChecker(Context context) {
        this.context = context;
    }

    @Override
    public boolean check() {
        // The short-circuit means Settings.canDrawOverlays, added in API 23, is never called on
        // older systems.
        return Build.VERSION.SDK_INT < 23 || Settings.canDrawOverlays(context);
    }

    @Override
    public Intent getApplyPermissionIntent() {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + context.getPackageName()));
        // NEW_TASK allows the intent to be started from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
