/*
 * Single-method callback that receives the request code and the Rationale for that request.
 */
package com.calrero.permission;

/**
 * 需要向用户解释权限用途时回调，解释后通过Rationale继续请求
 */
public interface RationaleListener {

    void showRequestPermissionRationale(int requestCode, Rationale rationale);
}
