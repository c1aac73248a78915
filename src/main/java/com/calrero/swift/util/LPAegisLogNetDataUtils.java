/*
 * Creates and completes network log records for the log module, with most steps gated on the
 * module's isCanAdd check. init builds a record from a URL with its query string removed and
 * stamps the current time, the network status and a time-based trace id. The set methods then mark
 * the outcome, and most of them submit the record. Each set method does nothing when given a null
 * record or when the module refuses additions.
 */
package com.calrero.swift.util;

import com.calrero.aegislog.businesslog.LPAegisLogNetData;
import com.calrero.aegislog.netmodule.LPAegisLogNetModule;
import com.calrero.swift.httpclient.bean.request.BaseRequest;
import com.calrero.swift.httpclient.bean.request.BaseStringRequest;

public class LPAegisLogNetDataUtils {
    /**
     * Returns null when adding or the SDK is disabled, or when url is null or empty. For example,
     * "a.com/x?y=1" is stored as "a.com/x". A blank but non-empty url is trimmed to "" and still
     * yields a record.
     */
    public static LPAegisLogNetData init(String url) {
        if (!LPAegisLogNetModule.getInstance().isCanAdd()) {
            return null;
        }
        if (!LPAegisLogNetModule.getInstance().getSdkEnabled()) {
            return null;
        }
        LPAegisLogNetData lpAegisLogNetData = new LPAegisLogNetData();
        if (url != null) {
            try {
                if("".equals(url)){
                    return null;
                }else {
                    url = url.trim();
                }
                if (url.contains("?")) {
                    url = url.substring(0, url.indexOf("?"));
                }
                lpAegisLogNetData.setUrl(url);
            } catch (Exception e) {
            }
            // At this stage duration holds the start timestamp, not an elapsed time. The trace id
            // is a second reading of the same clock.
            lpAegisLogNetData.duration = System.currentTimeMillis();
            lpAegisLogNetData.setNetStatus(LPAegisLogNetModule.getInstance().getNetStatus());
            lpAegisLogNetData.setTraceId(System.currentTimeMillis());
            return lpAegisLogNetData;
        }
        return null;
    }

    /**
     * Records a request that found no network: duration is zeroed, a fixed local error code is
     * set, and the record is submitted at once.
     */
    public static void setNoNetWork(LPAegisLogNetData lpAegisLogNetData) {
        if (!LPAegisLogNetModule.getInstance().isCanAdd()) {
            return;
        }
        if (lpAegisLogNetData == null) {
            return;
        }
        lpAegisLogNetData.duration = 0L;
        lpAegisLogNetData.localError = 11603;
        addLPAegisLogNetData(lpAegisLogNetData);
    }

    /**
     * Same as setNoNetWork but with a different fixed local error code.
     */
    public static void setLocalError(LPAegisLogNetData lpAegisLogNetData) {
        if (!LPAegisLogNetModule.getInstance().isCanAdd()) {
            return;
        }
        if (lpAegisLogNetData == null) {
            return;
        }
        lpAegisLogNetData.duration = 0L;
        lpAegisLogNetData.localError = 11607;
        addLPAegisLogNetData(lpAegisLogNetData);
    }

    /**
     * Marks the record with repeat 1 and submits it with zero duration. setInterceptNotIntercept
     * instead sets repeat 2 and does not submit.
     */
    public static void setIntercept(LPAegisLogNetData lpAegisLogNetData) {
        if (!LPAegisLogNetModule.getInstance().isCanAdd()) {
            return;
        }
        if (lpAegisLogNetData == null) {
            return;
        }
        lpAegisLogNetData.repeat = 1;
        lpAegisLogNetData.duration = 0L;
        addLPAegisLogNetData(lpAegisLogNetData);
    }

    public static void setInterceptNotIntercept(LPAegisLogNetData lpAegisLogNetData) {
        if (!LPAegisLogNetModule.getInstance().isCanAdd()) {
            return;
        }
        if (lpAegisLogNetData == null) {
            return;
        }
        lpAegisLogNetData.repeat = 2;
    }

    /**
     * Attaches the record only when both arguments are present and adding is allowed.
     * setStringLogNetData does the same for BaseStringRequest.
     */
    public static void setLogNetData(BaseRequest baseRequest, LPAegisLogNetData lpAegisLogNetData) {
        if (!LPAegisLogNetModule.getInstance().isCanAdd()) {
            return;
        }
        if (lpAegisLogNetData == null || baseRequest == null) {
            return;
        }
        baseRequest.setLpAegisLogNetData(lpAegisLogNetData);
    }

    public static void setStringLogNetData(BaseStringRequest baseRequest, LPAegisLogNetData lpAegisLogNetData) {
        if (!LPAegisLogNetModule.getInstance().isCanAdd()) {
            return;
        }
        if (lpAegisLogNetData == null || baseRequest == null) {
            return;
        }
        baseRequest.setLpAegisLogNetData(lpAegisLogNetData);
    }

    /**
     * Submits directly, without the isCanAdd check the other methods make.
     */
    public static void addLPAegisLogNetData(LPAegisLogNetData lpAegisLogNetData) {
        LPAegisLogNetModule.getInstance().addLPAegisLogNetData(lpAegisLogNetData);
    }
}
