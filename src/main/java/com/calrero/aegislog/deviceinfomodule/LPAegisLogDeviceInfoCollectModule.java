/*
 * Records a device-info snapshot as a real-time log entry at intervals, but only when the SDK is
 * initialised and enabled, a user id is known and a server check has reported collection as
 * enabled. All work runs on the shared handler thread from AesigLogHandlerThreadUtil. init
 * registers this module as the user-id and oaId listener on the config and posts the collect-poll
 * message, which fetches the enable flag and interval over the network. A successful reply stores
 * them and posts the upload-poll message, which collects at most once per interval and re-posts
 * itself every 30 seconds while collection stays enabled.
 */
package com.calrero.aegislog.deviceinfomodule;

import android.app.Application;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.calrero.aegislog.businesslog.LPAegisLogDeviceInfoData;
import com.calrero.aegislog.config.LPAegisLogCommonDataConfig;
import com.calrero.aegislog.logmanagement.LogManagerImpl;
import com.calrero.aegislog.logmanagement.inter.OaIdUpdateListener;
import com.calrero.aegislog.logmanagement.inter.UserIdChangeListener;
import com.calrero.aegislog.logmanagement.net.ILogNetDeviceInfo;
import com.calrero.aegislog.logmanagement.net.LogNetDeviceInfo;
import com.calrero.aegislog.utils.AesigLogHandlerThreadUtil;
import com.calrero.aegislog.utils.DeviceInfoUtils;
import com.calrero.aegislog.utils.SPUtils;
import com.calrero.swift.util.StringUtils;

public class LPAegisLogDeviceInfoCollectModule implements OaIdUpdateListener, UserIdChangeListener {
    private Handler handler;
    private String userId = "";
    private String oaId = "";

    /**
     * Enable flag as reported by the server. Only "1" turns collection on, and the initial null
     * counts as off.
     */
    private String isEnable;
    /**
     * Minimum spacing between snapshots, in seconds. The server's value replaces it.
     */
    private long interval = 3600;
    /**
     * elapsedRealtime of the last collection attempt. 0 means none has happened yet, which forces
     * the first one regardless of the interval.
     */
    private long collectDeviceInfoTime = 0;

    @Override
    public void userIdChanged(String autoId) {
        // The id is stored before the message is posted so the enable check sees it. An empty id
        // makes that check skip the request.
        userId = autoId;
        if (handler != null) {
            handler.sendEmptyMessage(AesigLogHandlerThreadUtil.getInstance().getDeviceInfoCollectPollWhat());
        }
    }

    @Override
    public void oaIdUpdate(String autoId) {
        // Keeps the newest oaId in memory and writes it through SPUtils only when the stored value
        // is blank or differs. collectDeviceInfoLog can then fall back to the stored value
        // whenever the field is blank.
        this.oaId = autoId;
        String oaId = SPUtils.getOaIdKey(LogManagerImpl.getInstance().getContext());
        if (StringUtils.isBlank(oaId) || !oaId.equals(autoId)) {
            SPUtils.setOaIdKey(LogManagerImpl.getInstance().getContext(), autoId);
        }
    }

    private static class LPAegisLogDeviceInfoCollectInner {
        /**
         * Holder-class idiom: the instance is built on the first getInstance call, and class
         * initialisation makes that creation thread-safe.
         */
        private static final LPAegisLogDeviceInfoCollectModule INSTANCE = new LPAegisLogDeviceInfoCollectModule();
    }

    public static LPAegisLogDeviceInfoCollectModule getInstance() {
        return LPAegisLogDeviceInfoCollectInner.INSTANCE;
    }

    /**
     * A null config skips listener registration and leaves userId empty, so no enable request is
     * made until userIdChanged. initHandler runs before the first post so that handler is set.
     */
    public void init(LPAegisLogCommonDataConfig config, Application application) {
        if (config != null) {
            userId = config.getRealUserId();
            config.setUserIdChangeListener(this);
            config.setOaIdUpdateListener(this);
        }

        initHandler(application);
        if (handler != null) {
            handler.sendEmptyMessage(AesigLogHandlerThreadUtil.getInstance().getDeviceInfoCollectPollWhat());
        }
    }

    /**
     * 未登录不发请求，已登录时查询是否开启设备信息收集
     */
    public void checkDeviceInfoCollectEnable(final Application application) {
        // Returns early when userId is empty, so no request is sent before a user id exists.
        if (checkUserIdEnabled()) {
            return;
        }
        new LogNetDeviceInfo().getIsEnable(application, new ILogNetDeviceInfo() {
            @Override
            public void onSuccess(String isEnable, int interval) {
                updateDeviceInfoCollectConfig(isEnable, interval);
                if (handler != null) {
                    handler.sendEmptyMessage(AesigLogHandlerThreadUtil.getInstance().getUploadDeviceInfoPollWhat());
                }
            }

            @Override
            public void onFailure() {

            }
        });
    }

