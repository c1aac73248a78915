/*
 * Builds each log parameter with its fixed key and returns a new instance on every call. The
 * ApplyLogParam and H5LogParam constructors are package-private, so code in other packages gets
 * those objects here.
 */
package com.calrero.base.bean.customlogparam;

import com.calrero.base.bean.ResumeLogParam;

public class LogParamUtils {
    public static ApplyLogParam getApplyCheckFailParam() {
        return new ApplyLogParam("preApplyFailed");
    }

    public static H5LogParam getH5LoadFailLogParam() {
        return new H5LogParam("webViewLoadFailed");
    }

    public static ResumeLogParam getResumeUploadFilePreCheckLogParam() {
        return new ResumeLogParam("uploadFilePreCheck");
    }
}
