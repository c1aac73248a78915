/*
 * Extends the alert data with a bizKey and a data string.
 */
package com.calrero.im.bean.bizData;

import android.text.TextUtils;

/**
 * 频繁请求相关的弹框数据
 */

public class TypeFourFiveAlertMsgBizDataBean extends AlertMsgBizDataBean {

    private String bizKey;

    private String data;

    public String getBizKey() {
        return bizKey;
    }

    public String getData() {
        return data;
    }

    /**
     * Replaces the parent's always-true check: the bean is valid only when bizKey is non-empty,
     * whatever data holds.
     */
    @Override
    public boolean isParamValid() {
        return !TextUtils.isEmpty(bizKey);
    }
}
