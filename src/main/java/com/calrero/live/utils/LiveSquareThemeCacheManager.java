/*
 * Process-wide cache of live page theme settings, keyed by theme id. A ConcurrentHashMap in memory
 * sits in front of JSON persisted through SPUtils. getTheme fills memory lazily from storage.
 * updateCache acts only when the version differs: it clears both levels for a null bean or the
 * restore version, otherwise stores an equal or newer version, and then notifies every registered
 * listener.
 */
package com.calrero.live.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.calrero.live.bean.LiveSquareThemeBean;
import com.calrero.td.base.utils.SPUtils;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 直播页面主题设置信息的缓存管理类
 */
public class LiveSquareThemeCacheManager {
    /**
     * A sentinel version: an incoming bean with this version clears the stored theme instead of
     * being saved.
     */
    private final int THEME_VERSION_RESTORE = -999;
    private Map<String, LiveSquareThemeBean> themeCache = new ConcurrentHashMap<>();
    private List<ThemeConfigureChangeListener> themeConfigureChangeListeners = new CopyOnWriteArrayList<>();

    private Gson mGson = new Gson();

    /**
     * The holder class is initialised on the first getInstance call, and JVM class initialisation
     * makes creating the single instance thread-safe.
     */
    private static class SingleTonHolder{
        private static LiveSquareThemeCacheManager INSTANCE = new LiveSquareThemeCacheManager();
    }

    private LiveSquareThemeCacheManager(){}

    public static LiveSquareThemeCacheManager getInstance(){
        return SingleTonHolder.INSTANCE;
    }

    public LiveSquareThemeBean getTheme(String themeId){
        // This guard also keeps null out of the ConcurrentHashMap, whose get throws on a null key.
        if(TextUtils.isEmpty(themeId)) return null;
        LiveSquareThemeBean liveSquareThemeBean = themeCache.get(themeId);
        if(liveSquareThemeBean == null){
            liveSquareThemeBean = getThemeFromDom(themeId);
            // Only non-null beans are cached, because ConcurrentHashMap rejects null values. A
            // theme that is missing from storage is looked up again on every call.
            if(liveSquareThemeBean != null)
                themeCache.put(themeId, liveSquareThemeBean);
        }
        return liveSquareThemeBean;
    }

    public int getThemeVersion(String themeId){
        LiveSquareThemeBean liveSquareThemeBean = getTheme(themeId);
        // A theme that is not present reports version 0.
        return liveSquareThemeBean == null ? 0 : liveSquareThemeBean.getVersion();
    }

    public void updateCache(String themeId, LiveSquareThemeBean newBean){
        // With version 3 cached: a new version 3 does nothing. Version 5 is saved and notified.
        // Version 2 passes this check (2 != 3), fails the 3 <= 2 test below and is not saved, but
        // listeners are still notified.
        if(needUpdateCache(themeId, newBean)){
            if(newBean == null || newBean.getVersion() == THEME_VERSION_RESTORE){
                saveThemeToDom(themeId, null);
                themeCache.remove(themeId);
            } else {
                // Only an equal or newer version replaces the stored theme.
                if(getThemeVersion(themeId) <= newBean.getVersion()){
                    saveThemeToDom(themeId, newBean);
                    themeCache.put(themeId, newBean);
                }
            }
            // Notification comes after both writes, so listeners that call getTheme see the new
            // state.
            notifyThemeConfigureChanged(themeId);
        }
    }

    /**
     * 注册主题功能变化监听器 必须和 解注册 成对使用，防止内存泄漏
     */
    public void registerThemeConfigureChangeListener(ThemeConfigureChangeListener themeConfigureChangeListener){
        if(!themeConfigureChangeListeners.contains(themeConfigureChangeListener))
            themeConfigureChangeListeners.add(themeConfigureChangeListener);
    }

    /**
     * 解注册主题功能变化监听器 必须和 注册 成对使用，防止内存泄漏
     */
    public void unregisterThemeConfigureChangeListener(ThemeConfigureChangeListener themeConfigureChangeListener){
        themeConfigureChangeListeners.remove(themeConfigureChangeListener);
    }

    private void notifyThemeConfigureChanged(String themeId){
        // A copy-on-write list iterates over a snapshot, so a listener may unregister during its
        // own callback without breaking the loop.
        for(ThemeConfigureChangeListener themeConfigureChangeListener : themeConfigureChangeListeners){
            themeConfigureChangeListener.onThemeConfigureChanged(themeId);
        }
    }

    private boolean needUpdateCache(String themeId, LiveSquareThemeBean newBean){
        if(newBean == null) return true;
        return getThemeVersion(themeId) != newBean.getVersion();
    }

    private void saveThemeToDom(String themeId, LiveSquareThemeBean newBean){
        if(newBean == null){
            // Clearing stores "", which getThemeFromDom treats as absent and turns into null.
            SPUtils.put(getThemeKey(themeId), "");
        } else {
            SPUtils.put(getThemeKey(themeId), mGson.toJson(newBean));
        }
    }

    private LiveSquareThemeBean getThemeFromDom(String themeId){
        String themeStr = SPUtils.getString(getThemeKey(themeId));
        if(TextUtils.isEmpty(themeStr)) return null;
        // Malformed JSON makes Gson throw, and the exception propagates out through getTheme.
        return mGson.fromJson(themeStr, LiveSquareThemeBean.class);
    }

    private String getThemeKey(String themeId){
        // Theme id 7 is stored under the key "LIVE_THEME_7".
        return "LIVE_THEME_" + themeId;
    }
    public interface ThemeConfigureChangeListener{
        void onThemeConfigureChanged(String themeId);
    }
}
