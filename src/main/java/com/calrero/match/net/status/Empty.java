/*
 * Status that matches a result with an empty or "-1" code, shows a fixed connection-error toast
 * when tip is set, and reports failure.
 */
package com.calrero.match.net.status;

import android.text.TextUtils;

import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.widget.toast.LPToast;

public class Empty implements Status {
    @Override
    public boolean checkCode(BaseResult result) {
        return TextUtils.isEmpty(result.code) || "-1".equals(result.code);
    }

    @Override
    public boolean handle(BaseResult result, boolean tip) {
        if (tip) {
            LPToast.normal("网络连接错误, 请稍候重试");
        }
        return false;
    }
}
