/*
 * Process-wide in-memory holder for the results the position-tab dialog tasks read. It keeps a map
 * of window-check beans keyed by window name, plus agreement-popup, online H5 activity and
 * version-update results. Loaders store results through the setters and tasks read them through
 * the getters. clearAllCache resets everything to null once the task chain completes.
 */
package com.calrero.apply.util.dialogtask;

import com.calrero.apply.model.bean.WindowCheckBean;
import com.calrero.apply.net.result.AgreementPopResult;
import com.calrero.apply.net.result.OnlineH5ActivityResult;
import com.calrero.apply.net.result.WindowCheckBatchResult;
import com.calrero.td.base.versionupdate.VersionUpdateResult;

import java.util.Map;

public class PositionTabDialogCacheHelper {

    /**
     * The instance is created eagerly. The private constructor makes getInstance the only way in,
     * so every task reads the same cache.
     */
    private static final PositionTabDialogCacheHelper helper = new PositionTabDialogCacheHelper();
    /**
     * Keyed by window names such as "portfolio_switch" or "resume_no_pass". It stays null until a
     * batch result with non-null data is stored.
     */
    private Map<String, WindowCheckBean> windowCheckMap;
    private AgreementPopResult agreementPopResult;
    private OnlineH5ActivityResult h5ActivityResult;
    private VersionUpdateResult versionUpdateResult;

    private PositionTabDialogCacheHelper() {
    }

    public static PositionTabDialogCacheHelper getInstance() {
        return helper;
    }

    public void setWindowCheckMap(WindowCheckBatchResult windowCheckBatchResult) {
        // A null result, null outer data or null inner map leaves the previous map in place rather
        // than clearing it. A usable map is stored as the same reference.
        if (windowCheckBatchResult != null && windowCheckBatchResult.data != null && windowCheckBatchResult.data.data != null) {
            windowCheckMap = windowCheckBatchResult.data.data;
        }
    }

    public WindowCheckBean getWindowCheckBean(String windowMethod) {
        // Returns null both when nothing is cached and when the key is absent. The tasks here
        // treat both cases as a reason to skip.
        return  windowCheckMap == null ? null : windowCheckMap.get(windowMethod);
    }

    public AgreementPopResult getAgreementPopResult() {
        return agreementPopResult;
    }

    public void setAgreementPopResult(AgreementPopResult agreementPopResult) {
        this.agreementPopResult = agreementPopResult;
    }

    public OnlineH5ActivityResult getH5ActivityResult() {
        return h5ActivityResult;
    }

    public void setH5ActivityResult(OnlineH5ActivityResult h5ActivityResult) {
        this.h5ActivityResult = h5ActivityResult;
    }

    public VersionUpdateResult getVersionUpdateResult() {
        return versionUpdateResult;
    }

    public void setVersionUpdateResult(VersionUpdateResult versionUpdateResult) {
        this.versionUpdateResult = versionUpdateResult;
    }

    /**
     * Called from the manager's complete listener, so the next showDialog run starts with empty
     * fields until they are set again.
     */
    public void clearAllCache() {
        windowCheckMap = null;
        agreementPopResult = null;
        h5ActivityResult = null;
        versionUpdateResult = null;
    }
}
