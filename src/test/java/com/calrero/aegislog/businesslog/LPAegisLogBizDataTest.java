/*
 * Sets up the singleton log manager with an application and a common-data config whose getters
 * return fixed values, passing null as the second argument, then stores a network status in the
 * manager's cache. A new business log with only its id set is formatted, and its netStatus entry
 * must equal the cached value.
 */
package com.calrero.aegislog.businesslog;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.calrero.aegislog.config.LPAegisLogCommonDataConfig;
import com.calrero.aegislog.logmanagement.LogManagerImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A business log formatted for upload carries the network status the network observer last reported.
 * A plain application hosts the log manager.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LPAegisLogBizDataTest {

    @Test
    public void uploadCarriesCachedNetStatus() {
        LogManagerImpl manager = LogManagerImpl.getInstance();
        manager.initApplication(RuntimeEnvironment.getApplication());
        manager.init(new LPAegisLogCommonDataConfig() {
            @Override public String getChannelcode() { return "c1"; }
            @Override public String getVersion() { return "1.0"; }
            @Override public String getVersionCode() { return "100"; }
            @Override public String getUserId() { return "u1"; }
            @Override public String getAppId() { return "a1"; }
            @Override public String getDomain() { return "jobsite.example"; }
            @Override public String getDeviceUuid() { return "d1"; }
            @Override public String getClientId() { return "cl1"; }
        }, null);
        // The status is set after init and before the log is built, so the value reaches the log
        // from the cache rather than from the config.
        manager.getLpBaseCacheData().setNetStatus("wifi");

        LPAegisLogBizData data = new LPAegisLogBizData();
        data.setBizId("biz");
        assertEquals("wifi", data.formatUploadData().get("netStatus"));
    }
}
