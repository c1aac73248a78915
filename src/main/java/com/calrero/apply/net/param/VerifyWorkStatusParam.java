/*
 * Carries an int scene; isParamValid returns true for every value, including 0 and numbers outside
 * 1 to 3.
 */
package com.calrero.apply.net.param;

import com.calrero.base.net.param.BaseParam;
import com.calrero.swift.httpclient.bean.param.Parma;

public class VerifyWorkStatusParam extends BaseParam {

    /**
     * 场景（1:开工时间；2:工作状态；3:认证中心）
     */
    @Parma
    public int scene;

    @Override
    public boolean isParamValid() {
        return true;
    }
}
