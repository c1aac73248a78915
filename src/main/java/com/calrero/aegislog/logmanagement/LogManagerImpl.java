/*
 * Holds a single shared logging manager that wires cache and upload managers together, then
 * accepts log records only while enabled. init copies the callback's count and poll-time values
 * into the cache and upload managers, stores the common config, and starts both polling loops
 * unless SharedPreferences records the SDK as disabled. That flag is read and written through the
 * context stored by initApplication, so initApplication is expected to run before init.
 * enableAegisLogSDK and disableAegisLogSDK later toggle polling, the in-memory flag and the
 * persisted flag together.
 */
package com.calrero.aegislog.logmanagement;

import android.app.Application;
import android.content.Context;
import android.os.Debug;

import com.calrero.aegislog.base.BaseLogManagerImpl;
import com.calrero.aegislog.base.LPAegisLogBaseData;
import com.calrero.aegislog.config.LPAegisLogCacheConfig;
import com.calrero.aegislog.config.LPAegisLogCallBack;
import com.calrero.aegislog.config.LPAegisLogCommonDataConfig;
import com.calrero.aegislog.config.LPAegisLogUploadConfig;
import com.calrero.aegislog.error.LPAegisLogIllegalException;
import com.calrero.aegislog.logmanagement.inter.InitListener;
import com.calrero.aegislog.pagemodule.LPAegisLogPageModule;
import com.calrero.aegislog.utils.SPUtils;

public class LogManagerImpl extends BaseLogManagerImpl{

    /**
     * When true, isCanAdd rejects logs while a debugger is attached; it stays false until setDebug
     * changes it.
     */
    private boolean isDebug = false;

    /**
     * The JVM initializes this holder class on the first getInstance call, so exactly one
     * LogManagerImpl is created, lazily and without explicit locking.
     */
    private static final class LogManager {

        private static final LogManagerImpl INSTANCE = new LogManagerImpl();

    }

    public static LogManagerImpl getInstance() {

        return LogManager.INSTANCE;

    }

    private Context mContext;
    /**
     * Becomes true only when init receives a non-null config or enableAegisLogSDK runs; while
     * false, both addLog methods drop records.
     */
    private boolean sdkEnabled = false;
    private LPAegisLogCommonDataConfig commonConfigl;
    private InitListener initListener;

    public LogManagerImpl init(LPAegisLogCommonDataConfig config, LPAegisLogCallBack callBack) {

        LPAegisLogCacheConfig cacheConfig = new LPAegisLogCacheConfig();
        LPAegisLogUploadConfig uploadConfig = new LPAegisLogUploadConfig();

        // With a null callback, the managers receive whatever values freshly constructed config
        // objects hold.
        if (callBack != null) {

            uploadConfig.setMaxCount(callBack.uploadMaxCount());
            uploadConfig.setPollTime(callBack.uploadPollTime());
            uploadConfig.setRealTime(callBack.uploadRealTime());

            cacheConfig.setMaxCount(callBack.cacheMaxCount());
            cacheConfig.setPollTime(callBack.cachePollTime());
        }

        if (config != null) {
            this.commonConfigl = config;
            initCommonConfigl(config);
            sdkEnabled = true;
        }

        // Both managers are configured before the null-config check, so a null config still pushes
        // these values before the exception is thrown.
        LPAegisLogUploadManager.getInstance()
                .setUploadDataCount(uploadConfig.getMaxCount())
                .setUploadDataPollTime(uploadConfig.getPollTime());

        LPAegisLogCacheManager.getInstance()
                .setCacheSynDBCount(cacheConfig.getMaxCount())
                .setCacheSynDBPollTime(cacheConfig.getPollTime())
                .setRealTimePollTime(uploadConfig.getRealTime());

        if (config == null) {
            throw new LPAegisLogIllegalException("请设置commonConfigls");
        }

        // A listener registered before init is notified here and also attached to the new config.
        if (initListener != null) {
            initListener.initLogManager();
            if (commonConfigl != null) {
                commonConfigl.setInitListener(initListener);
            }
        }

        // A persisted disabled flag overrides the true set above, so polling is not started.
        if (isCanOpenSdk()) {
            sdkEnabled = false;
        } else {
            startPollingSync();
        }

        return this;
    }


    void startPollingSync() {
        LPAegisLogCacheManager.getInstance().runPollingSyncDB();
        LPAegisLogUploadManager.getInstance().runPollingSyncServer();
    }


    /**
     * The stored application becomes the context for every SharedPreferences read and write in
     * this class.
     */
    public void initApplication(Application application) {
        initContext(application);
        initOsVersionAndNet(application);
        LPAegisLogPageModule.getInstance().init(application);
    }

    public LPAegisLogCommonDataConfig getCommonConfigl() {
        return commonConfigl;
    }

    public void disableAegisLogSDK() {
        sdkEnabled = false;
        // Persisting the flag makes a later init keep the SDK off.
        saveIsOpenSdk(false);
        LPAegisLogCacheManager.getInstance().stopPollingSyncDB();
        LPAegisLogUploadManager.getInstance().stopPollingSyncServer();
    }

    /**
     * 立即对数据开启上报和缓存（开启轮询），并且保存在SharedPreferences记录
     */
    public void enableAegisLogSDK() {
        sdkEnabled = true;
        saveIsOpenSdk(true);
        LPAegisLogCacheManager.getInstance().runPollingSyncDB();
        LPAegisLogUploadManager.getInstance().runPollingSyncServer();
    }

    public void setInitListener(InitListener initListener) {
        this.initListener = initListener;

        if (commonConfigl != null)
            commonConfigl.setInitListener(initListener);

    }

    public void addLog(LPAegisLogBaseData model) {
        // The debugger check runs first; a rejected record never reaches the cache.
        if (!isCanAdd()) return;
        if (sdkEnabled)
            LPAegisLogCacheManager.getInstance().addLogToCache(model);
    }

    public void addLogRealTime(LPAegisLogBaseData model) {
        if (!isCanAdd()) return;
        if (sdkEnabled)
            LPAegisLogCacheManager.getInstance().addLogToCacheRealTime(model);
    }

    public boolean getSdkEnabled() {
        return sdkEnabled;
    }

    public Context getContext() {
        return mContext;
    }

    private void initContext(Context context) {
        this.mContext = context;
    }

    // 返回true表示SharedPreferences中记录了SDK已被禁用（值为"1"）
    private boolean isCanOpenSdk() {
        return "1".equals(SPUtils.getSDKDisabled(mContext));
    }

    /**
     * true取为""、false取为1
     */
    private void saveIsOpenSdk(boolean isCanOpenSdk) {
        String aegis = "";
        if (isCanOpenSdk) {
            aegis = "";
        } else {
            // "1" is the exact value isCanOpenSdk compares against to detect the disabled state.
            aegis = "1";
        }
        SPUtils.setSDKDisabled(mContext, aegis);
    }

    public boolean isCanAdd(){
        // Defaults to accepting logs; only debug mode with a connected debugger yields false.
        boolean result = true;
        if(isDebug)
        {
            result = !isDebugging();
        }
        return result;
    }

    /**
     * 检测是否连接了调试器
     */
    private boolean isDebugging() {

        return  Debug.isDebuggerConnected();
    }


    public void setDebug(boolean debug){
        isDebug = debug;
    }

}
