package com.bradazo;

/** Asked before the camera opens; answers through the OnPermissionUpdate it gets. */
public interface OnTakeCameraClickListener {

    void onTakeCameraClick(OnPermissionUpdate onPermissionUpdate);
}
