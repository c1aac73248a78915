/*
 * Carries a type and a mute flag; isParamValid accepts only type 0 or 1, so any other int, such as
 * 2, fails.
 */
package com.calrero.apply.net.param;

import com.calrero.base.net.param.BaseParam;
import com.calrero.swift.httpclient.bean.param.Parma;

public class SecretaryMuteParam extends BaseParam {
    /**
     * 0:求职消息，1:订阅消息
     */
    @Parma
    public int type;
    @Parma
    public boolean mute;

    @Override
    public boolean isParamValid() {
        return (type == 0 || type == 1);
    }
}
