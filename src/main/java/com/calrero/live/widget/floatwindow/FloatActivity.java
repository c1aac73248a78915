package com.calrero.live.widget.floatwindow;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

/**
 * Invisible step that opens the system "draw over other apps" setting for this app, then reports
 * whether the permission is now granted for the request's identity.
 */
public class FloatActivity extends Activity {

    private static final int REQUEST_OVERLAY = 1;

    private String identity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        identity = getIntent().getStringExtra("identity");
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
        try {
            startActivityForResult(intent, REQUEST_OVERLAY);
        } catch (Exception e) {
            // No settings screen to open: report what the permission is now.
            report();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_OVERLAY) {
            report();
        }
    }

    private void report() {
        FloatPermissionManager manager = FloatPermissionManager.getInstance();
        manager.notifyPermissionChanged(manager.hasPermission(), identity);
        finish();
    }
}
