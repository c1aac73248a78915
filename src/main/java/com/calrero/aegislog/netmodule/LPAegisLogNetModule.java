/*
 * Process-wide singleton facade that forwards SDK switching, init listener, network status and
 * enabled state to LogManagerImpl. Its main job is accepting network logs: when LogManagerImpl
 * allows adding, it caps the duration, fills in channel, device, OS, version, app and user fields
 * from shared config and cached data, stamps the current time and queues the record. Records
 * offered while adding is not allowed, or null records, are dropped silently.
 */
package com.calrero.aegislog.netmodule;

import com.calrero.aegislog.businesslog.LPAegisLogNetData;
import com.calrero.aegislog.logmanagement.LogManagerImpl;
import com.calrero.aegislog.logmanagement.inter.InitListener;

public class LPAegisLogNetModule {
    //请求耗时的上限，超过按此值记录
    private long maxTime = 20000;

    /**
     * Holder-class idiom: the JVM creates INSTANCE lazily and thread-safely on the first
     * getInstance call.
     */
    private static class LPAegisNetPage {
        private final static LPAegisLogNetModule INSTANCE = new LPAegisLogNetModule();

    }

    public static LPAegisLogNetModule getInstance() {

        return LPAegisNetPage.INSTANCE;
    }

    /**
     * 关闭sdk
     */
    public void disableAegisLogSDK() {
        LogManagerImpl.getInstance().disableAegisLogSDK();
    }


    public void enableAegisLogSDK() {
        LogManagerImpl.getInstance().enableAegisLogSDK();
    }

    public void setInitListener(InitListener listener) {
        LogManagerImpl.getInstance().setInitListener(listener);
    }


    public String getNetStatus() {
        return LogManagerImpl.getInstance().getLpBaseCacheData().getNetStatus();
    }


    public boolean getSdkEnabled() {
        return LogManagerImpl.getInstance().getSdkEnabled();
    }


    /**
     * 新增网络log，补全公共字段后加入日志队列
     * @param aegisLogNetData
     */
    public void addLPAegisLogNetData(LPAegisLogNetData aegisLogNetData) {
        // When adding is not allowed the record is discarded without any notice to the caller.
        if (isCanAdd()) {
            if (aegisLogNetData != null) {
                // Example: duration 35000 is stored as 20000, while 15000 stays unchanged.
                if (aegisLogNetData.duration > maxTime) {
                    aegisLogNetData.duration = maxTime;
                }
                aegisLogNetData.setChannelCode(LogManagerImpl.getInstance().getCommonConfigl().getChannelcode());
                aegisLogNetData.setDeviceUuid(LogManagerImpl.getInstance().getCommonConfigl().getRealDeviceUuid());
                aegisLogNetData.setOsVersion(LogManagerImpl.getInstance().getLpBaseCacheData().getOsVersion());
                aegisLogNetData.setVersionCode(LogManagerImpl.getInstance().getCommonConfigl().getVersionCode());
                aegisLogNetData.setVersion(LogManagerImpl.getInstance().getCommonConfigl().getVersion());
                aegisLogNetData.setAppId(LogManagerImpl.getInstance().getCommonConfigl().getRealAppId());
                // The timestamp is the enqueue time and overwrites any value the caller set.
                aegisLogNetData.timestamp = System.currentTimeMillis();
                aegisLogNetData.setUserId(LogManagerImpl.getInstance().getCommonConfigl().getRealUserId());
                LogManagerImpl.getInstance().addLog(aegisLogNetData);
            }
        }
    }


    public boolean isCanAdd(){
        return LogManagerImpl.getInstance().isCanAdd();
    }


}
