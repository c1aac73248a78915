/*
 * Final class of static String arrays that group Android manifest permission names by area:
 * calendar, camera, location, microphone, phone state and external storage. A group can be
 * requested as a single array.
 */
package com.calrero.permission;

import android.Manifest;

/**
 * 运行时权限分组
 */
public final class Permission {

    public static final String[] CALENDAR = new String[]{
            Manifest.permission.READ_CALENDAR,
            Manifest.permission.WRITE_CALENDAR};

    public static final String[] CAMERA = new String[]{
            Manifest.permission.CAMERA};

    /**
     * Fine and coarse location are listed together, fine first.
     */
    public static final String[] LOCATION = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    public static final String[] MICROPHONE = new String[]{
            Manifest.permission.RECORD_AUDIO};

    public static final String[] PHONE = new String[]{
            Manifest.permission.READ_PHONE_STATE};

    /**
     * Holds both the read and the write external-storage permission.
     */
    public static final String[] STORAGE = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
}
