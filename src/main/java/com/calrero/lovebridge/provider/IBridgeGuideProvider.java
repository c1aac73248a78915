/*
 * Guide module contract that reports whether the permission guide was shown and starts it.
 */
package com.calrero.lovebridge.provider;

public interface IBridgeGuideProvider extends IModuleBaseProvider {
    boolean isPermissionGuideShown();

    void startPermissionGuideActivity();
}
