package com.calrero.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.AppOpsManagerCompat;
import androidx.core.content.ContextCompat;

import com.calrero.permission.target.ContextTarget;

import java.util.Arrays;
import java.util.List;

public class LPPermission {

    public static boolean hasPermission(Context context, String... permissions) {
        return hasPermission(context, Arrays.asList(permissions));
    }

    /**
     * Have those permissions?
     */
    public static boolean hasPermission(Context context, List<String> permissions) {
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }

        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED) {
                return false;
            }
            // Also check the app op bound to the permission, if there is one.
            String op = AppOpsManagerCompat.permissionToOp(permission);
            // A granted runtime permission can still be blocked by its app op. A mode other than
            // MODE_ALLOWED counts as missing.
            if (!TextUtils.isEmpty(op) && AppOpsManagerCompat.noteProxyOp(context, op,
                    context.getPackageName()) != AppOpsManagerCompat.MODE_ALLOWED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Whether any of the denied permissions was denied with "Never ask again", so that the system
     * no longer shows its request dialog. In this case, you can consider guiding the user to the
     * application's permission settings.
     */
    public static boolean hasAlwaysDeniedPermission(Context context, List<String> deniedPermissions) {
        if (Build.VERSION.SDK_INT < 23) {
            return false;
        }

        if(deniedPermissions.size() == 0) {
            return false;
        }

        if (!(context instanceof Activity)) {
            return false;
        }

        for (String permission : deniedPermissions) {
            if (!((Activity)context).shouldShowRequestPermissionRationale(permission)) {
                return true;
            }
        }

        return false;
    }

    public static SettingService openDefineSetting(Context context) {
        // Opens settings through a ContextTarget with 10086 as the request code.
        return new SettingExecutor(new ContextTarget(context), 10086);
    }

    /**
     * The context may be a non-Activity. In that case hasAlwaysDeniedPermission never reports
     * never-ask-again for this request.
     */
    public static Request with(Context context) {
        return new DefaultRequest(new ContextTarget(context));
    }

}
