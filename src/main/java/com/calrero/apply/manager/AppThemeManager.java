/*
 * Keeps four theme scenes (APP_C_REC, APP_C_TAB, APP_ST_REC, APP_ST_TAB) both in one shared
 * in-memory Data object and as JSON in SPUtils storage, under keys made of the current user id
 * plus a fixed suffix. updateConfig sends the known version of each scene, plus two live-square
 * scene versions held by LiveSquareThemeCacheManager, together with the screen size. On a good
 * response each save method compares the server version with the stored copy and keeps the newer
 * one, and then observers get the cache; on any failure they get null. A version of -999 clears
 * that scene and posts a ChangeWorldCupSkinEvent. The show methods decide whether a scene is
 * active from the stored copy's version and time window.
 */
package com.calrero.apply.manager;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.calrero.apply.Global;
import com.calrero.apply.event.ChangeWorldCupSkinEvent;
import com.calrero.apply.model.ApplyModel;
import com.calrero.apply.net.param.GetAppThemeConfigParam;
import com.calrero.apply.net.result.GetAppThemeConfigResult;
import com.calrero.apply.util.Utils;
import com.calrero.base.interfaces.RequestCallbackAdapter;
import com.calrero.commtool.ScreenUtils;
import com.calrero.live.utils.LiveSquareThemeCacheManager;
import com.calrero.passport.utils.PassportUserStore;
import com.calrero.swift.event.EventBus;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.util.ListUtils;
import com.calrero.td.base.utils.SPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observer;

public class AppThemeManager{

    /**
     * Plain ArrayList walked by notifyOb with a for-each loop, so an observer must not call addOb
     * or delOb from inside update, or the loop throws ConcurrentModificationException.
     */
    private List<Observer> observerList = new ArrayList<>();

    /**
     * Volatile so that a thread passing the unlocked check in getInstance sees a fully constructed
     * object.
     */
    private static volatile AppThemeManager INSTANCE;

