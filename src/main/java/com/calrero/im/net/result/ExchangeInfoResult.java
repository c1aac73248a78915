/*
 * Result for exchange info, where data bundles quick-reply strings, a list of bottom buttons and a
 * flag that asks to hide the chat input box.
 */
package com.calrero.im.net.result;

import com.calrero.im.bean.ExchangeInfoBean;
import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class ExchangeInfoResult extends BaseResult{
    public Data data;

    public static class Data{
        public List<String> quickReplay;
        public List<ExchangeInfoBean> bottomButtonList;
        /** 标识需要隐藏聊天输入框*/
        public boolean hideInput;
    }

}
