/*
 * Builds one security log record from a comma-separated string plus app, device and network fields
 * taken from LogManagerImpl, and sends it through addLogRealTime. The string must hold at least
 * six fields in a fixed order. Any exception while building or sending is caught and printed, and
 * that record is dropped.
 */
package com.calrero.aegislog.security;

import com.calrero.aegislog.businesslog.LPAegisLogSecurityData;
import com.calrero.aegislog.logmanagement.LogManagerImpl;
import com.calrero.aegislog.utils.SecurityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton created through the INNER holder class on first getInstance() call.
 */
public class LPAegisLogSecurityModule {

    private List<String> hookDataList = new ArrayList<>();
    /**
     * When null, both policy fields are sent as "0".
     */
    private ILPAegisSecurityConfig lpAegisSecurityConfig;

    public static LPAegisLogSecurityModule getInstance() {
        return INNER.INSTANCE;
    }

    /**
     * A malformed input, such as one with fewer than six fields, throws inside getHookData. It is
     * caught below, so nothing is sent and the list is not cleared.
     */
    public void addAegisLogSecurityLog(String data) {
        try {
            LPAegisLogSecurityData logData = getHookData(data);
            logData.timestamp = System.currentTimeMillis();
            LogManagerImpl.getInstance().addLogRealTime(logData);
            hookDataList.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private LPAegisLogSecurityData getHookData(String data) {
        LPAegisLogSecurityData securityData = new LPAegisLogSecurityData();
        securityData.setAppId(LogManagerImpl.getInstance().getCommonConfigl().getRealAppId());
        securityData.setVersionCode(LogManagerImpl.getInstance().getCommonConfigl().getVersionCode());
        securityData.setVersion(LogManagerImpl.getInstance().getCommonConfigl().getVersion());
        // The device id comes from SecurityUtils using the context, not from the common config as
        // the other fields do.
        securityData.setDeviceUuid(SecurityUtils.getConversationId(LogManagerImpl.getInstance().getContext()));
        securityData.setChannelCode(LogManagerImpl.getInstance().getCommonConfigl().getChannelcode());
        securityData.setOsVersion(LogManagerImpl.getInstance().getLpBaseCacheData().getOsVersion());
        securityData.setUserId(LogManagerImpl.getInstance().getCommonConfigl().getRealUserId());
        securityData.setNetStatus(LogManagerImpl.getInstance().getLpBaseCacheData().getNetStatus());
        securityData.appDisplayName = SecurityUtils.getAppName(LogManagerImpl.getInstance().getContext());
        securityData.runtimeEnvironment = "" + "release";
        // Expected comma-separated fields: source, personal info, authority info, call stacks, page name, app state
        String strs[] = data.split(",");
        // String.split drops trailing empty strings. "a,b,c,d,e," gives five elements, so strs[5]
        // throws. Fields past the sixth are ignored, and a comma inside a field shifts the fields
        // after it.
        securityData.collectionFrom = strs[0];
        securityData.personalInfo = strs[1];
        securityData.authorityInfo = strs[2];
        // The policy values come from the config when one is set.
        if (lpAegisSecurityConfig != null) {
            securityData.agreedPrivacyPolicy = lpAegisSecurityConfig.getPrivacyPolicy();
            securityData.agreedPlatformPolicy = lpAegisSecurityConfig.getServiceContract();
        } else {
            securityData.agreedPrivacyPolicy = "0";
            securityData.agreedPlatformPolicy = "0";
        }
        securityData.callStacks = strs[3];
        securityData.precheckPageName = strs[4];
        securityData.applicationState = strs[5];
        return securityData;
    }


    private static class INNER {
        private static final LPAegisLogSecurityModule INSTANCE = new LPAegisLogSecurityModule();
    }
}
