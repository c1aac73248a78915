/*
 * Runs one runtime permission request through PermissionActivity. start finds the permissions not
 * yet granted and, if there are any, launches the activity in rationale mode. onRationaleResult
 * then either shows a rationale or calls resume, which relaunches the activity in request mode.
 * The result comes back through onRequestPermissionsResult or onSuccess and is reported once to
 * the PermissionListener. The activity reaches this object through its static listener fields, so
 * only one request can be in flight at a time.
 */
package com.calrero.permission;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.calrero.permission.target.Target;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

class DefaultRequest implements PermissionActivity.PermissionListener, PermissionActivity.RationaleListener, Rationale,
        Request {

    private RationaleListener mRationaleListener;
    private PermissionListener mCallback;
    private Target target;
    private String[] mPermissions;
    private String[] mDeniedPermissions;
    private int mRequestCode;

    /**
     * Rejects a null target at once, because every later step needs its context to check
     * permissions or launch the activity.
     */
    DefaultRequest(Target target) {
        if (target == null) throw new IllegalArgumentException("The target can not be null.");
        this.target = target;
    }

    @Override
    public Request permission(String... permissions) {
        mPermissions = permissions;
        return this;
    }

    /**
     * Flattens the groups in order. For example, {A, B} and {C} give [A, B, C], and duplicates are
     * kept.
     */
    @Override
    public Request permission(String[]... permissions) {
        List<String> list = new ArrayList<>();
        for (String[] group : permissions) {
            Collections.addAll(list, group);
        }
        mPermissions = list.toArray(new String[list.size()]);
        return this;
    }

    @Override
    public Request callback(PermissionListener callback) {
        this.mCallback = callback;
        return this;
    }

    /**
     * permission must be called before start, because getDeniedPermissions iterates over
     * mPermissions.
     */
    @Override
    public void start() {
        if (Build.VERSION.SDK_INT < 23) {
            // Less than API 23, directly return the execution success.
            callbackSucceed();
        } else if ((mDeniedPermissions = getDeniedPermissions(target.getContext(), mPermissions)).length > 0) {
            // The denied subset is kept in mDeniedPermissions so that resume can launch the real
            // request with the same list.
            PermissionActivity.setRationaleListener(this);
            Intent intent = new Intent(target.getContext(), PermissionActivity.class);
            intent.putExtra(PermissionActivity.KEY_INPUT_PERMISSIONS, mDeniedPermissions);
            // NEW_TASK lets the launch succeed when the target's context is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            target.startActivity(intent);
        } else {
            callbackSucceed();
        }
    }

    private static String[] getDeniedPermissions(Context context, String... permissions) {
        List<String> deniedPermissionList = new ArrayList<>(1);
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                deniedPermissionList.add(permission);
            }
        }

        String[] deniedPermissionArray = new String[deniedPermissionList.size()];
        return deniedPermissionList.toArray(deniedPermissionArray);
    }

    @Override
    public void onRationaleResult(boolean grant) {
        // grant is true when the system says at least one permission needs a rationale. Only then,
        // and only with a rationale listener, is the request paused for the user, who continues it
        // through resume.
        if (grant && mRationaleListener != null) {
            mRationaleListener.showRequestPermissionRationale(mRequestCode, this);
        } else {
            resume();
        }
    }

    public void resume() {
        // The activity clears its rationale listener after onRationaleResult returns. So this
        // relaunch, with only the permission listener set, takes the request path instead of
        // probing for a rationale again.
        PermissionActivity.setPermissionListener(this);
        Intent intent = new Intent(target.getContext(), PermissionActivity.class);
        intent.putExtra(PermissionActivity.KEY_INPUT_PERMISSIONS, mDeniedPermissions);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        target.startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(String[] permissions, int[] grantResults) {
        List<String> deniedList = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                deniedList.add(permissions[i]);
            }
        }
        // Success is decided by rechecking every requested permission with
        // LPPermission.hasPermission, which also checks app ops, not by grantResults alone. So an
        // empty denied list can still fail, with neverAskAgain false.
        if (deniedList.isEmpty()) {
            if (LPPermission.hasPermission(target.getContext(), mPermissions)) {
                callbackSucceed();
            } else {
                callbackFailed(deniedList, false);
            }
        } else {
            if (LPPermission.hasPermission(target.getContext(), mPermissions)) {
                callbackSucceed();
            } else if (LPPermission.hasAlwaysDeniedPermission(target.getContext(), deniedList)) {
                callbackFailed(deniedList, true);
            } else {
                callbackFailed(deniedList, false);
            }
        }
    }

    /**
     * Reached from the install-packages path, which reports success without rechecking
     * permissions.
     */
    @Override
    public void onSuccess() {
        callbackSucceed();
    }

    /**
     * Reports every requested permission as granted, not just those that were denied.
     */
    private void callbackSucceed() {
        if (mCallback != null)
            mCallback.onSucceed(mRequestCode, Arrays.asList(mPermissions));
    }

    private void callbackFailed(List<String> deniedPermissions, boolean neverAskAgain) {
        if (mCallback != null)
            mCallback.onFailed(mRequestCode, deniedPermissions, neverAskAgain);
    }

}
