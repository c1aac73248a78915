/*
 * Callback interface with one method for success and one for failure.
 */
package com.calrero.base.widget.floatwindow;

public interface PermissionListener {
    void onSuccess();

    void onFail();
}
