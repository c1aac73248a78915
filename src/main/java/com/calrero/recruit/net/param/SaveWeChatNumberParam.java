/*
 * Extends BaseParam and reports itself valid only when weixin is non-null and non-empty; a string
 * of spaces still passes.
 */
package com.calrero.recruit.net.param;

import android.text.TextUtils;

import com.calrero.swift.httpclient.bean.param.Parma;

/**
 * 保存微信号码
 */
public class SaveWeChatNumberParam extends BaseParam {
    @Parma
    public String weixin;

    @Override
    public boolean isParamValid() {
        return !TextUtils.isEmpty(weixin);
    }
}
