/*
 * Treats a null, empty or "-1" response code as a network error: handle shows a retry toast only
 * when showToast is set, and returns false.
 */
package com.calrero.recruit.util.net;

import android.text.TextUtils;

import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.widget.toast.LPToast;

/**
 * 网络异常
 */
public class Empty implements Status {
    @Override
    public boolean checkCode(BaseResult result) {
        return TextUtils.isEmpty(result.code) || "-1".equals(result.code);
    }

    @Override
    public boolean handle(BaseResult result, boolean showToast) {
        if (showToast) {
            LPToast.normal("网络连接错误, 请稍候重试");
        }
        return false;
    }
}
