/*
 * Only overrides onBizId to return a fixed business id; everything else comes from
 * LogParamBaseBean.
 */
package com.calrero.td.base.been.logparam;

import com.calrero.td.base.sdk.logdisk.LogParamBaseBean;

/**
 * Description 统一（各模块）H5日志业务参数
 */
public class CommonH5LogParam extends LogParamBaseBean{


    @Override
    public String onBizId() {
        return "TDCmnH5";
    }
}
