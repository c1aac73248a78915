/*
 * Answers a camera click by asking for camera permission on the top activity and passing the grant
 * or refusal to the given OnPermissionUpdate.
 */
package com.calrero.base.interfaces;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.calrero.base.manager.PermissionManager;
import com.calrero.base.utils.BaseUtils;
import com.calrero.permission.Permission;
import com.bradazo.OnPermissionUpdate;
import com.bradazo.OnTakeCameraClickListener;

public class TakeCameraClickListenerAdapter implements OnTakeCameraClickListener {

    @Override
    public void onTakeCameraClick(final OnPermissionUpdate onPermissionUpdate) {
        Activity activity = BaseUtils.getTopActivity();
        // The request is made only when the top activity is a FragmentActivity that BaseUtils
        // reports as usable; otherwise nothing happens and onPermissionUpdate is never called.
        if (activity instanceof FragmentActivity) {
            if (BaseUtils.isActivitySafe(activity)) {
                PermissionManager.requestPermission((FragmentActivity) activity, "相机", new OnRequestListenerAdapter<String[]>() {
                    @Override
                    public void onSuccess(String[] result) {
                        // The updater may be null, so both outcomes check it before reporting true
                        // or false.
                        if (onPermissionUpdate != null) {
                            onPermissionUpdate.update(true);
                        }
                    }

                    @Override
                    public void onFail(String info) {
                        super.onFail(info);
                        if (onPermissionUpdate != null) {
                            onPermissionUpdate.update(false);
                        }
                    }
                }, Permission.CAMERA);
            }
        }
    }

}
