/*
 * Catch-all handler: it claims every result and shows the message as a toast when the caller
 * allows it, unless the foreground screen's class is in the reactActivity package.
 */
package com.calrero.recruit.util.net;

import android.app.Activity;

import com.calrero.recruit.RecruitApplication;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.widget.toast.LPToast;

public class ShowToast implements Status {
    @Override
    public boolean checkCode(BaseResult baseResult) {
        return true;
    }

    @Override
    public boolean handle(BaseResult baseResult, boolean showToast) {
        Activity activity = RecruitApplication.getInstance().getTopActivity();
        // Screens in the reactActivity package get no toast even when showToast is true; with no
        // top activity the toast depends only on showToast.
        if (activity != null && activity.getClass().getName().startsWith("com.calrero.recruit.reactActivity.")) {
            return false;
        }
        if (showToast) {
            LPToast.normal(baseResult.msg);
        }
        return false;
    }
}
