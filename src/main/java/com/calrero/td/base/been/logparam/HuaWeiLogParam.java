/*
 * Only overrides onBizId to return a fixed business id; all other behaviour is inherited.
 */
package com.calrero.td.base.been.logparam;

import com.calrero.td.base.sdk.logdisk.LogParamBaseBean;

/**
 * Description 华为收集日志
 */
public class HuaWeiLogParam extends LogParamBaseBean {


    @Override
    public String onBizId() {
        return "TDHuaWei";
    }
}
