/*
 * Callback that receives true when a debugging condition was found, false otherwise.
 */
package com.calrero.protect.debugdetect;

/**
 *  安全检查，可调试检测监听.
 */
public interface DebugListener {

    void isDebugging(boolean isDebugging);
}
