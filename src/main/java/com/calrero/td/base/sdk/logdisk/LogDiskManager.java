/*
 * Eager singleton whose update methods each write one field of aegislog's common log config, such
 * as the user id, device UUID or OAID. No copy of a value is kept here, so a value passed while
 * the config is null is lost and has to be passed again later.
 */
package com.calrero.td.base.sdk.logdisk;

import com.calrero.aegislog.LPAegisLogManager;
import com.calrero.aegislog.config.LPAegisLogCommonDataConfig;

/**
 * description： 落盘日志（aegislog）公共参数的更新入口。日志 SDK 还没注册时（LPBaseApplication.initLogDisk
 * 之前）更新不生效，注册后 aegislog 会从配置里重新读取
 */
public class LogDiskManager {

    private static final LogDiskManager instance = new LogDiskManager();

    private LogDiskManager() {
    }

    public static LogDiskManager getInstance() {
        return instance;
    }

    public void updateUserId(String userId) {
        // Fetched on every call instead of cached, so an update reaches whatever config object the
        // log SDK holds at that moment.
        LPAegisLogCommonDataConfig config = LPAegisLogManager.getCommonConfigl();
        if (config != null) {
            config.setUserId(userId);
        }
    }

    public void updateUUId(String uuid) {
        LPAegisLogCommonDataConfig config = LPAegisLogManager.getCommonConfigl();
        if (config != null) {
            config.setDeviceUuid(uuid);
        }
    }

    public void updateOAID(String oaid) {
        LPAegisLogCommonDataConfig config = LPAegisLogManager.getCommonConfigl();
        if (config != null) {
            config.setOaId(oaid);
        }
    }

    /**
     * 切到求职端后，重新向宿主要一次 appId
     */
    public void updateApplyAppId() {
        LPAegisLogCommonDataConfig config = LPAegisLogManager.getCommonConfigl();
        if (config != null) {
            config.setAppId(config.getAppId());
        }
    }
}
