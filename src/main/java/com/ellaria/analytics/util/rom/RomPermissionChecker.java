package com.ellaria.analytics.util.rom;

import android.content.Intent;

/**
 * Checks the floating-window (overlay) permission.
 */
public interface RomPermissionChecker {

    boolean check();

    /**
     * The settings screen where the user can grant the permission.
     */
    Intent getApplyPermissionIntent();
}
