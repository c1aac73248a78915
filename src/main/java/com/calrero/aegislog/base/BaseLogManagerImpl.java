/*
 * Holds the shared upload fields for the log manager. initCommonConfigl fills an
 * LPAegisLogCommonData from the config and the device build fields. initOsVersionAndNet registers
 * a network observer that writes each reported network status into an LPBaseCacheData, then stores
 * the OS version there. Callers read both through the getters: the cache exists from construction,
 * while the common data stays null until initCommonConfigl runs.
 */
package com.calrero.aegislog.base;

import android.app.Application;
import android.os.Build;
import android.text.TextUtils;

import com.calrero.aegislog.config.LPAegisLogCommonDataConfig;
import com.calrero.aegislog.networkstate.ConnectivityReceiver;
import com.calrero.aegislog.networkstate.NetInfoObserver;
import com.calrero.aegislog.utils.LogCommonUtils;

/**
 * 管理类
 * <p>
 */
public class BaseLogManagerImpl {

    private LPAegisLogCommonData mLPCommonData;
    private LPBaseCacheData mLPBaseCacheData;

    public BaseLogManagerImpl() {
        mLPBaseCacheData = new LPBaseCacheData();
    }

    protected void initCommonConfigl(LPAegisLogCommonDataConfig lpAegisLogCommonDataConfig) {
        // The common data object is created once and reused, so a second call overwrites its
        // fields in place rather than replacing the object.
        if (mLPCommonData == null) {
            mLPCommonData = new LPAegisLogCommonData();
        }
        lpAegisLogCommonDataConfig.getCheckVersion();
        lpAegisLogCommonDataConfig.getCheckVersionCode();
        lpAegisLogCommonDataConfig.getRealAppId();
        mLPCommonData.clientId = lpAegisLogCommonDataConfig.getRealClientId();

        // Brand and model are joined by an underscore, e.g. brand "b" and model "m" give "b_m"; an
        // empty brand becomes "unknown" here and in the brand field.
        mLPCommonData.model = (TextUtils.isEmpty(Build.BRAND) ? "unknown" : Build.BRAND) + "_" + Build.MODEL;
        mLPCommonData.os = "android";
        mLPCommonData.brand = TextUtils.isEmpty(Build.BRAND) ? "unknown" : Build.BRAND;
    }

    protected void initOsVersionAndNet(Application app) {
        // The callback updates the cached status on every reported change, while failures are
        // ignored, so the cache keeps its previous value, which starts as "unknown".
        new NetInfoObserver.Builder(app).build(new ConnectivityReceiver.ConnectivityNetReceiver() {
            @Override
            public void onSuccess(int networkState) {
                String netstatus = LogCommonUtils.getAPPNetStatus(networkState);
                mLPBaseCacheData.setNetStatus(netstatus);
            }

            @Override
            public void failure(String error) {

            }
        }).register();
        mLPBaseCacheData.setOsVersion(LogCommonUtils.getSystemVersion());
    }

    public LPBaseCacheData getLpBaseCacheData() {
        return mLPBaseCacheData;
    }

    public LPAegisLogCommonData getLPAegisLogCommonData() {
        return mLPCommonData;
    }
}
