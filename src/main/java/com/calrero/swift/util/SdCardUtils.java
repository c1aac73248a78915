/*
 * Reports whether external storage is currently mounted by comparing the platform state with
 * MEDIA_MOUNTED.
 */
package com.calrero.swift.util;

import android.os.Environment;

public class SdCardUtils {

	/**
	 * 判断SDCard是否存在[当没有外挂SD卡时，内存存储空间是挂载到/mnt/sdcard的]
	 * @return
	 */
    public static boolean isSdCardExist() 
    { 
         return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);//判断sd卡是否存在 
    } 
    
}
