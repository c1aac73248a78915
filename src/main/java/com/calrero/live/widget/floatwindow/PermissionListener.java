/*
 * Callback pair reporting whether the permission request succeeded or failed.
 */
package com.calrero.live.widget.floatwindow;

public interface PermissionListener {
    /**
     * 权限注册成功
     */
   void onSuccess();

    /**
     * 权限注册失败
     */
  void onFail();
}
