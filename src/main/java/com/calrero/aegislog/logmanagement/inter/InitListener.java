/*
 * One-method callback with no arguments and no return value.
 */
package com.calrero.aegislog.logmanagement.inter;

public interface InitListener {

    void initLogManager();
}
