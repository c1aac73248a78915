/*
 * Callback run by switchToMainThread once the posted task reaches the main thread.
 */
package com.calrero.td.base.interfaces;

public interface OnSwitchToMainThreadListener {

    void onSwitchToMainThread();

}
