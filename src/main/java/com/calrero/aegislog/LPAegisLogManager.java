/*
 * Gives static access to the log SDK. Registration sets up LogManagerImpl and the device info
 * collector once, and the later calls delegate to LogManagerImpl. initAegisConfig requests the log
 * enable setting now and again when the net module reports that its initialisation is done.
 */
package com.calrero.aegislog;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.calrero.aegislog.base.LPAegisLogBaseData;
import com.calrero.aegislog.config.LPAegisLogCallBack;
import com.calrero.aegislog.config.LPAegisLogCommonDataConfig;
import com.calrero.aegislog.deviceinfomodule.LPAegisLogDeviceInfoCollectModule;
import com.calrero.aegislog.enable.LPAegisLogEnableRequest;
import com.calrero.aegislog.logmanagement.LogManagerImpl;
import com.calrero.aegislog.logmanagement.inter.InitListener;
import com.calrero.aegislog.netmodule.LPAegisLogNetModule;

/**
 * @description: 日志管理集成类
 */
public class LPAegisLogManager {
    /**
     * Set after the first registration, so later calls return without setting anything up again.
     */
    private static boolean isInit = false;

    /**
     * 注册Android端aegislog功能
     */
    public static void registerAegisLogSDK(Application application, LPAegisLogCommonDataConfig config) {
        if (!isInit) {
            // The application is set on LogManagerImpl before init runs with the config, and no
            // callback is passed.
            LogManagerImpl.getInstance().initApplication(application);
            LogManagerImpl.getInstance().init(config, (LPAegisLogCallBack) null);
            LPAegisLogDeviceInfoCollectModule.getInstance().init(config, application);
            isInit = true;
        }
    }

    /**
     * 获取公共的配置信息
     */
    public static LPAegisLogCommonDataConfig getCommonConfigl() {
        return LogManagerImpl.getInstance().getCommonConfigl();
    }


    /**
     * 添加一个log
     */
    public static void addLog(LPAegisLogBaseData logData) {
        LogManagerImpl.getInstance().addLog(logData);
    }

    /**
     * 实时上传日志
     */
    public static void addLogRealTime(LPAegisLogBaseData logData) {
        LogManagerImpl.getInstance().addLogRealTime(logData);
    }

    /**
     * 设置是否Debug模式
     */
    public static void setIsDebug(boolean isDebug) {
        LogManagerImpl.getInstance().setDebug(isDebug);
    }

    /**
     * 请求日志配置
     */
    public static void initAegisConfig(Context context) {
        //Activity 换成 applicationContext
        if (context instanceof Activity) {
            // Swaps in the application context so that the listener below, which outlives this
            // call, does not keep an activity alive.
            context = context.getApplicationContext();
        }
        final Context appContext = context;
        //1.  设置初始化监听，初始化完成后再次请求日志配置
        LPAegisLogNetModule.getInstance().setInitListener(new InitListener() {
            @Override
            public void initLogManager() {
                // Uses appContext, a final copy, because the reassigned context parameter cannot
                // be captured by the inner class.
                new LPAegisLogEnableRequest().getLogEnable(appContext);
            }
        });
        //2.请求日志配置
        new LPAegisLogEnableRequest().getLogEnable(context);
    }


}
