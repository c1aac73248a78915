/*
 * Request parameter with one open flag, true to switch on and false to switch off.
 */
package com.calrero.apply.net.param;

import com.calrero.base.net.param.BaseParam;
import com.calrero.swift.httpclient.bean.param.Parma;

public class MsgNoticeSaveAllCloseParam extends BaseParam {

    /**
     * true开 false关
     */
    @Parma
    public boolean open;

    @Override
    public boolean isParamValid() {
        // Returns false whatever open holds.
        return false;
    }
}
