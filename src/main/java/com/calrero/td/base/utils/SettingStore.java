/*
 * Stores the version-update int in the setting_store preferences file.
 */
package com.calrero.td.base.utils;

public class SettingStore {

    public static void setVersionUpdate(int versionUpdate) {
        SPUtils.put("setting_store", "versionupdate", versionUpdate);
    }

}
