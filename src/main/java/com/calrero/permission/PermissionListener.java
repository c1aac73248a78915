package com.calrero.permission;

import java.util.List;

/**
 * Public result callback. requestCode is the value held by the request object.
 */
public interface PermissionListener {

    /**
     * Authorization successful, the successful granting of permissions recorded in grantPermissions
     */
    void onSucceed(int requestCode, List<String> grantPermissions);

    /**
     * Authorization failed, the permissions have been denied in deniedPermissions
     */
    void onFailed(int requestCode, List<String> deniedPermissions, boolean alwaysDenied);
}
