/*
 * Wraps one string passed to the constructor. isParamValid rejects null and empty text, but text
 * made only of spaces passes.
 */
package com.calrero.im.net.param;

import android.text.TextUtils;

import com.calrero.base.net.param.BaseParam;
import com.calrero.swift.httpclient.bean.param.Parma;

public class SaveWeChatParam extends BaseParam {

    @Parma
    public String wechat;

    public SaveWeChatParam(String wechat) {
        this.wechat = wechat;
    }

    @Override
    public boolean isParamValid() {
        return !TextUtils.isEmpty(wechat);
    }
}