    /**
     * Each guard returns silently. They check init state, then the SDK switch, then the enable
     * flag, then the user id, all before any field is read.
     */
    public void collectDeviceInfoLog() {
        //未初始化
        if (!isCanAdd()) {
            return;
        }
        //未开启sdk日志功能
        if (!LogManagerImpl.getInstance().getSdkEnabled()) {
            return;
        }
        //未开启设备信息收集
        if (!checkDeviceInfoCollectEnabled()) {
            return;
        }
        //未登录
        if (checkUserIdEnabled()) {
            return;
        }
        // Any exception while gathering fields is caught and printed, so the handler thread keeps
        // running. This includes LPAegisLogIllegalException from getRealAppId when no app id
        // exists.
        try {
            LPAegisLogDeviceInfoData deviceInfoData = new LPAegisLogDeviceInfoData();
            deviceInfoData.setAppId(LogManagerImpl.getInstance().getCommonConfigl().getRealAppId());
            // getVersionCode and getVersion are read directly, so empty values pass here, unlike
            // with getCheckVersion.
            deviceInfoData.setVersionCode(LogManagerImpl.getInstance().getCommonConfigl().getVersionCode());
            deviceInfoData.setVersion(LogManagerImpl.getInstance().getCommonConfigl().getVersion());
            deviceInfoData.setDeviceUuid(LogManagerImpl.getInstance().getCommonConfigl().getRealDeviceUuid());
            deviceInfoData.setChannelCode(LogManagerImpl.getInstance().getCommonConfigl().getChannelcode());
            deviceInfoData.setOsVersion(LogManagerImpl.getInstance().getLpBaseCacheData().getOsVersion());
            deviceInfoData.setUserId(LogManagerImpl.getInstance().getCommonConfigl().getRealUserId());
            deviceInfoData.setNetStatus(LogManagerImpl.getInstance().getLpBaseCacheData().getNetStatus());
            deviceInfoData.setStandbyTime(DeviceInfoUtils.getElapsedRealtime());
            deviceInfoData.setMacAddress(DeviceInfoUtils.getMacAddress(LogManagerImpl.getInstance().getContext()));
            deviceInfoData.setBatteryCapacity(DeviceInfoUtils.getBatteryLevel(LogManagerImpl.getInstance().getContext()));
            deviceInfoData.setAndroidId(DeviceInfoUtils.getAndroidId(LogManagerImpl.getInstance().getContext()));
            // Prefers the oaId received through oaIdUpdate. When that is blank, the value saved
            // through SPUtils is used instead.
            if (!StringUtils.isBlank(oaId)) {
                deviceInfoData.setOaId(oaId);
            } else {
                deviceInfoData.setOaId(SPUtils.getOaIdKey(LogManagerImpl.getInstance().getContext()));
            }
            // The record carries wall-clock time, while the spacing between snapshots uses
            // elapsedRealtime, which device clock changes do not affect.
            deviceInfoData.setTimeStamp(System.currentTimeMillis());
            LogManagerImpl.getInstance().addLogRealTime(deviceInfoData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否已初始化
     *
     * @return boolean
     */
    public boolean isCanAdd() {
        return LogManagerImpl.getInstance().isCanAdd();
    }

    public void updateDeviceInfoCollectConfig(String isEnable, int interval) {
        this.isEnable = isEnable;
        // An interval of 0 lets every 30-second poll collect, because time minus the last attempt
        // is always at least 0.
        this.interval = interval;
    }

    public boolean checkDeviceInfoCollectEnabled() {
        return TextUtils.equals("1", isEnable);
    }

    public boolean checkUserIdEnabled() {
        // Returns true only when userId is exactly empty. A null userId gives false, because
        // TextUtils.equals treats null and "" as different.
        return TextUtils.equals("", userId);
    }

    private void initHandler(final Application application) {
        HandlerThread hanlerThread = AesigLogHandlerThreadUtil.getInstance().getHanderThread();
        handler = new Handler(hanlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == AesigLogHandlerThreadUtil.getInstance().getDeviceInfoCollectPollWhat()) {
                    // Removes any queued copies of the same message before acting, so a burst of
                    // userIdChanged calls leads to a single enable check.
                    removeMessages(AesigLogHandlerThreadUtil.getInstance().getDeviceInfoCollectPollWhat());
                    checkDeviceInfoCollectEnable(application);
                } else if (msg.what == AesigLogHandlerThreadUtil.getInstance().getUploadDeviceInfoPollWhat()) {
                    removeMessages(AesigLogHandlerThreadUtil.getInstance().getUploadDeviceInfoPollWhat());
                    // When collection is disabled the loop ends by not re-posting. It starts again
                    // only after a later successful enable check.
                    if (checkDeviceInfoCollectEnabled()) {
                        long time = SystemClock.elapsedRealtime();
                        // Example: an interval of 3600 gives a 3,600,000 ms gap, so a snapshot is
                        // taken on the first 30-second poll after that much elapsed time.
                        if ((time - collectDeviceInfoTime >= interval * 1000) || collectDeviceInfoTime == 0) {
                            collectDeviceInfoLog();
                            // The attempt time is recorded even when collectDeviceInfoLog returned
                            // early from a guard, so the next try waits a full interval.
                            collectDeviceInfoTime = time;
                        }
                        sendEmptyMessageDelayed(AesigLogHandlerThreadUtil.getInstance().getUploadDeviceInfoPollWhat(), 30000L);
                    }
                }
            }

        };
    }

}
