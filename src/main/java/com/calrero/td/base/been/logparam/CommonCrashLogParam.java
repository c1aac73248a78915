/*
 * Only overrides onBizId to return a fixed business id; everything else comes from
 * LogParamBaseBean.
 */
package com.calrero.td.base.been.logparam;

import com.calrero.td.base.sdk.logdisk.LogParamBaseBean;

/**
 * Description 通用（各模块）崩溃日志业务参数
 */
public class CommonCrashLogParam extends LogParamBaseBean {


    @Override
    public String onBizId() {
        return "TDCmnCrash";
    }
}
