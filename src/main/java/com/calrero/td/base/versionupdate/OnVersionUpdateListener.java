/*
 * Receives the result of a version check; VersionUpdateManager passes null on error or when no
 * data came back.
 */
package com.calrero.td.base.versionupdate;

public interface OnVersionUpdateListener {
   void onVersionUpdate(VersionUpdateBean versionBean);
}
