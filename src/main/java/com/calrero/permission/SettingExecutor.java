/*
 * Opens this app's system details settings page through the given Target, passing the request code
 * so an Activity target can receive a result.
 */
package com.calrero.permission;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.calrero.permission.target.Target;

/**
 * 打开本应用的系统设置页，让用户手动授权
 */
class SettingExecutor implements SettingService {

    private Target target;
    private int mRequestCode;

    SettingExecutor(Target target, int requestCode) {
        this.target = target;
        this.mRequestCode = requestCode;
    }

    @Override
    public void execute() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The Uri has the form package:<this app's package name>, taken from the target's context.
        intent.setData(Uri.fromParts("package", target.getContext().getPackageName(), null));
        // With a ContextTarget over a non-Activity context, no result comes back.
        target.startActivityForResult(intent, mRequestCode);
    }
}
