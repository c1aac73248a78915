/*
 * Wraps a MsgNoticeSaveParam in pushSwitchParamVo; isParamValid returns false whatever the wrapped
 * values are.
 */
package com.calrero.apply.net.param;

import com.calrero.base.net.param.BaseParam;
import com.calrero.swift.httpclient.bean.param.Parma;

/**
 * desc   : 保存消息通知设置
 */
public class MsgNoticeSaveParam1 extends BaseParam {

    @Parma
    public MsgNoticeSaveParam pushSwitchParamVo;


    @Override
    public boolean isParamValid() {
        return false;
    }
}
