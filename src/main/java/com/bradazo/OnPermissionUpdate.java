package com.bradazo;

/** Told whether the permission asked for (e.g. the camera) was granted. */
public interface OnPermissionUpdate {

    void update(boolean granted);
}