    private AppThemeManager(){}

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both got past the outer check from each building one.
     */
    public static AppThemeManager getInstance(){
        if (INSTANCE == null){
            synchronized (AppThemeManager.class){
                if (INSTANCE == null){
                    INSTANCE = new AppThemeManager();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Clears the four scenes in memory and in storage for whichever user id is current at call
     * time, so it must run before the user id changes; live-square caches are left alone and no
     * observer is notified.
     */
    public void clearCacheAndDisk(){
        allThemeCache.setAPP_C_REC(null);
        allThemeCache.setAPP_C_TAB(null);
        allThemeCache.setAPP_ST_REC(null);
        allThemeCache.setAPP_ST_TAB(null);
        SPUtils.put(PassportUserStore.getUserId() + "app_st_theme_rec",null);
        SPUtils.put(PassportUserStore.getUserId() + "app_st_theme_tab",null);
        SPUtils.put(PassportUserStore.getUserId() + "app_theme_rec",null);
        SPUtils.put(PassportUserStore.getUserId() + "app_theme_tab",null);
    }

    /**
     * Asynchronous: it returns at once, and the callback later updates the cache and notifies
     * observers. A scene with nothing known is sent as version 0.
     */
    public void updateConfig(){
        GetAppThemeConfigParam param = new GetAppThemeConfigParam();
        Map themeVersion = new HashMap<>();
        themeVersion.put("APP_C_REC",getRecVersion());
        themeVersion.put("APP_C_TAB",getTabVersion());
        themeVersion.put("APP_ST_REC",getStRecVersion());
        themeVersion.put("APP_ST_TAB",getStTabVersion());
        // Live-square versions come from their own manager, not from allThemeCache.
        themeVersion.put("APP_C_LS",LiveSquareThemeCacheManager.getInstance().getThemeVersion("APP_C_LS"));
        themeVersion.put("APP_ST_LS",LiveSquareThemeCacheManager.getInstance().getThemeVersion("APP_ST_LS"));
        param.sceneVersionMap = themeVersion;
        // Sent as width*height, e.g. a 1080 by 2340 screen gives "1080*2340".
        param.deviceScreen = ScreenUtils.getScreenWidth() +"*" + ScreenUtils.getScreenHeight();
        new ApplyModel().getThemeConfig(param, new RequestCallbackAdapter<GetAppThemeConfigResult>() {
            @Override
            public void onResponse(GetAppThemeConfigResult result) {
                super.onResponse(result);
                // A rejected status or missing data is treated like a network error: observers
                // receive null.
                if (Utils.handleStatus(Global.getContext(),result) && result.getData() != null){
                    GetAppThemeConfigResult.Data data = result.getData();
                    // The saves run before notifyOb so observers read the updated cache; a scene
                    // absent from the response leaves its cached entry unchanged.
                    saveRec(data.getAPP_C_REC());
                    saveTab(data.getAPP_C_TAB());
                    saveStRec(data.getAPP_ST_REC());
                    saveStTab(data.getAPP_ST_TAB());
                    updateLiveSquareThemeCache(data);
                    // Observers get the shared cache object itself, the same one getAllThemeCache
                    // returns.
                    notifyOb(allThemeCache);
                }else{
                    notifyOb(null);
                }
            }

            @Override
            public void onErrorResponse(HttpErrorProxy httpErrorProxy) {
                super.onErrorResponse(httpErrorProxy);
                notifyOb(null);
            }
        });
    }

    /**
     * Live-square scenes are handed to their own manager and never stored in allThemeCache.
     */
    private void updateLiveSquareThemeCache(GetAppThemeConfigResult.Data data) {
        LiveSquareThemeCacheManager.getInstance().updateCache("APP_C_LS",data.getAPP_C_LS());
        LiveSquareThemeCacheManager.getInstance().updateCache("APP_ST_LS",data.getAPP_ST_LS());
    }

    /**
     * Latest accepted entry per scene; the save methods fill its fields and clearCacheAndDisk
     * nulls them.
     */
    private GetAppThemeConfigResult.Data allThemeCache = new GetAppThemeConfigResult.Data();

    /**
     * Returns the live object, so callers see later updates, and any change they make affects
     * every reader.
     */
    public GetAppThemeConfigResult.Data getAllThemeCache() {
        return allThemeCache;
    }

    /**
     * Duplicates are allowed, so an observer added twice is notified twice; delOb removes only the
     * first matching entry.
     */
    public void addOb(Observer observer){
        observerList.add(observer);
    }
    public void delOb(Observer observer){
        observerList.remove(observer);
    }

    /**
     * Calls update with a null Observable; the argument is the cache on success or null on
     * failure.
     */
    private void notifyOb(GetAppThemeConfigResult.Data data){
        if (ListUtils.isEmpty(observerList)) return;
        for (Observer observer:observerList){
            observer.update(data,null);
        }
    }

    /**
     * Null data changes nothing. Version -999 posts the event, then wipes storage and memory for
     * the scene. Otherwise the server copy is checked against the stored copy. Example: stored 3,
     * server 5 means 5 is saved and cached; stored 5, server 5 means the stored copy is cached;
     * stored 6, server 5 means nothing changes.
     */
    private void saveStTab(GetAppThemeConfigResult.APP_ST_TAB data) {
        if (data == null){
            return;
        }
        if (data.getVersion() == -999){
            ChangeWorldCupSkinEvent event = new ChangeWorldCupSkinEvent();
            event.setStTabVersion(-999);
            EventBus.getDefault().post(event);
            SPUtils.put(PassportUserStore.getUserId() + "app_st_theme_tab",null);
            allThemeCache.setAPP_ST_TAB(null);
            return;
        }
        // Compares against the persisted copy, not the in-memory one, so storage decides which
        // version wins.
        GetAppThemeConfigResult.APP_ST_TAB localStTabTheme = AppThemeManager.getInstance().getLocalStTabTheme();
        if (localStTabTheme == null || localStTabTheme.getVersion() < data.getVersion()){
            SPUtils.put(PassportUserStore.getUserId() + "app_st_theme_tab",new Gson().toJson(data));
            allThemeCache.setAPP_ST_TAB(data);
        }else if (localStTabTheme.getVersion() == data.getVersion()){
            allThemeCache.setAPP_ST_TAB(localStTabTheme);
        }
    }

    /**
     * Parses fresh JSON on every call; an empty value gives null, and so does unparsable JSON,
     * whose exception is only printed.
     */
    public GetAppThemeConfigResult.APP_ST_TAB getLocalStTabTheme() {
        String stTabStr = SPUtils.getString(PassportUserStore.getUserId() + "app_st_theme_tab");
        if (!TextUtils.isEmpty(stTabStr)){
            try {
                return new Gson().fromJson(stTabStr,GetAppThemeConfigResult.APP_ST_TAB.class);
            }catch (Exception e){
                e.printStackTrace();
                return null;
            }
        }else{
            return null;
        }
    }

    /**
     * Same version rules as saveStTab, applied to the APP_ST_REC scene with its own key and event
     * field.
     */
    private void saveStRec(GetAppThemeConfigResult.APP_ST_REC data) {
        if (data == null){
            return;
        }
        if (data.getVersion() == -999){
            ChangeWorldCupSkinEvent event = new ChangeWorldCupSkinEvent();
            event.setStRecVersion(-999);
            EventBus.getDefault().post(event);
            SPUtils.put(PassportUserStore.getUserId() + "app_st_theme_rec",null);
            allThemeCache.setAPP_ST_REC(null);
            return;
        }
        GetAppThemeConfigResult.APP_ST_REC localStRecTheme = AppThemeManager.getInstance().getLocalStRecTheme();
        if (localStRecTheme == null || localStRecTheme.getVersion() < data.getVersion()){
            SPUtils.put(PassportUserStore.getUserId() + "app_st_theme_rec",new Gson().toJson(data));
            allThemeCache.setAPP_ST_REC(data);
        }else if (localStRecTheme.getVersion() == data.getVersion()){
            allThemeCache.setAPP_ST_REC(localStRecTheme);
        }
    }

    /**
     * Same read rules as getLocalStTabTheme, for the APP_ST_REC key.
     */
    public GetAppThemeConfigResult.APP_ST_REC getLocalStRecTheme() {
        String stRecStr = SPUtils.getString(PassportUserStore.getUserId() + "app_st_theme_rec");
        if (!TextUtils.isEmpty(stRecStr)){
            try {
                return new Gson().fromJson(stRecStr,GetAppThemeConfigResult.APP_ST_REC.class);
            }catch (Exception e){
                e.printStackTrace();
                return null;
            }
        }else{
            return null;
        }
    }

    /**
     * Same version rules as saveStTab, applied to the APP_C_TAB scene with its own key and event
     * field.
     */
    private void saveTab(GetAppThemeConfigResult.APP_C_TAB data) {
        if (data == null){
            return;
        }
        if (data.getVersion() == -999){
            ChangeWorldCupSkinEvent event = new ChangeWorldCupSkinEvent();
            event.setAppTabVersion(-999);
            EventBus.getDefault().post(event);
            SPUtils.put(PassportUserStore.getUserId() + "app_theme_tab",null);
            allThemeCache.setAPP_C_TAB(null);
            return;
        }
        GetAppThemeConfigResult.APP_C_TAB localTabTheme = AppThemeManager.getInstance().getLocalTabTheme();
        if (localTabTheme == null || localTabTheme.getVersion() < data.getVersion()){
            SPUtils.put(PassportUserStore.getUserId() + "app_theme_tab",new Gson().toJson(data));
            allThemeCache.setAPP_C_TAB(data);
        }else if(localTabTheme.getVersion() == data.getVersion()){
            allThemeCache.setAPP_C_TAB(localTabTheme);
        }
    }

    /**
     * Same read rules as getLocalStTabTheme, for the APP_C_TAB key; showTabTheme and getTabVersion
     * may call it twice, so the log below can repeat.
     */
    public GetAppThemeConfigResult.APP_C_TAB getLocalTabTheme() {

        String tabStr = SPUtils.getString(PassportUserStore.getUserId() + "app_theme_tab");
        Log.d("WS", "getLocalTabTheme: " + tabStr);
        if (!TextUtils.isEmpty(tabStr)){
            try {
                return new Gson().fromJson(tabStr,GetAppThemeConfigResult.APP_C_TAB.class);
            }catch (Exception e){
                e.printStackTrace();
                return null;
            }
        }else{
            return null;
        }
    }

    /**
     * Same version rules as saveStTab, applied to the APP_C_REC scene with its own key and event
     * field.
     */
    private void saveRec(GetAppThemeConfigResult.APP_C_REC data) {
        if (data == null){
            return;
        }
        if (data.getVersion() == -999){
            ChangeWorldCupSkinEvent event = new ChangeWorldCupSkinEvent();
            event.setAppRecVersion(-999);
            EventBus.getDefault().post(event);
            SPUtils.put(PassportUserStore.getUserId() + "app_theme_rec",null);
            allThemeCache.setAPP_C_REC(null);
            return;
        }
        GetAppThemeConfigResult.APP_C_REC localRecTheme = AppThemeManager.getInstance().getLocalRecTheme();
        if (localRecTheme == null || localRecTheme.getVersion() < data.getVersion()){
            SPUtils.put(PassportUserStore.getUserId() + "app_theme_rec",new Gson().toJson(data));
            allThemeCache.setAPP_C_REC(data);
        }else if (localRecTheme.getVersion() == data.getVersion()){
            allThemeCache.setAPP_C_REC(localRecTheme);
        }
    }

    /**
     * Same read rules as getLocalStTabTheme, for the APP_C_REC key.
     */
    public GetAppThemeConfigResult.APP_C_REC getLocalRecTheme() {
        String recStr = SPUtils.getString(PassportUserStore.getUserId() + "app_theme_rec");
        if (!TextUtils.isEmpty(recStr)){
            try {
                return new Gson().fromJson(recStr,GetAppThemeConfigResult.APP_C_REC.class);
            }catch (Exception e){
                e.printStackTrace();
                return null;
            }
        }else{
            return null;
        }
    }

    /**
     * The gate passes if memory or storage holds the scene, but the decision uses only the stored
     * copy: its version must be positive and not -999, and now must fall strictly inside the time
     * window. Example: start 1000, end 2000 gives true at 1500 and false at 2000.
     */
    public boolean showTabTheme(){
        if ((allThemeCache != null && allThemeCache.getAPP_C_TAB() != null)
                || getLocalTabTheme() != null){
            GetAppThemeConfigResult.APP_C_TAB localTabTheme = getLocalTabTheme();
            boolean result = localTabTheme != null
                    && localTabTheme.getVersion() != -999
                    && localTabTheme.getVersion() > 0
                    && localTabTheme.getStartTime() < System.currentTimeMillis()
                    && localTabTheme.getEndTime() > System.currentTimeMillis();
            return result;
        }else{
            return false;
        }
    }

    /**
     * Same test as showTabTheme for the APP_C_REC scene, again judged on the stored copy.
     */
    public boolean showRecTheme(){
        if ((allThemeCache != null && allThemeCache.getAPP_C_REC() != null)
                || getLocalRecTheme() != null){
            GetAppThemeConfigResult.APP_C_REC localRecTheme = getLocalRecTheme();
            boolean result = localRecTheme != null
                    && localRecTheme.getVersion() != -999
                    && localRecTheme.getVersion() > 0
                    && localRecTheme.getStartTime() < System.currentTimeMillis()
                    && localRecTheme.getEndTime() > System.currentTimeMillis();
            return result;
        }else{
            return false;
        }
    }

    /**
     * Same test as showTabTheme for the APP_ST_REC scene, again judged on the stored copy.
     */
    public boolean showStRecTheme(){
        if ((allThemeCache != null && allThemeCache.getAPP_ST_REC() != null)
                || getLocalStRecTheme() != null){
            GetAppThemeConfigResult.APP_ST_REC localStRecTheme = getLocalStRecTheme();
            boolean result = localStRecTheme != null
                    && localStRecTheme.getVersion() != -999
                    && localStRecTheme.getVersion() > 0
                    && localStRecTheme.getStartTime() < System.currentTimeMillis()
                    && localStRecTheme.getEndTime() > System.currentTimeMillis();
            return result;
        }else{
            return false;
        }
    }

    /**
     * Same test as showTabTheme for the APP_ST_TAB scene, again judged on the stored copy.
     */
    public boolean showStTabTheme(){
        if ((allThemeCache != null && allThemeCache.getAPP_ST_TAB() != null)
                || getLocalStTabTheme() != null){
            GetAppThemeConfigResult.APP_ST_TAB localStTabTheme = getLocalStTabTheme();
            boolean result = localStTabTheme != null
                    && localStTabTheme.getVersion() != -999
                    && localStTabTheme.getVersion() > 0
                    && localStTabTheme.getStartTime() < System.currentTimeMillis()
                    && localStTabTheme.getEndTime() > System.currentTimeMillis();
            return result;
        }else{
            return false;
        }
    }

    /**
     * Uses the in-memory version first, then the stored copy's, then 0. Example: memory empty and
     * stored version 4 gives 4; both empty gives 0, which updateConfig reports to the server.
     */
    public int getRecVersion(){
        return (allThemeCache == null || allThemeCache.getAPP_C_REC() == null)
                ? getLocalRecTheme() == null ? 0 : getLocalRecTheme().getVersion()
                : allThemeCache != null && allThemeCache.getAPP_C_REC() != null ? allThemeCache.getAPP_C_REC().getVersion() : 0;
    }

    /**
     * Same memory-then-storage-then-0 order as getRecVersion, for APP_C_TAB.
     */
    public int getTabVersion(){
        return (allThemeCache == null || allThemeCache.getAPP_C_TAB() == null)
                ? getLocalTabTheme() == null ? 0 : getLocalTabTheme().getVersion()
                : allThemeCache != null && allThemeCache.getAPP_C_TAB() != null ? allThemeCache.getAPP_C_TAB().getVersion() : 0;
    }

    /**
     * Same memory-then-storage-then-0 order as getRecVersion, for APP_ST_REC.
     */
    public int getStRecVersion(){
        return (allThemeCache == null || allThemeCache.getAPP_ST_REC() == null)
                ? getLocalStRecTheme() == null ? 0 : getLocalStRecTheme().getVersion()
                : allThemeCache != null && allThemeCache.getAPP_ST_REC() != null ? allThemeCache.getAPP_ST_REC().getVersion() : 0;
    }

    /**
     * Same memory-then-storage-then-0 order as getRecVersion, for APP_ST_TAB.
     */
    public int getStTabVersion(){
        return (allThemeCache == null || allThemeCache.getAPP_ST_TAB() == null)
                ? getLocalStTabTheme() == null ? 0 : getLocalStTabTheme().getVersion()
                : allThemeCache != null && allThemeCache.getAPP_ST_TAB() != null ? allThemeCache.getAPP_ST_TAB().getVersion() : 0;
    }
}
