/*
 * Holds what KeyDetect reads first: the app's ProtectDebug BuildConfig flag and its
 * ApplicationInfo, which the later debuggable-flag test uses. debugKey stays false unless that
 * flag is read as true.
 */
package com.calrero.protect.debugdetect;

import android.content.pm.ApplicationInfo;

public class DebuggingModel {


    private boolean debugKey = false;



    private ApplicationInfo applicationInfo;

    public boolean getDebugKey() {
        return debugKey;
    }

    public void setDebugKey(boolean debugKey) {
        this.debugKey = debugKey;
    }


    public ApplicationInfo getApplicationInfo() {
        return applicationInfo;
    }

    public void setApplicationInfo(ApplicationInfo applicationInfo) {
        this.applicationInfo = applicationInfo;
    }
}
