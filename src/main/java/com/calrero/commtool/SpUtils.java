/*
 * Wraps one SharedPreferences file, opened in private mode by name, with typed getters and
 * setters. A single Editor is made in the constructor and reused by every put and by clear. Each
 * one calls apply, which updates the in-memory values at once and writes to disk in the
 * background.
 */
package com.calrero.commtool;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences相关工具类
 */
public class SpUtils {
    private static Context mAppContext = CommToolAppDelegate.getAppContext();
    private SharedPreferences sp;
    private SharedPreferences.Editor editor;

    public SpUtils(String fileName){
        // Instances built with the same fileName share one underlying SharedPreferences within the
        // process.
        sp = mAppContext.getSharedPreferences(fileName,Context.MODE_PRIVATE);
        editor = sp.edit();
        // 保存数据
        editor.apply();
    }

    public void putString(String key, String value){
        editor.putString(key, value).apply();
    }

    public String getString(String key, String defaultValue){
        return sp.getString(key, defaultValue);
    }

    public void putInt(String key,int value){
        editor.putInt(key, value).apply();
    }

    public int getInt(String key, int defaultValue){
        return sp.getInt(key, defaultValue);
    }

    public void putLong(String key, long value){
        editor.putLong(key, value).apply();
    }

    public long getLong(String key, long defaultValue){
        return sp.getLong(key, defaultValue);
    }

    public void putBoolean(String key, boolean value){
        editor.putBoolean(key, value).apply();
    }

    /**
     * Reports false for a key that was never stored.
     */
    public boolean getBoolean(String key){
        return getBoolean(key,false);
    }

    public boolean getBoolean(String key,boolean defaultValue){
        return sp.getBoolean(key,defaultValue);
    }

    public boolean contains(String key){
        return sp.contains(key);
    }

    /**
     * Removes every key in this file, not only those written through this instance.
     */
    public void clear(){
        editor.clear().apply();
    }
}
