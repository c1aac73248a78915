/*
 * Overrides onBizId to return a fixed business id. The two constructors build it either with a
 * token passed to the base class or through the base no-argument constructor.
 */
package com.calrero.td.base.been.logparam;

import com.calrero.td.base.sdk.logdisk.LogParamBaseBean;

/**
 * Description 统一（各模块）登录、用户日志业务参数
 */

public class CommonLoginLogParam extends LogParamBaseBean{



    public CommonLoginLogParam(String token) {
        super(token);
    }

    public CommonLoginLogParam(){

    }

    @Override
    public String onBizId() {
        return "TDCmnLogin";
    }
}
